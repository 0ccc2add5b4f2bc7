package dratavo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.Timer;

/**
 * A grid cell shown as a button. While it is the start of a move, its ball blinks between the
 * white and blue images.
 */
class Case extends JButton implements ActionListener {

	private static final long serialVersionUID = 1L;

	// la ligne et la colonne de la case
	private int lig, col;

	// le contenu de la case : soit une couleur, soit VIDE (si la case est vide),
	// voir IJeuDesBilles
	private int contenu;

	// r\u00e9f\u00e9rence \u00e0 la fen\u00eatre de jeu (donc aussi aux autres cases)
	// n\u00e9cessaire pour rester en communication avec les autres cases (voir ci-apr\u00e8s)
	public static Lines jeu;

	// c'est par cette valeur que les diff\u00e9rentes cases se synchronisent
	private static boolean arrivee = false;

	// cet indicateur signale que la case cliqu\u00e9e est une case de depart
	private boolean estCaseDepart = false;

	// ces objets permettront de changer l'aspect de la case (passage d'une bille blanche \u00e0 une bille bleue)
	// en cliquant dessus en d\u00e9but de d\u00e9placement.
	private boolean blancBleu = true;
	/**
	 * javax.swing.Timer fires on the event thread every 100 ms. Each tick flips the image, so one
	 * white-blue cycle takes 200 ms.
	 */
	private Timer timer = new Timer(100, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			methodeTimer();
		}
	});

	// un constructeur avec 3 param\u00e8tres (les coordonnees et le contenu)
	// et la boolean a true pour l'activation des cases
	Case(int lig, int col, int contenu) {
		this(lig, col, contenu, true);
	}

	// un constructeur avec les coordonnees, la couleur de la bille
	// et un bouleen pour specifier si la case doit etre active ou pas
	// (les cases des billes "suivantes" doivent etre inactives au d\u00e9but)
	Case(int lig, int col, int contenu, boolean active) {
		// Case.jeu must be set before any Case is built, because the cell size is read through it
		// here.
		this.setPreferredSize(new Dimension(jeu.getTaille(), jeu.getTaille()));
		this.lig = lig;
		this.col = col;
		setContenu(contenu);
		// Cells built inactive, like the next-ball previews, never react to clicks.
		if (active)
			addActionListener(this);
	}

	// methode appell\u00e9e pour remplacer en d\u00e9but de certaines cases une bille... ou pas
	public void setContenu(int contenu) {
		// Storing new content always stops the blinking and returns to the white image, so a moved
		// or cleared ball never keeps flashing.
		estCaseDepart = false;
		timer.stop();
		blancBleu = true;
		this.contenu = contenu;

		redessine(contenu);
	}

	// red\u00e9fini l'aspect de la case en fonction du param\u00e8tre
	// si le param\u00e8tre vaut VIDE, la case ne contient plus de bille (et donc pas d'image de fond)
	// sinon, on positionne sur la case l'image correspondant \u00e0 la couleur
	private void redessine(int couleur) {
		// VIDE is -1 and is not an image index, so an empty cell gets no icon.
		if (couleur != IJeuDesBilles.VIDE)
			this.setIcon(jeu.getImage(blancBleu, couleur));
		else {
			this.setIcon(null);
			this.setBackground(Color.white);
		}
	}

	// comporte le code que ex\u00e9cutera un des threads d'\u00e9coute, lorsque son \u00e9v\u00e8nement se produira.
	// ce code traite donc le fait que l'utilisateur a cliqu\u00e9 sur
	// a. une bille (cet \u00e9v\u00e9nement se produit si la variable contenu est diff\u00e9rente de VIDE, et uniquement si les cases actives le sont)
	// une bille qui deviendra bleue (signe de debut du deplacement)
	// b. une case vide (cet \u00e9v\u00e8nement ne pourra se produire que sur la case d'arriv\u00e9e)
	public void actionPerformed(ActionEvent e) {
		// a. cet \u00e9v\u00e8nement se produit si la variable contenu est diff\u00e9rente de VIDE
		if (contenu != IJeuDesBilles.VIDE) {
			// affectation \u00e0 vrai des variables en question, par contre estCaseDepart a vrai uniquement pour la case de départ
			arrivee = true;
			estCaseDepart = true;
			// on modifie l'aspect de cette case courante (passage de la bille blanche à la bille bleue ... ou pas)
			redessine(contenu);
			// positionDeDepart stops the previous start cell's timer, so this timer must start
			// after it. Otherwise clicking the same ball twice would stop its own blinking.
			jeu.positionDeDepart(lig, col);
			timer.start();
		}
		// b. une case vide (cet \u00e9v\u00e8nement ne pourra se produire que sur la case d'arriv\u00e9e)
		// on tient compte unique ment si la case vide cliqu\u00e9e ne l'est pas parce que c'\u00e9tait une case de d\u00e9part
		else if (arrivee) {
			// Cleared first so that further clicks on empty cells are ignored. cEstImpossible sets
			// it again when the engine refuses the move.
			arrivee = false;
			jeu.positionDArrivee(lig, col);
		}

	}

	// cette m\u00e9thode est appel\u00e9e lorsque le d\u00e9placement est impossible
	// l'utilisateur peut alors choisir une autre case d'arriv\u00e9e
	public static void cEstImpossible() {
		// Shared by all cells, so after a refused move any empty cell can be clicked as the new
		// arrival.
		arrivee = true;
	}

	public int getContenu() {
		return contenu;
	}

	// m\u00e9thode appel\u00e9e par le timer, change l'image de la case entre bleue et blanche
	private void methodeTimer() {
		blancBleu = !blancBleu;
		this.setIcon(jeu.getImage(blancBleu, contenu));
		redessine(contenu);
	}

	// enleve l'activation de la case
	public void arreteTout() {
		this.removeActionListener(this);
	}

	// active de nouveau les cases, sans jamais ajouter un second \u00e9couteur,
	// et oublie la case de d\u00e9part de la partie pr\u00e9c\u00e9dente
	public void cEstReparti() {
		arrivee = false;
		removeActionListener(this);
		addActionListener(this);
	}

	// arr\u00eate le timer et retire la bille bleue
	public void arreteTimer() {
		timer.stop();
		blancBleu = true;
		if (contenu != IJeuDesBilles.VIDE)
			this.setIcon(jeu.getImage(blancBleu, contenu));
		redessine(contenu);
	}
}

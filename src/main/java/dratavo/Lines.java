package dratavo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 
 * Classe representant une fenetre de LiLines.
 * 
 *
 */
public class Lines extends JFrame {

	private static final long serialVersionUID = 1L;

	// la taille en pixels du c\u00f4t\u00e9 d'une case
	public final static int TAILLE_CASE = 50;

	// le modele du jeu
	private IJeuDesBilles ib;

	// le nombre de lignes de la grille
	private int nbLig;

	// le nombre de colonnes de la grille

	private int nbCol;

	// la taille d'une case du Jeu

	private int taille;

	// un conteneur permettant de recevoir tous les composants graphiques

	private Container cont;

	// la matrice des cases de la grille

	private Case[][] dessin;

	// le tableau des images \u00e0 la bonne taille

	private ImageIcon[] tabImage;

	// le tableau des images bleues \u00e0 la bonne taille

	private ImageIcon[] tabImageBleu;

	// les coordonnees de la case de depart (cliquee)

	private int ligD, colD;

	// les coordonnees de la case d'arrivee (cliquee)

	private int ligA, colA;

	// les billes qui vont arriver

	private Case[] billesSuivantes;

	// le label du score

	private JLabel leScore;

	// le message d'information en bas de la fenetre de jeu

	private JLabel message;

	/**
	 * 
	 * 
	 * @param nom Nom de la fenetre
	 * @param ib Moteur du jeu
	 */
	public Lines(String nom, IJeuDesBilles ib) {
		super(nom);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.ib = ib;

		if (ib == null)
			throw new LiLinesException("Le paramètre de type IJeuDesBilles est null.");

		int nb = ib.getNbCouleurs();

		// lecture des images sphereX, X de 1 A 8

		if ((nb > 0) && (nb <= 8)) {
			tabImage = new ImageIcon[nb];
			tabImageBleu = new ImageIcon[nb];

			// Colour c uses sphere(c+1).gif and sphere(c+1)bleu.gif, so colour 0 gives
			// sphere1.gif. Colours must therefore lie between 0 and nb-1.
			for (int i = 0; i < tabImage.length; i++) {
				// le contenu de la case est un entier compris entre 0 et nb-1 => ajouter 1
				URL im = Lines.class.getResource("billesCouleur/sphere" + (i + 1) + ".gif");
				URL imB = Lines.class.getResource("billesCouleur/sphere" + (i + 1) + "bleu.gif");

				tabImage[i] = new ImageIcon(im);
				tabImageBleu[i] = new ImageIcon(imB);
			}
		} else
			throw new LiLinesException("Le nombre de couleurs possible est entre 1 et 8.");

		taille = TAILLE_CASE;

		// Calculer le nombre de lignes
		nbLig = ib.getNbLignes();
		// Both dimensions are checked before the grid array is allocated.
		if (nbLig <= 0)
			throw new LiLinesException("Le nombre de lignes doit être > 0.");

		// le nombre de colonnes de la grille de jeu
		nbCol = ib.getNbColonnes();
		if (nbCol <= 0)
			throw new LiLinesException("Le nombre de colonnes doit être > 0.");

		// cr\u00e9ation de la grille
		Case.jeu = this;
		dessin = new Case[nbLig][nbCol];

		// le Container
		cont = this.getContentPane();

		// la barre de menu et les deux menus sont d\u00e9finis puis mis en place
		JMenuBar laBarre = new JMenuBar();
		JMenu menuJeu = new JMenu("Jeu");
		JMenu menuAide = new JMenu("Aide");

		// le sous menu "Nouvelle Partie" du menu "Jeu" est mis en place
		// sa fonctionnalit\u00e9 est la r\u00e9initialisation du jeu
		Action nouvellePartie = new AbstractAction("Nouvelle Partie") {

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				reinit();
			}
		};

		JMenuItem menuNouvellePartie = new JMenuItem(nouvellePartie);

		// le sous menu "Quitter" du menu "Jeu" est mis en place
		// sa fonctionnalit\u00e9 est l'arr\u00eat de l'application
		Action quitterLeJeu = new AbstractAction("Quitter") {

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		};

		JMenuItem menuQuitter = new JMenuItem(quitterLeJeu);

		// Le sous menu "Aide" ouvre un bo\u00eete de dialogue
		Action aideAction = new AbstractAction("A propos...") {

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null, "LiLines V2.1\nLI 2 - POO- 2023/2024");
			}
		};
		JMenuItem menuAPropos = new JMenuItem(aideAction);

		// les options : nouvelle partie et quitter pour le menu Jeu
		menuJeu.add(menuNouvellePartie);
		menuJeu.add(menuQuitter);
		// le sous menu pour le menu Aide
		menuAide.add(menuAPropos);

		// les deux menus seront dans la barre\u00a0
		laBarre.add(menuJeu);
		laBarre.add(menuAide);

		// le menu est mis dans la fenetre
		this.setJMenuBar(laBarre);

		JPanel hautEcran = new JPanel();

		// le panel recevant les billes suivantes
		// chaque "Case" du panel fen\u00eatre de la ligne 1 re\u00e7oit sa couleur
		JPanel panBS = new JPanel(new GridLayout(1, ib.getNbBillesAjoutees(), 1, 1));

		// une case a part est consacr\u00e9e au score
		leScore = new JLabel("", JLabel.CENTER);
		leScore.setBorder(BorderFactory.createTitledBorder("Score"));
		leScore.setPreferredSize(new Dimension(70, 63));
		panBS.setBorder(BorderFactory.createTitledBorder("Billes suivantes"));

		int nbb = ib.getNbBillesAjoutees();
		if (nbb <= 0)
			throw new LiLinesException("Le nombre de billes qui vont tomber à chaque tour doit être > 0.");

		billesSuivantes = new Case[nbb];
		for (int i = 0; i < billesSuivantes.length; i++) {
			// Preview cells are inactive, so their row and column are never used.
			billesSuivantes[i] = new Case(1, i, IJeuDesBilles.VIDE, false);
			panBS.add(billesSuivantes[i]);
		}

		hautEcran.add(panBS);
		hautEcran.add(leScore);
		cont.add(hautEcran, BorderLayout.NORTH);

		// message d'information en bas de la fen\u00eatre
		message = new JLabel("Bienvenue au LiLines");
		cont.add(message, BorderLayout.SOUTH);

		// le panel accueillant le dessin des cases
		JPanel panJeu = new JPanel();
		panJeu.setLayout(new GridLayout(nbLig, nbCol, 2, 2));

		// les cases accueillant les billes sont cr\u00e9\u00e9es. En fonction de leur
		// contenu (-1 ou n >= 0), elles re\u00e7oivent l'image ad\u00e9quate
		for (int i = 0; i < nbLig; i++)
			for (int j = 0; j < nbCol; j++) {
				dessin[i][j] = new Case(i, j, ib.getCouleur(i, j));
				panJeu.add(dessin[i][j]);

			}
		cont.add(panJeu, BorderLayout.CENTER);

		// le dessin des billes suivantes

		int[] tB = ib.getNouvellesCouleurs();
		// getNouvellesCouleurs must return at most getNbBillesAjoutees colours, or indexing
		// billesSuivantes fails.
		for (int i = 0; i < tB.length; i++) {
			billesSuivantes[i].setContenu(tB[i]);
		}

		// pack computes the window size that the centring below relies on.
		pack();
		setResizable(false);
		// met automatiquement les composants a leur place optimale

		validate();

		// on centre la fen\u00eatre
		Dimension d = this.getToolkit().getScreenSize();

		// For a screen 1920 pixels wide and a window 420 pixels wide, x = (1920 - 420) / 2 = 750.
		this.setLocation((d.width - this.getWidth()) / 2, (d.height - this.getHeight()) / 2);

		// on la rend visible
		setVisible(true);
	}

	// retourne l'image blanche ou bleue de la couleur i

	public ImageIcon getImage(boolean blanc, int i) {
		// i must be a colour between 0 and getNbCouleurs()-1. VIDE would be out of range.
		if (blanc)
			return tabImage[i];
		return tabImageBleu[i];
	}

	// acc\u00e8s \u00e0 la taille d'une case

	public int getTaille() {

		return taille;
	}

	// m\u00e9morise les coordonnees de la case de d\u00e9part

	public void positionDeDepart(int l, int c) {
		// cet appel remet la case de depart blanche
		dessin[ligD][colD].arreteTimer();
		// The previous start cell stops blinking before the new start is stored. Before the first
		// click, the previous start is (0, 0).
		ligD = l;
		colD = c;

	}

	// m\u00e9morise les coordonnees de la case d'arriv\u00e9e et v\u00e9rifie la faisabilit\u00e9 du d\u00e9placement

	public void positionDArrivee(int l, int c) {
		// A non-empty list from deplace means the engine made the move. An empty one leaves the
		// display unchanged and lets the user pick another arrival.
		ligA = l;
		colA = c;
		// demande du d\u00e9placement au moteur du jeu
		List<Point> p = ib.deplace(ligD, colD, ligA, colA);
		// si la liste n'est pas vide, le d\u00e9placement a \u00e9t\u00e9 effectu\u00e9
		if (!p.isEmpty()) {
			// l'image de la bille et son niveau sont copi\u00e9s dans la case d'arriv\u00e9e
			dessin[ligA][colA].setContenu(dessin[ligD][colD].getContenu());

			// la case de d\u00e9part ne contient plus d'image et de niveau
			dessin[ligD][colD].setContenu(IJeuDesBilles.VIDE);

			// Each point holds a row in x and a column in y. Those cells are re-read from the
			// engine, which decides their colour once the line is handled.
			Iterator<Point> it = p.iterator();
			Point point;
			while (it.hasNext()) {
				point = it.next();
				dessin[point.x][point.y].setContenu(ib.getCouleur(point.x, point.y));
			}

			// mise \u00e0 jour du score
			leScore.setText(String.valueOf(ib.getScore()));

			// chargement des billes suivantes
			int[] tB = ib.getNouvellesCouleurs();
			for (int i = 0; i < tB.length; i++) {
				billesSuivantes[i].setContenu(tB[i]);
			}

			// test de fin de partie
			if (ib.partieFinie()) {
				// Removing every grid listener ends input until reinit adds them back for a new
				// game.
				message.setText("Fini!!");
				// dans ce cas les cases de la grille recoivent l'annonce de la fin de la partie
				// ce qui a pour effet d'enlever tous les actionlistener
				for (int i = 0; i < ib.getNbLignes(); i++)
					for (int j = 0; j < ib.getNbColonnes(); j++)
						dessin[i][j].arreteTout();

			}
		} else // sinon le d\u00e9placement n'a pas \u00e9t\u00e9 pris en compte
			Case.cEstImpossible();
	}

	// r\u00e9-initialise une partie a la demande de l'utilisateur
	private void reinit() {
		// The engine is reset first so the cells below read the new grid. setContenu also stops
		// any blinking, and cEstReparti restores the listeners removed at game end and drops the
		// pending start, so the next click on an empty cell asks for no move.
		ib.reinit();
		// la recuperation des couleurs des cases apres reinitialisation
		for (int i = 0; i < nbLig; i++)
			for (int j = 0; j < nbCol; j++) {
				dessin[i][j].setContenu(ib.getCouleur(i, j));
				dessin[i][j].cEstReparti();
			}

		// le dessin des billes suivantes
		int[] tB = ib.getNouvellesCouleurs();
		for (int i = 0; i < tB.length; i++) {
			billesSuivantes[i].setContenu(tB[i]);
		}

		// la mise a jour du score
		leScore.setText(String.valueOf(ib.getScore()));

	}
}

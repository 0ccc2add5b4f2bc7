package dratavo;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Moteur du jeu de LiLines : une grille de billes de couleur, des billes qui
 * tombent a chaque tour et des lignes de 5 billes ou plus qui disparaissent.
 */
public class JeuDesBilles implements IJeuDesBilles {

	// les directions d'une ligne : horizontale, verticale et les deux diagonales
	private static final int[][] DIRECTIONS = { { 0, 1 }, { 1, 0 }, { 1, 1 }, { 1, -1 } };

	// les pas d'un chemin : en haut, en bas, a gauche et a droite
	private static final int[][] PAS = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };

	// le nombre minimal de billes alignees qui disparaissent
	private static final int LONGUEUR_LIGNE = 5;

	// la grille : VIDE ou une couleur de 0 a nbCouleurs-1
	int[][] grille;

	private int nbCouleurs, nbBillesAjoutees, score;

	// les couleurs des billes qui tomberont au prochain tour
	private int[] nouvellesCouleurs;

	private Random hasard = new Random();

	public JeuDesBilles(int nbLignes, int nbColonnes, int nbCouleurs, int nbBillesAjoutees) {
		grille = new int[nbLignes][nbColonnes];
		this.nbCouleurs = nbCouleurs;
		this.nbBillesAjoutees = nbBillesAjoutees;
		reinit();
	}

	public int getNbLignes() {
		return grille.length;
	}

	public int getNbColonnes() {
		return grille[0].length;
	}

	public int getNbBillesAjoutees() {
		return nbBillesAjoutees;
	}

	public int getScore() {
		return score;
	}

	public int getNbCouleurs() {
		return nbCouleurs;
	}

	public int getCouleur(int ligne, int colonne) {
		return grille[ligne][colonne];
	}

	public boolean partieFinie() {
		return casesVides().isEmpty();
	}

	public void reinit() {
		for (int[] ligne : grille)
			Arrays.fill(ligne, VIDE);
		score = 0;
		tireNouvellesCouleurs();
		faitTomber(new ArrayList<Point>());
	}

	public List<Point> deplace(int ligD, int colD, int ligA, int colA) {
		List<Point> modifiees = new ArrayList<Point>();
		if (grille[ligD][colD] == VIDE) {
			modifiees.add(new Point(VIDE, VIDE));
			return modifiees;
		}
		if (grille[ligA][colA] != VIDE || !chemin(ligD, colD, ligA, colA))
			return modifiees;

		grille[ligA][colA] = grille[ligD][colD];
		grille[ligD][colD] = VIDE;
		modifiees.add(new Point(ligA, colA));
		// sans ligne faite, les billes suivantes tombent
		if (!enleveLignes(ligA, colA, modifiees))
			faitTomber(modifiees);
		return modifiees;
	}

	public int[] getNouvellesCouleurs() {
		return nouvellesCouleurs;
	}

	private void tireNouvellesCouleurs() {
		nouvellesCouleurs = new int[nbBillesAjoutees];
		for (int i = 0; i < nouvellesCouleurs.length; i++)
			nouvellesCouleurs[i] = hasard.nextInt(nbCouleurs);
	}

	// les billes suivantes tombent dans des cases vides au hasard (autant que la
	// place le permet), puis de nouvelles couleurs sont tirees
	private void faitTomber(List<Point> modifiees) {
		for (int couleur : nouvellesCouleurs) {
			List<Point> vides = casesVides();
			if (vides.isEmpty())
				break;
			Point p = vides.get(hasard.nextInt(vides.size()));
			grille[p.x][p.y] = couleur;
			modifiees.add(p);
			enleveLignes(p.x, p.y, modifiees);
		}
		tireNouvellesCouleurs();
	}

	private List<Point> casesVides() {
		List<Point> vides = new ArrayList<Point>();
		for (int i = 0; i < grille.length; i++)
			for (int j = 0; j < grille[i].length; j++)
				if (grille[i][j] == VIDE)
					vides.add(new Point(i, j));
		return vides;
	}

	// enleve les lignes d'au moins 5 billes passant par (lig, col), ajoute
	// leurs cases a modifiees et augmente le score de leur nombre
	private boolean enleveLignes(int lig, int col, List<Point> modifiees) {
		int couleur = grille[lig][col];
		List<Point> alignees = new ArrayList<Point>();
		for (int[] d : DIRECTIONS) {
			List<Point> ligne = new ArrayList<Point>();
			for (int sens = -1; sens <= 1; sens += 2)
				for (int l = lig + sens * d[0], c = col + sens * d[1]; dansGrille(l, c)
						&& grille[l][c] == couleur; l += sens * d[0], c += sens * d[1])
					ligne.add(new Point(l, c));
			if (ligne.size() + 1 >= LONGUEUR_LIGNE)
				alignees.addAll(ligne);
		}
		if (alignees.isEmpty())
			return false;
		alignees.add(new Point(lig, col));
		for (Point p : alignees)
			grille[p.x][p.y] = VIDE;
		score += alignees.size();
		modifiees.addAll(alignees);
		return true;
	}

	private boolean dansGrille(int l, int c) {
		return l >= 0 && l < grille.length && c >= 0 && c < grille[l].length;
	}

	// cherche un chemin de cases vides de (ligD, colD) a (ligA, colA) par des
	// pas en haut, en bas, a gauche et a droite
	private boolean chemin(int ligD, int colD, int ligA, int colA) {
		boolean[][] vues = new boolean[grille.length][grille[0].length];
		List<Point> aVoir = new ArrayList<Point>();
		aVoir.add(new Point(ligD, colD));
		while (!aVoir.isEmpty()) {
			Point p = aVoir.remove(aVoir.size() - 1);
			if (p.x == ligA && p.y == colA)
				return true;
			for (int[] d : PAS) {
				int l = p.x + d[0], c = p.y + d[1];
				if (dansGrille(l, c) && !vues[l][c] && grille[l][c] == VIDE) {
					vues[l][c] = true;
					aVoir.add(new Point(l, c));
				}
			}
		}
		return false;
	}
}

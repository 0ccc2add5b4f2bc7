package dratavo;

import java.awt.Point;
import java.util.List;

/**
 * Interface pour le moteur du jeu de LiLines
 */

public interface IJeuDesBilles {
	// constante L'entier -1, correspondant ici a la valeur numérique d'une case
	// vide
	int VIDE = -1;

	/**
	 * @return Le nombre de lignes de la grille de jeu.
	 */
	int getNbLignes();

	/**
	 * @return Le nombre de colonnes de la grille de jeu.
	 */
	int getNbColonnes();

	/**
	 * @return Le nombre de billes ajoutees a chaque tour.
	 */
	int getNbBillesAjoutees();

	/**
	 * @return Le score actuel.
	 */
	int getScore();

	/**
	 * @return Le nombre de couleurs possibles. La constante VIDE ne compte pas
	 *         comme une couleur.
	 */
	int getNbCouleurs();

	/**
	 * @param ligne   Numero de ligne de la case
	 * @param colonne Numero de colonne de la case
	 * @return la couleur de la bille dans la case de coordonnees (ligne, colonne),
	 *         ou la constante VIDE si cette case ne contient pas de bille.
	 */
	int getCouleur(int ligne, int colonne);

	/**
	 * @return true si la partie est finie, false sinon.
	 */
	boolean partieFinie();

	/**
	 * (Re)initialise une partie
	 */
	void reinit();

	/**
	 * Si les cases referencees par les parametres contiennent une bille,
	 * deplace place la bille de la case (ligD, colD) dans la case cible (ligA,
	 * colA). La case cible doit etre accessible depuis la case de depart par un
	 * chemin de cases libres.
	 * 
	 * @param ligD Coordonnees de la case de depart
	 * @param colD Coordonnees de la case de depart
	 * @param ligA Coordonnees de la case d'arrivee
	 * @param colA Coordonnees de la case d'arrivee
	 * @return Liste des points contenant une suite de 5 billes de la couleur
	 *         d'arrivee dans la grille, ou une liste vide si le déplacement n'a pas
	 *         été effectué, ou une liste contenant un seul point dont les
	 *         coordonnees sont à la valeur VIDE si la case de départ est une case
	 *         vide (dans ce cas, seule la case de départ est considérée comme
	 *         vide, pas forcément les autres)
	 */
	List<Point> deplace(int ligD, int colD, int ligA, int colA);

	/**
	 * Methode qui retourne les couleurs des billes qui vont tomber au prochain tour
	 * 
	 * @return le tableau de couleurs de ces billes
	 * 
	 */
	int[] getNouvellesCouleurs();

}

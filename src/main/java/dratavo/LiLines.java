package dratavo;

/**
 * Lance LiLines : une grille de 9 x 9, 7 couleurs et 3 billes par tour.
 */
public class LiLines {

	public static void main(String[] args) {
		new Lines("LiLines", new JeuDesBilles(9, 9, 7, 3));
	}
}

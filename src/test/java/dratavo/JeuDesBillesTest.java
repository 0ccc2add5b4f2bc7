package dratavo;

import static dratavo.IJeuDesBilles.VIDE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class JeuDesBillesTest {

	// une grille pleine ou deux cases voisines n'ont jamais la meme couleur : aucune ligne ne s'y forme
	static final String[] PLEINE = { "01234", "23456", "45601", "60123", "12345" };

	// un moteur de 7 couleurs dont la grille est donnee ligne par ligne : '.' pour une case vide,
	// un chiffre pour une couleur
	static JeuDesBilles jeu(int nbBillesAjoutees, String... lignes) {
		JeuDesBilles jeu = new JeuDesBilles(lignes.length, lignes[0].length(), 7, nbBillesAjoutees);
		for (int i = 0; i < lignes.length; i++)
			for (int j = 0; j < lignes[i].length(); j++)
				jeu.grille[i][j] = lignes[i].charAt(j) == '.' ? VIDE : lignes[i].charAt(j) - '0';
		return jeu;
	}

	private static long nbBilles(JeuDesBilles jeu) {
		return Arrays.stream(jeu.grille).flatMapToInt(Arrays::stream).filter(c -> c != VIDE).count();
	}

	@Test
	void deplacementsRefusesEtDepartVide() {
		JeuDesBilles jeu = jeu(3, "01...", "1....", ".....", ".....", "....2");
		int[][] avant = Arrays.stream(jeu.grille).map(int[]::clone).toArray(int[][]::new);
		int[] suivantes = jeu.getNouvellesCouleurs();
		// arrivee occupee
		assertEquals(List.of(), jeu.deplace(0, 0, 4, 4));
		// depart enferme : pas de pas en diagonale
		assertEquals(List.of(), jeu.deplace(0, 0, 1, 1));
		assertEquals(List.of(new Point(VIDE, VIDE)), jeu.deplace(2, 2, 3, 3));
		assertArrayEquals(avant, jeu.grille);
		assertSame(suivantes, jeu.getNouvellesCouleurs());
		assertEquals(0, jeu.getScore());
	}

	@Test
	void deplacementParUnCheminLibrePuisChute() {
		// la bille 0 contourne le mur de la colonne 1 par le bas
		JeuDesBilles jeu = jeu(3, "01...", ".2...", ".1...", ".2...", ".....");
		int[] chute = jeu.getNouvellesCouleurs();
		List<Point> modifiees = jeu.deplace(0, 0, 0, 2);
		assertEquals(0, jeu.getCouleur(0, 2));
		assertEquals(new Point(0, 2), modifiees.get(0));
		// chaque bille suivante tombe dans sa propre case vide, rendue dans la liste
		assertEquals(4, modifiees.size());
		for (int i = 0; i < chute.length; i++)
			assertEquals(chute[i], jeu.getCouleur(modifiees.get(i + 1).x, modifiees.get(i + 1).y));
		assertEquals(8, nbBilles(jeu));
		assertNotSame(chute, jeu.getNouvellesCouleurs());
		assertEquals(0, jeu.getScore());
	}

	@Test
	void ligneDeSixEnDiagonaleEnleveeSansChute() {
		JeuDesBilles jeu = jeu(3, "0....1", ".0....", "..0...", "0.....", "....0.", "0....0");
		int[] suivantes = jeu.getNouvellesCouleurs();
		List<Point> modifiees = jeu.deplace(3, 0, 3, 3);
		assertEquals(6, jeu.getScore());
		for (int i = 0; i < 6; i++) {
			assertEquals(VIDE, jeu.getCouleur(i, i));
			assertTrue(modifiees.contains(new Point(i, i)));
		}
		assertEquals(2, nbBilles(jeu));
		assertSame(suivantes, jeu.getNouvellesCouleurs());
	}

	@Test
	void ligneFaiteParUneBilleTombeeEnlevee() {
		JeuDesBilles jeu = jeu(1, PLEINE);
		int k = jeu.getNouvellesCouleurs()[0];
		// la ligne 0 attend une cinquieme bille k ; le depart (0, 4) sera la seule case vide
		Arrays.fill(jeu.grille[0], k);
		jeu.grille[0][4] = (k + 1) % 7;
		jeu.grille[1][4] = VIDE;
		List<Point> modifiees = jeu.deplace(0, 4, 1, 4);
		assertEquals(5, jeu.getScore());
		for (int j = 0; j < 5; j++) {
			assertEquals(VIDE, jeu.getCouleur(0, j));
			assertTrue(modifiees.contains(new Point(0, j)));
		}
	}
}

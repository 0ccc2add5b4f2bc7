/*
 * Drives the Swing window built around a JeuDesBilles engine with simulated clicks on the event
 * thread, then checks that the window shows what the engine holds. Each test opens a window
 * through ouvre and clicks cells through clique, and ferme disposes the window after every test.
 * Cells and labels are found by their place in the layout: the center panel holds one cell per
 * square in row order, the north panel holds the next colors then the score label, and the south
 * holds the end-of-game label. Every helper reads the shared jeu and fenetre fields, so ouvre must
 * run first.
 */
package dratavo;

import static dratavo.IJeuDesBilles.VIDE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class LinesTest {

	private JeuDesBilles jeu;
	private Lines fenetre;

	private void ouvre(JeuDesBilles jeu) throws Exception {
		this.jeu = jeu;
		// invokeAndWait builds the window on the event thread and returns only once fenetre is
		// set, so the test can read it right away.
		SwingUtilities.invokeAndWait(() -> fenetre = new Lines("LiLines", jeu));
	}

	@AfterEach
	void ferme() throws Exception {
		if (fenetre != null)
			SwingUtilities.invokeAndWait(fenetre::dispose);
	}

	private Component zone(String ou) {
		return ((BorderLayout) fenetre.getContentPane().getLayout()).getLayoutComponent(ou);
	}

	private Case caseDe(int l, int c) {
		// Cells are numbered row by row: on 9 columns, (2, 3) is component 2 * 9 + 3 = 21.
		return (Case) ((JPanel) zone(BorderLayout.CENTER)).getComponent(l * jeu.getNbColonnes() + c);
	}

	private void clique(int l, int c) throws Exception {
		// doClick(0) presses without delay, and invokeAndWait makes the click's effects visible
		// before the next assertion.
		SwingUtilities.invokeAndWait(() -> caseDe(l, c).doClick(0));
	}

	// chaque case, le score et les billes suivantes montrent ce que dit le moteur
	private void verifieAffichage() {
		for (int i = 0; i < jeu.getNbLignes(); i++)
			for (int j = 0; j < jeu.getNbColonnes(); j++)
				assertEquals(jeu.getCouleur(i, j), caseDe(i, j).getContenu(), i + "," + j);
		JPanel haut = (JPanel) zone(BorderLayout.NORTH);
		assertEquals(String.valueOf(jeu.getScore()), ((JLabel) haut.getComponent(1)).getText());
		for (int i = 0; i < jeu.getNbBillesAjoutees(); i++)
			assertEquals(jeu.getNouvellesCouleurs()[i], ((Case) ((JPanel) haut.getComponent(0)).getComponent(i)).getContenu());
	}

	@Test
	void deplacementSuiviParLaFenetre() throws Exception {
		ouvre(JeuDesBillesTest.jeu(3, "0....", ".....", ".....", ".....", "....."));
		clique(0, 0);
		clique(4, 4);
		assertEquals(0, jeu.getCouleur(4, 4));
		verifieAffichage();
	}

	@Test
	void arriveeRefuseePuisUneAutreChoisie() throws Exception {
		ouvre(JeuDesBillesTest.jeu(3, ".1...", "1....", ".....", ".....", "....0"));
		clique(4, 4);
		// (0, 0) est enfermee
		clique(0, 0);
		assertEquals(VIDE, caseDe(0, 0).getContenu());
		assertEquals(0, caseDe(4, 4).getContenu());
		clique(2, 2);
		assertEquals(0, jeu.getCouleur(2, 2));
		verifieAffichage();
	}

	@Test
	void finDePartie() throws Exception {
		JeuDesBilles plein = JeuDesBillesTest.jeu(3, JeuDesBillesTest.PLEINE);
		// Moving (4, 3) into the only hole frees (4, 3), the first falling ball fills it, and the
		// test then expects the end message.
		plein.grille[4][4] = VIDE;
		ouvre(plein);
		clique(4, 3);
		clique(4, 4);
		assertEquals("Fini!!", ((JLabel) zone(BorderLayout.SOUTH)).getText());
		verifieAffichage();
		// After the end, the test expects the cells to have no click listener left.
		assertEquals(0, caseDe(0, 0).getActionListeners().length);
	}

	// une position connue, dans le moteur et a l'ecran : une seule bille, en (l, c)
	private void seuleBille(int l, int c) throws Exception {
		// Sets both the engine grid and every cell on the event thread, so the test starts from a
		// known position despite the random falls; it assumes a 9 x 9 grid.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 9; i++)
				for (int j = 0; j < 9; j++) {
					jeu.grille[i][j] = i == l && j == c ? 0 : VIDE;
					caseDe(i, j).setContenu(jeu.grille[i][j]);
				}
		});
	}

	@Test
	void nouvellePartieEnCoursPuisDeplacement() throws Exception {
		ouvre(new JeuDesBilles(9, 9, 7, 3));
		seuleBille(8, 8);
		clique(8, 8);
		// Clicks the first item of the first menu; the display must then match the engine again.
		SwingUtilities.invokeAndWait(() -> fenetre.getJMenuBar().getMenu(0).getItem(0).doClick(0));
		verifieAffichage();
		seuleBille(0, 0);
		// le depart (8, 8) de l'ancienne partie est oublie : ce clic sur une case vide ne demande rien
		clique(4, 4);
		assertEquals(VIDE, caseDe(4, 4).getContenu());
		clique(0, 0);
		clique(4, 4);
		// la bille deplacee n'est pas prise pour depart : un clic sur une voisine vide ne la bouge pas
		Point v = Stream.of(new Point(3, 4), new Point(5, 4), new Point(4, 3), new Point(4, 5))
				.filter(p -> jeu.getCouleur(p.x, p.y) == VIDE).findFirst().get();
		clique(v.x, v.y);
		assertEquals(0, jeu.getCouleur(4, 4));
	}

	@Test
	@Timeout(10)
	void aPropos() throws Exception {
		ouvre(new JeuDesBilles(9, 9, 7, 3));
		// invokeLater leaves the test thread free to poll every 50 ms for the showing dialog, and
		// the timeout bounds that wait.
		SwingUtilities.invokeLater(() -> fenetre.getJMenuBar().getMenu(1).getItem(0).doClick(0));
		JDialog boite = null;
		while (boite == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					boite = (JDialog) w;
		}
		JOptionPane texte = (JOptionPane) boite.getContentPane().getComponent(0);
		assertEquals("LiLines V2.1\nLI 2 - POO- 2023/2024", texte.getMessage());
		SwingUtilities.invokeAndWait(boite::dispose);
	}

	/**
	 * The engines themselves are built without error; only the Lines constructor is expected to
	 * reject them.
	 */
	@Test
	void reglagesInvalidesRefuses() {
		// trop de couleurs, aucune ligne, aucune colonne, aucune bille par tour
		for (JeuDesBilles invalide : new JeuDesBilles[] { new JeuDesBilles(9, 9, 9, 3), new JeuDesBilles(0, 9, 7, 3),
				new JeuDesBilles(9, 0, 7, 3), new JeuDesBilles(9, 9, 7, 0) })
			assertThrows(LiLinesException.class, () -> new Lines("LiLines", invalide));
	}
}

/*
 * Checks CZahl arithmetic through its toString text and its parts, testing each operation in both
 * its instance and static form.
 */
package an.Poly;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The complex numbers that turn the eigenvalues into roots for the factorization. */
public class CZahlTest {

	@Test
	public void divisionRoundsToThreeDecimals() {
		// (1+2i)/(3+4i) = (1+2i)(3-4i)/25 = (11+2i)/25, and 1/(1+2i) = (1-2i)/5.
		CZahl quotient = new CZahl(1, 2).dividieren(new CZahl(3, 4));
		assertEquals("0.44+0.08i", quotient.toString());
		assertEquals("0.44+0.08i", CZahl.dividieren(new CZahl(1, 2), new CZahl(3, 4)).toString());
		assertEquals("0.2-0.4i", new CZahl(1).dividieren(new CZahl(1, 2)).toString());
	}

	@Test
	public void polarAngleFollowsTheQuadrant() {
		float[][] numbers = {{1, 1}, {-1, 1}, {-1, -1}, {1, -1}, {0, 2}, {0, -2}, {-1, 0}, {0, 0}};
		// Angles lie between -π and π. The sign of the imaginary part picks ±3π/4 in the left
		// half-plane, -1 gives π and zero gives 0.
		double[] angles = {Math.PI / 4, 3 * Math.PI / 4, -3 * Math.PI / 4, -Math.PI / 4, Math.PI / 2, -Math.PI / 2, Math.PI, 0};
		for (int i = 0; i < numbers.length; i++) {
			CZahl zahl = new CZahl(numbers[i][0], numbers[i][1]);
			assertEquals(angles[i], zahl.getPolarArg(), 1e-6);
			assertEquals(angles[i], CZahl.getPolarArg(zahl), 1e-6);
		}
	}

	@Test
	public void theTwoSquareRootsAreOpposite() {
		CZahl minusFour = new CZahl(-4);
		assertEquals(0, minusFour.wurzel1().getRe(), 1e-3);
		assertEquals(2, minusFour.wurzel1().getIm(), 1e-3);
		assertEquals(-2, minusFour.wurzel2().getIm(), 1e-3);
		// 2+i squares to 4-1+4i = 3+4i, so wurzel2 is its negative.
		CZahl root = new CZahl(3, 4).wurzel1();
		assertEquals("2.0+1.0i", root.toString());
		assertEquals("-2.0-1.0i", new CZahl(3, 4).wurzel2().toString());
		assertEquals("3.0+4.0i", root.multiplizieren(root).toString());
	}
}

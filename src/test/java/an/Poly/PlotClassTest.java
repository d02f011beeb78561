/*
 * Checks PlotClass parsing and evaluation by preparing a function text and reading its value at
 * one x.
 */
package an.Poly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** How the plot reads a function: precedence, implicit multiplication, unary minus, refusals. */
public class PlotClassTest {

	private static float at(String funktion, float x) {
		PlotClass.vorbereiten(funktion);
		return PlotClass.berechnen(x);
	}

	@Test
	public void powersBindBeforeProductsBeforeSums() {
		assertEquals(14f, at("2+3*4", 0), 0);
		assertEquals(2f, at("8/2/2", 0), 0);
		assertEquals(19f, at("1+2*3^2", 0), 0);
		assertEquals(512f, at("2^3^2", 0), 0);
		assertEquals(0.25f, at("x^-2", 2), 0);
	}

	@Test
	public void implicitProductsAndUnaryMinus() {
		assertEquals(6f, at("3x", 2), 0);
		assertEquals(8f, at("2x^2", 2), 0);
		assertEquals(-4f, at("-x^2", 2), 0);
		// At x = -2: 3 - (-2)(-7) - 4·4 + 0.5·(-2) = 3 - 14 - 16 - 1 = -28.
		assertEquals(-28f, at("3-x*-7-4x^2+.5x", -2), 1e-6);
	}

	@Test
	public void readsTheDerivativeStringWithItsLineBreaks() {
		// At x = -2: 48 + 16 + 4 + 8 + 5 = 81; the second case allows a difference of 1 for float
		// rounding near 2e7.
		assertEquals(81f, at("3.0*x^4-2.0*x^3+1.0*x^2\n-4.0*x+5.0", -2), 0);
		assertEquals(2e7f, at("1.0E7*x-1.0E-4*x^2", 2), 1);
	}

	@Test
	public void divisionByZeroGivesInfinityOrNaN() {
		assertTrue(Float.isInfinite(at("1/x", 0)));
		assertTrue(Float.isNaN(at("x/x", 0)));
	}

	@Test
	public void refusesWhatItCannotReadAndKeepsTheLastFunction() {
		// x+1 is prepared first, so every refused text must leave berechnen(2) at 3.
		PlotClass.vorbereiten("x+1");
		// Each text fails in a different way: no number, no operand after +, a ^ where a number
		// should be, a leftover '(', and a second point inside one number.
		for (String unreadable : new String[] {"", "3+", "x^^2", "2(x)", "x.1.2"}) {
			try {
				PlotClass.vorbereiten(unreadable);
				fail("read " + unreadable);
			} catch (RuntimeException expected) {
				assertEquals(3f, PlotClass.berechnen(2), 0);
			}
		}
	}
}

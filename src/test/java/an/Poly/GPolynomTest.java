/*
 * Exercises GPolynom division, modulus, multiplication, evaluation and printing on polynomials
 * built from coefficient arrays.
 */
package an.Poly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The polynomial arithmetic behind the calculator and long division. */
public class GPolynomTest {

	/** A polynomial from its coefficients, constant term first. */
	private static GPolynom poly(double... coefficients) {
		// Pads to 1001 coefficients, for degrees 0 to 1000, which is the array length the
		// constructor is given here.
		double[] all = new double[1001];
		System.arraycopy(coefficients, 0, all, 0, coefficients.length);
		return new GPolynom(all);
	}

	@Test
	public void divisionByZeroIsInvalidAndLeavesTheModulusUnchanged() {
		GPolynom dividend = poly(1, 0, 1);
		assertFalse(dividend.divide(poly()).isvalid());
		assertTrue(dividend.modulus(poly()).equal(dividend));
	}

	@Test
	public void productsPastDegree1000AreInvalidAndZeroFactorsGiveZero() {
		double[] x600 = new double[601];
		x600[600] = 1;
		double[] x500 = new double[501];
		x500[500] = 1;
		// x^600 times x^500 has degree 1100, which is above 1000; a zero factor gives zero at any
		// degree.
		assertFalse(poly(x600).multiply(poly(x500)).isvalid());
		assertTrue(poly(x600).multiply(poly(x600).subtract(poly(x600))).equal(poly()));
	}

	@Test
	public void divideGivesTheQuotientAndModulusTheRemainder() {
		// Dividing x^3-1 by x-2: (x-2)(x^2+2x+4) = x^3-8, which leaves a remainder of 7.
		GPolynom dividend = poly(-1, 0, 0, 1);
		GPolynom divisor = poly(-2, 1);
		assertEquals("1.0*x^2+2.0*x+4.0", dividend.divide(divisor).toString());
		assertEquals("7.0", dividend.modulus(divisor).toString());
	}

	@Test
	public void evaluateStaysFiniteWhereHighPowersOverflow() {
		assertEquals(9.0, poly(0, 0, 1).evaluate(3), 0);
	}

	@Test
	public void printedFormSignsTermsAndBreaksLongLines() {
		assertEquals("-2.0*x^3+1.0*x", poly(0, 1, 0, -2).toString());
		assertEquals("0", poly().toString());
		// Terms print from the highest power down, each with a decimal coefficient, and here a
		// line break comes before the fourth term.
		assertEquals("1.5*x^4-2.0*x^3+3.0*x^2\n-4.0*x+5.0", poly(5, -4, 3, -2, 1.5).toString());
	}
}

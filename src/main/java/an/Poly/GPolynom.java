package an.Poly;

public class GPolynom {
	/**
	 * The array holds MAXCO+1 = 1001 entries, and index i is the coefficient of x^i.
	 */
	public static final int MAXCO = 1000; // Maximum of coefficients
	// NOTE this means that it can hold polynomials from 0 order to 1000 order
	private double coeff[]; // Actual array of coefficients
	private boolean state; // The status of the class : VALID or INVALID

	// state is invalid only if there is some error, such as overflow etc which
	// we detect in some of the functions

	/** Constructor - polynomial with the constant value 1 */
	public GPolynom() {
		coeff = new double[MAXCO + 1];
		coeff[0] = 1; // 1 is the multiplicative indentity, hence this should
						// be 1, not 0
		for (int i = 1; i <= MAXCO; i++)
			coeff[i] = 0; // Fill it will 0 s
		state = true;
	}

	/** Constructor - create polynomial with a array */
	public GPolynom(double x[]) {
		// The array is used as given and not copied. Every method reads indices up to MAXCO, so it
		// needs length of at least MAXCO+1.
		coeff = x;
		state = true;
	}

	/** Finds the highest order non-zero coefficient */
	private int FirstCo() {
		// Returns the degree, or -1 for the zero polynomial. multiply and divide depend on that
		// -1.
		int i = MAXCO; // Start from the highest order coefficient
		while (i >= 0)
			if (coeff[i] != 0)
				return i;
			else
				i--;
		return -1; // No co-efficients exist
	} // of FirstCo

	/** Returns a replica */
	private GPolynom copy() {
		GPolynom t = new GPolynom();
		for (int i = 0; i <= MAXCO; i++)
			t.coeff[i] = coeff[i];
		return t;
	} // of copy

	/** Get particular coefficient in polynomial */
	public double getterm(int i) {
		double dd = 0;
		// Out-of-range indices read as 0 instead of throwing.
		if ((i > MAXCO) || (i < 0))
			dd = 0; // Invalid co-efficient
		else
			dd = coeff[i];
		return dd;
	} // of getterm

	/** Check if the polynomial is in valid state */
	public boolean isvalid() {
		return state;
	} // of isvalid

	/** Sets the coefficient at particular level */
	public boolean setterm(int level, double co) {
		boolean done = false;
		if ((level > MAXCO) || (level < 0))
			done = false;
		else {
			coeff[level] = co;
			done = true;
		}
		return done;
	}

	/** Initializes the polynomial as ZERO */
	public void zero() {
		for (int i = 0; i <= MAXCO; i++)
			coeff[i] = 0;
		state = true;
	} // of zero

	public double evaluate(double x) {
		double r;

		// An invalid polynomial evaluates to 0, which is indistinguishable from a true zero.
		if (!state)
			r = 0; // Invalid polynomial
		else {
			r = coeff[0]; // Constant term
			// Absent powers are skipped: x^i overflows to infinity for |x| above about 2.03 and
			// high i, and 0 times infinity would turn the sum into NaN.
			for (int i = 1; i <= MAXCO; i++)
				if (coeff[i] != 0)
					r = r + coeff[i] * Math.pow(x, i);
		}
		return r;
	} // of evaluate

	/** Adds a polynomial */
	public GPolynom add(GPolynom p) {
		int i;
		// The sum is always valid, whatever the states of the operands.
		GPolynom f = new GPolynom();

		for (i = 0; i <= MAXCO; i++)
			f.coeff[i] = coeff[i] + p.coeff[i];
		return f;
	} // of add

	/** Subtracts a polynomial from the given polynomial */
	public GPolynom subtract(GPolynom p) {
		int i;
		GPolynom f = new GPolynom();

		for (i = 0; i <= MAXCO; i++)
			f.coeff[i] = coeff[i] - p.coeff[i];
		return f;
	} // of subtract

	/**
	 * Multiply a polynomial with the given polynomial - works by considering
	 * each term, multiplying with given polynom and adding the result
	 */
	public GPolynom multiply(GPolynom p) {
		GPolynom product = new GPolynom();
		product.zero();

		// A zero factor yields zero. A degree sum above MAXCO, such as 600+500 = 1100, marks the
		// product invalid instead.
		if ((FirstCo() == -1) || (p.FirstCo() == -1))
			return product; // No co-efficients, so product will be zero
		else if (FirstCo() + p.FirstCo() > MAXCO) {
			product.state = false;
			return product; // Will exceed the max possible polynomial order
		} else {
			// The term i times the term z lands on x^(i+z). For example (x+1)(x-1) sums +x and -x
			// to 0 and leaves x^2-1.
			for (int i = FirstCo(); i >= 0; i--)
				for (int z = p.FirstCo(); z >= 0; z--)
					product.coeff[i + z] = product.coeff[i + z] + this.coeff[i]
							* p.coeff[z];
			return product;
		}
	} // of multiply

	/** Tests if two polynomials are equal */
	public boolean equal(GPolynom p) {
		int i = 0;
		boolean isequal = true;
		while ((i <= MAXCO) && (isequal == true)) {
			// Exact double comparison that ignores state.
			if (p.coeff[i] != this.coeff[i])
				isequal = false;
			i = i + 1;
		}
		return isequal;
	} // of equal

	/**
	 * Divides a polynomial & return the result using long-division
	 * implementation
	 */
	public GPolynom divide(GPolynom divisor) {
		GPolynom result = new GPolynom();
		result.zero(); // Initialise result to zero

		GPolynom reducer; // The value that needs to be
											// subtracted at each step

		GPolynom remainder = this.copy(); // Make a duplicate so that
											// we do not change the original

		GPolynom zero = new GPolynom();
		zero.zero();

		if (divisor.equal(zero))
			result.state = false; // Divide by ZERO
		else
			while (result.state && remainder.FirstCo() >= divisor.FirstCo()) {
				// Keep on looping as long as we do not find an error and
				// the order of the remainder is not smaller than the divisor's
				double a = remainder.getterm(remainder.FirstCo());
				double b = divisor.getterm(divisor.FirstCo());
				result.coeff[remainder.FirstCo() - divisor.FirstCo()] = a / b; // This
																				// is
																				// one
																				// of
																				// the
																				// coefficients
																				// of
																				// the
																				// result
				reducer = new GPolynom(); // Make empty polynomial
				reducer.zero(); // Fill with zeroes
				reducer.coeff[remainder.FirstCo() - divisor.FirstCo()] = a / b; // Only
																				// that
																				// coefficient
																				// has
																				// value
				reducer = reducer.multiply(divisor); // reduce that much
				remainder = remainder.subtract(reducer);
			} // of primary 'while'

		return result;
	}

	/** Modulus using long-division */
	public GPolynom modulus(GPolynom divisor) {
		GPolynom q;
		GPolynom r;
		// r = this - (this/divisor)·divisor. With a zero divisor the invalid quotient is all zero,
		// so this returns a copy of this polynomial with a valid state.
		q = this.divide(divisor).multiply(divisor);
		r = this.subtract(q);
		return r;
	}

	/** Print the polynomial */
	public String toString() {
		// An invalid polynomial, such as a quotient by zero, has no printed form; the calculate
		// handlers show the error dialog for the exception.
		if (!state)
			throw new ArithmeticException("invalid polynomial");
		String str = "";
		int c = 1;

		for (int i = MAXCO; i >= 2; i--) {
			// A newline goes in once the text passes 15·c characters; this is checked only before
			// a term, so lines can run longer.
			if (str.length() > c * 15) {
				c++;
				str = str + "\n";
			}
			if (getterm(i) > 0) {
				if (str.length() > 0)
					str = str + "+" + getterm(i) + "*x^" + i;
				else
					str = str + getterm(i) + "*x^" + i;
			} else if (getterm(i) < 0)
				str = str + getterm(i) + "*x^" + i;
		}
		if (str.length() > c * 15) {
			c++;
			str = str + "\n";
		}
		if (getterm(1) > 0) {
			if (str.length() > 0)
				str = str + "+" + getterm(1) + "*x";
			else
				str = str + getterm(1) + "*x";
		} else if (getterm(1) < 0)
			str = str + getterm(1) + "*x";

		if (str.length() > c * 15) {
			c++;
			str = str + "\n";
		}
		if (getterm(0) > 0) {
			if (str.length() > 0)
				str = str + "+" + getterm(0);
			else
				str = str + getterm(0);
		} else if (getterm(0) < 0)
			str = str + getterm(0);
		// Keeps the zero polynomial from printing as an empty string.
		if (str.length() == 0)
			str = "0";
		return str;
	}
}

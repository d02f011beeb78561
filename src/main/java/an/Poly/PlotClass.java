/*
 * Turns a function text into a tree of Term lambdas by recursive descent, one method per
 * precedence level: summe calls produkt, produkt calls vorzeichen, vorzeichen calls potenz, and
 * potenz calls einfach. Each of them advances the shared cursor pos over text. vorbereiten parses
 * with a fresh reader and stores the tree in the static funktion only when the whole text was
 * consumed, so every later berechnen evaluates that one tree.
 */
package an.Poly;

/**
 * Reads a function of x for the plot and evaluates it: vorbereiten keeps the function for the
 * following berechnen calls. It reads what the plot keypad types and what GPolynom.toString
 * prints (including its line breaks and numbers such as 1.0E7): numbers, x, + - * / and ^ with
 * the usual precedence, implicit multiplication (3x, 2x^2) and unary minus (-x^2 is -(x^2)).
 * Arithmetic is in float, so 1/x at 0 gives Infinity and 0/0 NaN.
 */
public class PlotClass {

	// a piece of the read function, evaluated at x
	private interface Term {
		float wert(float x);
	}

	// the function read by the last successful vorbereiten
	private static Term funktion;

	private final String text;
	private int pos = 0;

	private PlotClass(String text) {
		this.text = text;
	}

	/** Reads the function; throws on text it cannot read and then keeps the previous one. */
	public static void vorbereiten(String funktion) {
		// Whitespace is dropped first, so the line breaks in printed polynomials are gone before
		// parsing starts.
		PlotClass leser = new PlotClass(funktion.replaceAll("\\s", ""));
		Term gelesen = leser.summe();
		// summe stops at the first character that no level accepts, such as the '(' in 2(x); any
		// text left over means the parse failed at that point.
		if (leser.pos < leser.text.length()) {
			throw new IllegalArgumentException("Cannot read '" + leser.text.charAt(leser.pos) + "' in " + funktion);
		}
		PlotClass.funktion = gelesen;
	}

	/** Value of the prepared function at x. */
	public static float berechnen(float x) {
		return funktion.wert(x);
	}

	private boolean steht(char c) {
		return pos < text.length() && text.charAt(pos) == c;
	}

	// summe := produkt (('+' | '-') produkt)*
	private Term summe() {
		Term links = produkt();
		while (steht('+') || steht('-')) {
			// Copying links into the final a freezes the left operand, so chains group to the
			// left: 8/2/2 is (8/2)/2 = 2.
			final Term a = links;
			final boolean plus = text.charAt(pos++) == '+';
			final Term b = produkt();
			links = plus ? x -> a.wert(x) + b.wert(x) : x -> a.wert(x) - b.wert(x);
		}
		return links;
	}

	// produkt := vorzeichen (('*' | '/') vorzeichen | vorzeichen)*, the last one where a number
	// or x follows directly, as in 3x
	private Term produkt() {
		Term links = vorzeichen();
		while (pos < text.length()) {
			final Term a = links;
			char c = text.charAt(pos);
			if (c == '*' || c == '/') {
				pos++;
				final Term b = vorzeichen();
				links = c == '*' ? x -> a.wert(x) * b.wert(x) : x -> a.wert(x) / b.wert(x);
			} else if (c == 'x' || c == '.' || Character.isDigit(c)) {
				final Term b = vorzeichen();
				links = x -> a.wert(x) * b.wert(x);
			} else {
				break;
			}
		}
		return links;
	}

	// vorzeichen := '-' vorzeichen | potenz
	private Term vorzeichen() {
		if (steht('-')) {
			pos++;
			final Term a = vorzeichen();
			return x -> -a.wert(x);
		}
		return potenz();
	}

	// potenz := einfach ('^' vorzeichen)?, so 2^3^2 is 2^(3^2)
	private Term potenz() {
		final Term basis = einfach();
		if (steht('^')) {
			pos++;
			final Term exponent = vorzeichen();
			return x -> (float) Math.pow(basis.wert(x), exponent.wert(x));
		}
		return basis;
	}

	// einfach := 'x' | number; Float.parseFloat throws where no number stands
	private Term einfach() {
		if (steht('x')) {
			pos++;
			return x -> x;
		}
		int start = pos;
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || steht('.'))) {
			pos++;
		}
		// The exponent is consumed here so that the '-' in 1.0E-4 is not taken as a subtraction by
		// summe.
		if (pos > start && steht('E')) {
			pos++;
			if (steht('-')) {
				pos++;
			}
			while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
				pos++;
			}
		}
		final float zahl = Float.parseFloat(text.substring(start, pos));
		return x -> zahl;
	}
}

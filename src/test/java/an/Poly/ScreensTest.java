/*
 * Opens each polynomial screen from the menu, types input with its keys or with setText, and
 * checks either the fields or the result table. Results appear as the last row of myTableLayout,
 * and backbutton restores the inputs. assertErrorShownAfter expects no dialog to exist yet, so a
 * test that checks a second error resets ShadowAlertDialog first.
 */
package an.Poly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The polynomial screens, opened from the menu and driven through their keys. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private StartCalculator activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(StartCalculator.class).setup().get();
	}

	private void open(int menuButton) {
		activity.findViewById(menuButton).performClick();
	}

	private void click(int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
	}

	private EditText field(int id) {
		return (EditText) activity.findViewById(id);
	}

	private String text(int id) {
		return field(id).getText().toString();
	}

	/** Text of the last row that the result screen added to its table. */
	private String result() {
		TableLayout table = (TableLayout) activity.findViewById(R.id.myTableLayout);
		TableRow row = (TableRow) table.getChildAt(table.getChildCount() - 1);
		return ((TextView) row.getChildAt(0)).getText().toString();
	}

	private void assertErrorShownAfter(String input, int field, int calculate) {
		// No alert may have appeared before this point, so the dialog found afterwards is the one
		// raised by this input.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		field(field).setText(input);
		click(calculate);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Value is not valid!", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void integrationInsertsAtTheCursorOfTheFocusedFieldAndIntegrates() {
		open(R.id.bint);
		// The keys insert at the cursor, and the delete key removes the 9, leaving x^2+2x.
		click(R.id.bx, R.id.bpot, R.id.bzwei3, R.id.bplus, R.id.bzwei3, R.id.bx, R.id.bneun3, R.id.bdel);
		assertEquals("x^2+2x", text(R.id.binn));
		field(R.id.binn).setSelection(0);
		// With the cursor at 0, the 3 goes in front, and 3x^2+2x integrates to x^3+x^2.
		click(R.id.bdrei3);
		assertEquals("3x^2+2x", text(R.id.binn));
		click(R.id.buttoncalc);
		assertEquals("1.0*x^3+1.0*x^2", text(R.id.bink));

		field(R.id.bink).requestFocus();
		// With the cursor after 1.0, delete removes the 0 and the 5 follows, giving 1.5; the keys
		// reach only the focused field.
		field(R.id.bink).setSelection(3);
		click(R.id.bdel, R.id.bfuenf3);
		assertEquals("1.5*x^3+1.0*x^2", text(R.id.bink));
		assertEquals("3x^2+2x", text(R.id.binn));

		assertErrorShownAfter("x^", R.id.binn, R.id.buttoncalc);
	}

	@Test
	public void derivationWritesTheDerivativeIntoTheSecondField() {
		open(R.id.bder);
		click(R.id.bdrei3, R.id.bx, R.id.bpot, R.id.bzwei3, R.id.bmin, R.id.bx, R.id.bplus, R.id.bfuenf3);
		click(R.id.buttoncalc);
		assertEquals("6.0*x-1.0", text(R.id.bink));
		assertErrorShownAfter("2x^", R.id.binn, R.id.buttoncalc);
	}

	@Test
	public void repeatedPowersAddUp() {
		open(R.id.bder);
		// 2x^2+3x^2 gives 5x^2 and x^3+x^3 gives 2x^3, so the derivative is 6x^2+10x.
		field(R.id.binn).setText("2x^2+3x^2+x^3+x^3");
		click(R.id.buttoncalc);
		assertEquals("6.0*x^2+10.0*x", text(R.id.bink));
	}

	@Test
	public void calculatorShowsEachOperationAndBackRestoresBothInputs() {
		open(R.id.bcal);
		int[] operations = {R.id.buttoncalc, R.id.buttonadd, R.id.buttonsub, R.id.buttondiv, R.id.buttonmod};
		// For x^3+2x and x-2, the results are the product, sum and difference, then the quotient
		// x^2+2x+6 and the remainder 12, since (x-2)(x^2+2x+6) = x^3+2x-12.
		String[] results = {"1.0*x^4-2.0*x^3+2.0*x^2\n-4.0*x", "1.0*x^3+3.0*x-2.0", "1.0*x^3+1.0*x+2.0", "1.0*x^2+2.0*x+6.0", "12.0"};
		field(R.id.binn).setText("x^3+2x");
		field(R.id.bink).setText("x-2");
		for (int i = 0; i < operations.length; i++) {
			click(operations[i]);
			assertEquals(results[i], result());
			click(R.id.backbutton);
			assertEquals("x^3+2x", text(R.id.binn));
			assertEquals("x-2", text(R.id.bink));
		}
		assertErrorShownAfter("x^", R.id.bink, R.id.buttonadd);
		ShadowAlertDialog.reset();
		assertErrorShownAfter("0", R.id.bink, R.id.buttondiv);
	}

	@Test
	public void factorizationShowsRealComplexAndZeroRootsWithTheLeadingCoefficient() {
		open(R.id.bfac);
		// 2x^4-8x^3+18x^2-20x = 2x(x-2)(x^2-2x+5). The complex pair 1±2i stays together as a
		// quadratic, and the zero root prints as a trailing *x.
		field(R.id.binn).setText("2x^4-8x^3+18x^2-20x");
		click(R.id.buttoncalc);
		assertEquals("2.0*(x-2.0)*(1.0*x^2-2.0*x+5.0)\n*x", result());
		click(R.id.backbutton);
		assertErrorShownAfter("0", R.id.binn, R.id.buttoncalc);
	}

	@Test
	public void longDivisionShowsQuotientAndRemainderOverTheDivisor() {
		open(R.id.blong);
		field(R.id.binn).setText("x^2+1");
		field(R.id.bink).setText("x-1");
		click(R.id.buttoncalc);
		// (x^2+1)/(x-1) = x+1 with remainder 2, which is shown over the divisor.
		assertEquals("1.0*x+1.0\n+(2.0)/(1.0*x-1.0)", result());
		click(R.id.backbutton);
		assertEquals("x^2+1", text(R.id.binn));
		assertEquals("x-1", text(R.id.bink));
		assertErrorShownAfter("x^", R.id.binn, R.id.buttoncalc);
		ShadowAlertDialog.reset();
		// The dividend is made valid again, so only the zero divisor causes the error.
		field(R.id.binn).setText("x^2+1");
		assertErrorShownAfter("0", R.id.bink, R.id.buttoncalc);
	}
}

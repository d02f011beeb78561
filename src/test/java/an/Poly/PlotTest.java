/*
 * Opens the plot screen through the menu, enters functions with the keypad, and inspects the drawn
 * pixels using native graphics, so PlotView paints into a real bitmap. Curves are found by colour:
 * blue for the function, green for the derivative and AXIS for the axes. Each is searched for in a
 * few pixel columns at a given fraction of the width. The dialog test also inspects the static
 * list PlotView.plots and the content view currently shown.
 */
package an.Poly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The plot screen, the drawn curves and the graph menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlotTest {

	private static final int AXIS = Color.rgb(40, 40, 40);

	private StartCalculator activity;

	@Before
	public void openPlotScreen() {
		activity = Robolectric.buildActivity(StartCalculator.class).setup().get();
		activity.findViewById(R.id.bgraph).performClick();
	}

	private void click(int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
	}

	private void range(String yFrom, String yTo) {
		((EditText) activity.findViewById(R.id.yvon)).setText(yFrom);
		((EditText) activity.findViewById(R.id.ybis)).setText(yTo);
	}

	private View shown() {
		// Idling first lets view changes posted by clicks take effect; the first child of the
		// content view is the screen shown now.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Draws the plot into a bitmap as the framework does: again each time the view asks for it. */
	private Bitmap draw() {
		View plot = shown();
		assertTrue(plot instanceof PlotView);
		Bitmap bitmap = Bitmap.createBitmap(plot.getWidth(), plot.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int draws = 0;
		// Drawing stops once the view no longer asks for a redraw, or after 100 draws, so a view
		// that keeps invalidating cannot hang the run.
		do {
			plot.draw(canvas);
		} while (plot.isDirty() && ++draws < 100);
		return bitmap;
	}

	/** Whether a pixel shows the colour, blended by anti-aliasing with the white background. */
	private static boolean shows(int pixel, int color) {
		// A colour c blended over white at coverage s gives 255 - s(255 - c) in each channel. So
		// every channel below 255 yields s = (255 - p)/(255 - c); these values must agree within
		// 0.05 and exceed 0.5, while channels at 255 must stay near white. For blue, the pixel
		// (100, 100, 255) gives s = 155/255 ≈ 0.61 in red and green, so it counts.
		int[] p = {Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
		int[] c = {Color.red(color), Color.green(color), Color.blue(color)};
		double share = -1;
		for (int i = 0; i < 3; i++) {
			if (c[i] == 255) {
				if (p[i] < 253) {
					return false;
				}
				continue;
			}
			double s = (255.0 - p[i]) / (255 - c[i]);
			if (share >= 0 && Math.abs(s - share) > 0.05) {
				return false;
			}
			share = s;
		}
		// share stays -1 when every channel of the colour is 255, so white never matches.
		return share > 0.5;
	}

	/** Whether the colour stands in the pixel columns around the given fraction of the width. */
	private static boolean drawnAt(Bitmap bitmap, int color, double fraction) {
		// Five columns around the fraction are searched over the full height, clamped to the edges
		// of the bitmap.
		int middle = (int) (fraction * (bitmap.getWidth() - 1));
		for (int x = Math.max(0, middle - 2); x <= Math.min(bitmap.getWidth() - 1, middle + 2); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (shows(bitmap.getPixel(x, y), color)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void plotDrawsTheAxesAndTheWholeCurveAlsoFromAYBoundOfZero() {
		// The keypad appends x, ^, 2 and 0, and the delete key then removes the 0.
		click(R.id.bx, R.id.bpot, R.id.bzwei, R.id.bnull, R.id.bdel);
		assertEquals("x^2", ((EditText) activity.findViewById(R.id.funktion)).getText().toString());
		range("0", "25");
		click(R.id.plotbutton);
		Bitmap bitmap = draw();
		assertTrue(drawnAt(bitmap, AXIS, 0.5));
		for (double fraction : new double[] {0.01, 0.3, 0.7, 0.99}) {
			assertTrue("curve at " + fraction, drawnAt(bitmap, Color.BLUE, fraction));
		}
		// Without the checkbox, no green derivative curve is drawn.
		assertFalse(drawnAt(bitmap, Color.GREEN, 0.99));
	}

	@Test
	public void badRangeShowsTheErrorAndAnUnreadableFunctionLeavesTheInput() {
		// 3+ cannot be read, so plotting leaves the input screen and its text unchanged.
		click(R.id.bdrei, R.id.bplus);
		click(R.id.plotbutton);
		assertNotNull(activity.findViewById(R.id.funktion));
		assertEquals("3+", ((EditText) activity.findViewById(R.id.funktion)).getText().toString());

		click(R.id.bx);
		// Once the function reads 3+x, the invalid y bound is what raises the error.
		range("a", "5");
		click(R.id.plotbutton);
		assertEquals("Value is not valid!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNotNull(activity.findViewById(R.id.funktion));

		click(R.id.zubutton);
		assertNotNull(activity.findViewById(R.id.bgraph));
	}

	@Test
	public void theCheckboxAddsTheDerivativeAsASecondCurve() {
		click(R.id.bx, R.id.bpot, R.id.bzwei);
		((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
		range("-10", "25");
		click(R.id.plotbutton);
		Bitmap bitmap = draw();
		for (double fraction : new double[] {0.01, 0.99}) {
			assertTrue(drawnAt(bitmap, Color.BLUE, fraction));
			assertTrue(drawnAt(bitmap, Color.GREEN, fraction));
		}
	}

	@Test
	public void touchingThePlotOpensTheGraphMenu() {
		click(R.id.bx, R.id.bmal, R.id.bx, R.id.bteil, R.id.bzwei);
		click(R.id.plotbutton);
		View plot = shown();
		// A touch down at (10, 10) is enough to open the graph menu.
		plot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("Graph menu", shadowOf(menu).getTitle().toString());
		menu.findViewById(R.id.cancel).performClick();
		assertFalse(menu.isShowing());
		assertTrue(shown() instanceof PlotView);
		// Cancel keeps the one plotted curve; backmenu empties PlotView.plots and returns to an
		// input screen with an empty function field.
		assertEquals(1, PlotView.plots.size());

		plot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.backmenu).performClick();
		assertFalse(menu.isShowing());
		assertTrue(PlotView.plots.isEmpty());
		assertEquals("", ((EditText) activity.findViewById(R.id.funktion)).getText().toString());
	}
}

/*
 * Drives the start menu under Robolectric. Each menu button opens its screen, each launch raises
 * the count stored in the file pol_count, and pressing back on the menu shows a rating dialog only
 * in the session whose count is 1. Files persist between launches within one test, so a second
 * launch reads 2 unless the file has been deleted.
 */
package an.Poly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static StartCalculator launch() {
		// setup runs the activity through create, start and resume, so the count has been written
		// by the time the caller reads it.
		return Robolectric.buildActivity(StartCalculator.class).setup().get();
	}

	/** Presses back on the menu of a first-launch session and answers the rating dialog. */
	private static void answerRating(StartCalculator activity, int button) {
		activity.onBackPressed();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this App!", shadowOf(rate).getTitle().toString());
		rate.getButton(button).performClick();
		// Idling the main looper runs whatever the button click posted before the caller checks
		// the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String counter(StartCalculator activity) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(activity.openFileInput("pol_count")));
		String line = in.readLine();
		in.close();
		return line;
	}

	@Test
	public void launchShowsMenuOpeningEachScreenAndCountsLaunches() throws Exception {
		StartCalculator activity = launch();
		assertEquals("1", counter(activity));
		// Each menu button is paired with a view id that its screen shows; menu() returns to the
		// menu before the next click.
		int[][] buttonScreen = {
			{R.id.bgraph, R.id.funktion}, {R.id.bint, R.id.binn}, {R.id.bder, R.id.binn},
			{R.id.bcal, R.id.buttonmod}, {R.id.bfac, R.id.binn}, {R.id.blong, R.id.bink}};
		for (int[] pair : buttonScreen) {
			activity.menu();
			activity.findViewById(pair[0]).performClick();
			assertNotNull(activity.findViewById(pair[1]));
		}
		StartCalculator second = launch();
		assertEquals("2", counter(second));
	}

	@Test
	public void backReturnsToTheMenuAndTheFirstSessionAsksForARating() {
		StartCalculator activity = launch();
		activity.findViewById(R.id.bfac).performClick();
		activity.onBackPressed();
		assertNotNull(activity.findViewById(R.id.bgraph));
		answerRating(activity, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=an.Poly"), shadowOf(activity).getNextStartedActivity().getData());
		assertFalse(activity.isFinishing());
		// After the rating is answered, a second back finishes the activity; a later launch counts
		// 2 and finishes on the first back.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		StartCalculator later = launch();
		later.onBackPressed();
		assertTrue(later.isFinishing());
	}

	@Test
	public void ratingShowsTheInternetAlertWhereNothingOpensTheLinkAndNoCloses() {
		// checkActivities(true) makes starting an intent that no activity handles throw, so the
		// market link cannot open and the app shows the internet alert instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		StartCalculator activity = launch();
		answerRating(activity, AlertDialog.BUTTON_POSITIVE);
		assertEquals("You need an internet connection!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(activity.isFinishing());

		// Deleting the count file restarts counting at 1, so the rating dialog appears again.
		activity.deleteFile("pol_count");
		StartCalculator again = launch();
		answerRating(again, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(again.isFinishing());
	}
}

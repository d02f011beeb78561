/*
 * Draws a function graph, and optionally a second curve for a derivative expression, on a view
 * with labelled axes. The constructor builds an evenly spaced x grid and keeps it and the y range
 * in static fields. berechne_start evaluates PlotClass at each grid point into arrays collected in
 * the shared static list plots. onDraw maps both grids to pixels and draws the curves, twenty
 * segments more on each redraw. Touching the view opens a dialog that either clears plots and
 * returns to the input menu or just closes.
 */
package an.Poly;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class PlotView extends View {
	/**
	 * Shared by all instances: the constructor replaces it with the caller's list, berechne_start
	 * leaves one array per curve in it, onDraw reads it and the back button clears it.
	 */
	public static ArrayList<float[]> plots = new ArrayList<float[]>();
	/**
	 * scount turns 1 once the last point of the current curve is evaluated, vcount numbers the
	 * 20-segment calculation blocks, vcount2 counts drawn 20-segment steps; breite and hoehe are
	 * the view size in pixels.
	 */
	public int scount = 0, vcount = 0, vcount2 = 0, breite, hoehe;
	public Context con_plot;
	Dialog myDialog;
	public float[] xwerte, ywerte;

	/**
	 * Grid of the last view built with real bounds, reused when a view is built with all four
	 * bounds zero.
	 */
	public static float[] xwerte_stat;
	public static float intervall, ymax, ymin;

	private Paint paint, paint_rot;
	public Canvas canvas_st;

	/**
	 * Expression for the second curve; empty means only one curve is computed and drawn.
	 */
	public String ableitung = "";

	public PlotView(Context con, float xmin, float xmax, float ymin, float ymax,
			float intervall, String ableitung, ArrayList<float[]> plots) {
		super(con);
		PlotView.plots = plots;
		this.ableitung = ableitung;

		con_plot = con;

		paint = new Paint();
		paint_rot = new Paint();

		// All-zero bounds reuse the previous grid, and the static intervall, ymin and ymax of that
		// earlier view stay in place.
		if (xmin == 0 && xmax == 0 && ymin == 0 && ymax == 0) {
			xwerte = xwerte_stat;
		} else {

		PlotView.intervall = intervall;
		PlotView.ymin = ymin;
		PlotView.ymax = ymax;
		// Low-Level Array zum Speichern der x-Werte für den Plot erstellen
		xwerte = new float[Math.round((xmax - xmin) / intervall) + 1];

		// The grid has round((xmax - xmin) / intervall) + 1 points from xmin, e.g. xmin -2, xmax
		// 2, intervall 0.5 give the 9 values -2, -1.5, ..., 2.
		for (int l = 0; l < xwerte.length; l++) {
			xwerte[l] = l * intervall + xmin;
		}
		xwerte_stat = xwerte;
		}
	}

	/**
	 * Returning false leaves the event unconsumed, so Android normally stops delivering the rest
	 * of the gesture; each delivered event shows a new dialog.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		// Benutzerdefinierten Dialog mit Optionen, wenn der Benutzer auf dem
		// Graphen klickt
				
				myDialog = new Dialog(con_plot);
				myDialog.setContentView(R.layout.dialog);

				myDialog.setTitle("Graph menu");
				myDialog.setCancelable(true);

				// Button für "back to input" - zurück zum Eingabemenü
				Button back_menu_button = (Button) myDialog
						.findViewById(R.id.backmenu);
				back_menu_button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// The computed curves are dropped before returning to the menu; con_plot
						// must be a StartCalculator or the cast throws.
						plots.clear();				
						
						((StartCalculator) con_plot).plot_menu1();
						myDialog.dismiss();
					}

				});				
				// "cancel" Button um Dialog zu schließen
				Button cancel_button = (Button) myDialog
						.findViewById(R.id.cancel);
				cancel_button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						myDialog.dismiss();
					}

				});
				myDialog.show();
		return false;
	}

	// Funktionswerte blockweise (je 20 Punkte) berechnen, danach ggf. die
	// Ableitung vorbereiten und ebenso berechnen
	public void berechne_start() {

		// With 31 grid points, pass 0 evaluates points 0 to 20, adds the array and removes it
		// again since 20 <= 30; pass 1 evaluates points 21 to 30, sets scount and adds the array,
		// and as 40 > 30 with one entry in the list it either restarts for the derivative or
		// stops.
		while (vcount > -1) {

			// ein vollständiges y-Array besteht immer aus den Mengen
			// im vom Benutzer eingestellten Intervall
			// diese werden in Blöcken zu je 20 Werten berechnet,
			// die Variable 'vcount' zählt die Blöcke

			if (ywerte == null)
				ywerte = new float[xwerte.length];
			// l is the left end of a segment, so the loop stops before the last point and writes
			// ywerte[l + 1]; point 0 is evaluated only for the first segment.
			for (int l = vcount * 20; l < (xwerte.length - 1)
					&& l < ((vcount + 1) * 20); l++) {

				// nur solange scount == 0 ist Funktionswerte berechnen,
				// danach auslassen
				if (scount == 0) {
					if (l == 0) {
						try {
							ywerte[l] = PlotClass.berechnen(xwerte[l]);
						} catch (Exception e2) {
							// A failed evaluation is stored as NaN, so onDraw leaves a gap there.
							ywerte[l] = Float.NaN; // nicht definiert
						}
					}

					try {
						// Funktionswert für x-Wert berechnen
						ywerte[l + 1] = PlotClass.berechnen(xwerte[l + 1]);
					} catch (Exception e3) {
						ywerte[l + 1] = Float.NaN; // nicht definiert
					}
					if (l == xwerte.length - 2)
						scount++; // Berechnung des Funktionswertes beenden
				}

			}

			// ywerte is the same array object on each pass, so adding and removing it while blocks
			// remain leaves it in the list once when the curve is finished.
			if (vcount * 20 <= xwerte.length - 1)
				plots.add(ywerte);

			if ((vcount + 1) * 20 <= xwerte.length - 1) {
				plots.remove(ywerte); // es folgen weitere Blöcke
			} else if (plots.size() == 1) {
				if (ableitung.length() > 0) {
					try {
						PlotClass.vorbereiten(ableitung);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Zähler wieder zurücksetzen, da für die Ableitung
					// wieder alles neu berechnet wird
					ywerte = null;
					// The vcount++ below brings this to 0, so the derivative starts again at block
					// 0 with a fresh array.
					vcount = -1;
					scount = 0;
				} else
					vcount = -2; // Abbruch der Schleife
			} else {
				// Here and in the branch above, -2 plus the vcount++ gives -1, which ends the
				// while loop.
				vcount = -2; // Abbruch der Schleife
			}
			vcount++;
			if (scount == 0) {
			}
		}
	}

	protected void onDraw(Canvas canvas) {
		canvas_st = canvas;
		paint.setColor(Color.rgb(40, 40, 40));
		paint_rot.setColor(Color.rgb(250, 20, 20));
		paint_rot.setStrokeWidth(1);

		setBackgroundColor(Color.rgb(255, 255, 255));

		float yachse_min, yachse_max, bx, yxachse, xyachse, y_intervall, byv;
		int b;

		hoehe = getHeight();
		breite = getWidth();

		// max und min der x-Achse beziehen
		float xmaxs = xwerte[xwerte.length - 1];
		float xmins = xwerte[0];

		// x-Wert in dem die y-Achse gezeichnet werden muss
		yxachse = ((-xmins) * breite / (xmaxs - xmins));
		// yxachse is the pixel column of x = 0, e.g. x from -2 to 6 on 800 pixels gives 2 * 800 /
		// 8 = 200; if 0 is off the range the axis is pinned to the left or right edge.
		if (xmins >= 0) {
			yxachse = 0;
		} else {
			if (xmaxs < 0) {
				yxachse = breite;
			}
		}

		// y-Wert in dem die x-Achse gezeichnet werden muss
		xyachse = (hoehe * ymax / (ymax - ymin));
		// xyachse is the pixel row of y = 0 from the top, e.g. y from -1 to 3 on 400 pixels gives
		// 400 * 3 / 4 = 300; pinned to the bottom or top edge when 0 is outside.
		if (ymin >= 0) {
			xyachse = hoehe;
		} else {
			if (ymax < 0) {
				xyachse = 0;
			}
		}

		// =====================zeichnen der x-Achse=========================
		canvas.drawLine(0, xyachse, breite, xyachse,
				paint);
		// b runs over the integers from floor(xmin) to ceil(xmax) - 1; ticks come every
		// max(round(range / 20), 1) units and labels every max(round(range / 10), 1), so a range
		// of 40 gives ticks every 2 and labels every 4.
		for (b = (int) Math.floor(xmins); b < ((int) (-Math.floor(-xmaxs))); b++) {

			bx = (b - xmins) * breite / (xmaxs - xmins);

			// x-Werte Striche setzen
			if (b != 0
					&& b
							% Math.max(Math.round((xmaxs - xmins) / 20), 1) == 0) {

				canvas.drawLine(bx, xyachse - 5, bx, xyachse + 5, paint);

			}

			// x-Werte auf x-Achse setzen
			if ((b > Math.round(xmins)
					&& b < Math.round(xmaxs) && b
					% Math.max(Math.round((xmaxs - xmins) / (10)), 1) == 0)
					|| b == 0) {
				// With ymin >= 0 the x axis lies on the bottom edge, so labels go above it.
				if (ymin >= 0)
					canvas.drawText(String.valueOf(b), bx - 3,
							xyachse - 18, paint);
				else
					canvas.drawText(String.valueOf(b), bx - 3,
							xyachse + 18, paint);

			}
		}

		yachse_min = ymin;
		yachse_max = ymax;

		// Pixels per y unit, so hoehe / y_intervall equals ymax - ymin.
		y_intervall = (hoehe / (ymax - ymin));

		// ======================= zeichnen der y-Achse ===========================
		canvas.drawLine(yxachse, 0, yxachse, hoehe, paint);
		// In every tick branch b lands on row (ymax - b) * y_intervall, since xyachse equals ymax
		// * y_intervall when the range crosses 0.
		for (b = (int) Math.floor(yachse_min); b < ((int) (-Math
				.floor(-yachse_max))) + 1; b++) {

			byv = b * y_intervall;

			// =================== y-Striche setzen ======================
			if (b != 0
					&& b
							% Math.max(
									Math.round((ymax - ymin) / 20),
									1) == 0) {
				if (ymax >= 0 && ymin < 0)
					canvas.drawLine(yxachse - 5, xyachse - byv,
							yxachse + 5, xyachse - byv, paint);
				else {
					if (ymax < 0)
						canvas.drawLine(yxachse - 5, -(b - ymax)
								* y_intervall, yxachse + 5,
								-(b - ymax) * y_intervall, paint);
					else {
						if (ymax > 0)
							canvas.drawLine(yxachse - 5, (ymax - b)
									* y_intervall, yxachse + 5,
									(ymax - b) * y_intervall, paint);
					}
				}

			}

			// ========================= y-Werte setzen ========================
			if ((b > yachse_min
					&& b < yachse_max && b
					% Math.max(Math.round((ymax - ymin) / (10)), 1) == 0)
					&& b != 0) {
				// Labels sit right of the y axis unless xmax is negative, where the axis is on the
				// right edge.
				if (ymax >= 0 && ymin < 0)
					if (xmaxs >= 0)
						canvas.drawText(String.valueOf(b), yxachse + 12,
								-(b - ymax) * y_intervall + 3,
								paint);
					else
						canvas.drawText(String.valueOf(b), yxachse - 18,
								-(b - ymax) * y_intervall + 3,
								paint);
				else {
					if (ymax < 0 || ymin >= 0) {
						if (xmaxs >= 0)
							canvas.drawText(String.valueOf(b),
									yxachse + 12, -(b - ymax)
											* y_intervall + 3, paint);

						else
							canvas.drawText(String.valueOf(b),
									yxachse - 18, -(b - ymax)
											* y_intervall + 3, paint);
					}
				}

			}
		}

		// Curves are drawn only when the list is complete, two arrays, or one without a
		// derivative; otherwise only the axes appear.
		for (int m = 0; (m < plots.size() && plots.size() == 2)
				|| ((m < plots.size() && plots.size() == 1) && ableitung
						.length() == 0); m++) {

			ywerte = plots.get(m);

			// Graphen-Farben setzen
			if (m == 0)
				paint_rot.setColor(Color.BLUE);
			else {
				if (m == 1)
					paint_rot.setColor(Color.GREEN);
			}

			paint_rot.setStrokeWidth(1);
			// vcount2 grows once per onDraw, so each frame draws 20 more segments.
			for (b = 0; b < (xwerte.length - 1) && b < ((vcount2 + 1) * 20); b++) {
				// Werte für einen Wert vom Y-Array und X-Array
				// immer zwei benötigt, um eine Strecke zu zeichnen
				float yi = ywerte[b];
				float xi = xwerte[b];
				float yip = ywerte[b + 1];
				float xip = xwerte[b + 1];

				// A segment is skipped if an end is NaN or both ends lie outside [ymin, ymax],
				// even on opposite sides.
				if (!(Float.isNaN(yi) || Float.isNaN(yip)))

					if (!((yi < ymin || yi > ymax) && (yip < ymin || yip > ymax))) {

						// In every branch the column works out to (x - xmin) * breite / (xmax -
						// xmin), as yxachse is -xmin * breite / (xmax - xmin), 0 or breite, and
						// the row to (ymax - y) * y_intervall.
						if (ymax >= 0 && ymin < 0) {
							// An infinite end becomes the top-edge value when the other end is
							// positive and the bottom-edge value otherwise, so the line runs off
							// the view.
							if (Float.isInfinite(yi) && yip > 0) {
								yi = xyachse / y_intervall;
							}
							if (Float.isInfinite(yi) && yip <= 0) {
								yi = (xyachse - hoehe) / y_intervall;
							}

							if (Float.isInfinite(yip) && yi > 0) {
								yip = xyachse / y_intervall;
							}
							if (Float.isInfinite(yip) && yi <= 0) {
								yip = (xyachse - hoehe) / y_intervall;
							}
							// =========================================================
							if (xmaxs >= 0 && xmins < 0)
								canvas.drawLine(yxachse + (breite * xi)
										/ (xmaxs - xmins), xyachse - yi
										* y_intervall, yxachse + (breite * xip)
										/ (xmaxs - xmins), xyachse - yip
										* y_intervall, paint_rot);

							else if (xmins >= 0)
								canvas.drawLine(
										yxachse + ((xi - xmins) * breite)
												/ (xmaxs - xmins), xyachse - yi
												* y_intervall, yxachse
												+ ((xip - xmins) * breite)
												/ (xmaxs - xmins), xyachse
												- yip * y_intervall, paint_rot);
							else if (xmaxs < 0)
								canvas.drawLine(
										yxachse + ((xi - xmaxs) * breite)
												/ (xmaxs - xmins), xyachse - yi
												* y_intervall, yxachse
												+ ((xip - xmaxs) * breite)
												/ (xmaxs - xmins), xyachse
												- yip * y_intervall, paint_rot);
						}

						else if (ymax < 0) {
							// Grenzwerte berechnen wenn ymax und ymin < 0
							if (Float.isInfinite(yi) && yip > 0) {
								// -hoehe / y_intervall + ymax works out to ymin, the bottom edge,
								// while ymax is the top edge.
								yi = ymax;
							}
							if (Float.isInfinite(yi) && yip <= 0) {
								yi = -hoehe / y_intervall + ymax;
							}

							if (Float.isInfinite(yip) && yi > 0) {
								yip = ymax;
							}
							if (Float.isInfinite(yip) && yi <= 0) {
								yip = -hoehe / y_intervall + ymax;
							}
							// ==============================================================
							if (xmaxs >= 0 && xmins < 0)
								canvas.drawLine(yxachse + (breite * xi)
										/ (xmaxs - xmins), -(yi - ymax)
										* y_intervall, yxachse + (breite * xip)
										/ (xmaxs - xmins), -(yip - ymax)
										* y_intervall, paint_rot);

							else if (xmins >= 0)
								canvas.drawLine(
										yxachse + ((xi - xmins) * breite)
												/ (xmaxs - xmins), -(yi - ymax)
												* y_intervall, yxachse
												+ ((xip - xmins) * breite)
												/ (xmaxs - xmins), -(yip - ymax)
												* y_intervall, paint_rot);
							else if (xmaxs < 0)
								canvas.drawLine(
										yxachse + ((xi - xmaxs) * breite)
												/ (xmaxs - xmins), -(yi - ymax)
												* y_intervall, yxachse
												+ ((xip - xmaxs) * breite)
												/ (xmaxs - xmins), -(yip - ymax)
												* y_intervall, paint_rot);

						} else if (ymin >= 0) {
							// Grenzwerte berechnen wenn ymax > 0 und ymin >= 0
							if (Float.isInfinite(yi) && yip > 0) {
								yi = ymax;
							}
							if (Float.isInfinite(yi) && yip <= 0) {
								yi = -hoehe / y_intervall + ymax;
							}

							if (Float.isInfinite(yip) && yi > 0) {
								yip = ymax;
							}
							if (Float.isInfinite(yip) && yi <= 0) {
								yip = -hoehe / y_intervall + ymax;
							}
							// ==============================================================
							if (xmaxs >= 0 && xmins < 0)
								canvas.drawLine(yxachse + (breite * xi)
										/ (xmaxs - xmins), (ymax - yi)
										* y_intervall, yxachse + (breite * xip)
										/ (xmaxs - xmins), (ymax - yip)
										* y_intervall, paint_rot);

							else if (xmins >= 0)
								canvas.drawLine(
										yxachse + ((xi - xmins) * breite)
												/ (xmaxs - xmins), (ymax - yi)
												* y_intervall, yxachse
												+ ((xip - xmins) * breite)
												/ (xmaxs - xmins),
										(ymax - yip) * y_intervall, paint_rot);
							else if (xmaxs < 0)
								canvas.drawLine(
										yxachse + ((xi - xmaxs) * breite)
												/ (xmaxs - xmins), (ymax - yi)
												* y_intervall, yxachse
												+ ((xip - xmaxs) * breite)
												/ (xmaxs - xmins),
										(ymax - yip) * y_intervall, paint_rot);

						}
					}

			}
		}

		// With 31 points the first frame draws 20 segments and the second all 30; 40 is not below
		// 30, so no further redraw follows.
		vcount2++;
		// ask for the next draw while segments remain
		if (vcount2 * 20 < xwerte.length - 1)
			invalidate();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) {
		// onDraw also rereads the size from getWidth and getHeight.
		hoehe = h;
		breite = w;
	}
}

/*
 * Polynomial tools in one activity: the menu swaps layouts with setContentView for plotting,
 * integration, differentiation, two-polynomial arithmetic, factoring and long division. Keypad
 * buttons write characters into EditText fields; a calculate button parses the typed text into
 * coefficient arrays indexed by power, works on them through GPolynom or a Jama eigenvalue
 * decomposition, and shows the result in a field or a built table. The view fields, text_a,
 * text_b, operation and isMain are shared across screens, so each screen's start method must run
 * before its calculate method. A launch counter in a private file decides whether back on the menu
 * first asks for a rating.
 */
package an.Poly;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * One activity hosts every screen; the view fields below are reassigned each time a start method
 * loads a new layout, so they only point at live views while that layout is shown.
 */
public class StartCalculator extends Activity{
	
	// string which stands for the mode
	String cumulative = "NO";
	
	// button to go back to menu
	Button back_button;
	
	//ploting elements
	Button plot_button,zu_button,zu_button2,zu_button3,zu_button4,zu_button5,calc_button,calc_button2;
	/**
	 * fun_text and the four range fields are bound to the plot layout in plot_menu1 and read by
	 * plot_starten.
	 */
	EditText xvon_text, xbis_text, yvon_text, ybis_text,fun_text,fun_text2,fun_text3,xvon_text2,xbis_text2;
	/**
	 * Raw function text from the last plot request, read in plot_starten before PlotClass prepares
	 * it.
	 */
	String funktion;

	//pldisplay element
	View PlView;
	
	// results
	TextView solution_txt;

	// TextViews to display details
	TextView tv;
	
	// textviews for elements
	EditText bink_txt,binn_txt,num_txt,pfrom_txt,pto_txt,x_text,fibnr_txt,binl_txt,tab_inter;
	
	// define buttons for menu-actions
	Button wert_menu,plot_menu,exit_button,hilfe_menu,ende_menu,tab_menu,tab_button,tab_button2,extrem_menu,integ_menu;
	
	//bitmap
	Bitmap bitmap;
	
	//button
	Button plus_button,min_button,divide_button,mod_button;
	
	//string which saves the operation
	String operation = "";
	/**
	 * Last first-field input kept across screens: berechnen_cal and berechnen_long store the bink
	 * text here, the one-field calculators store their binn text, and start_cal and start_long put
	 * it back into bink when their screen is rebuilt.
	 */
	String text_a = "";
	/**
	 * Last second-field input, stored by berechnen_cal and berechnen_long and restored into binn
	 * by start_cal and start_long, so returning from a result screen keeps both entries.
	 */
	String text_b = "";
	
	// arraylist which saves coordinates
	ArrayList<float[]> plots = new ArrayList<float[]>();
	
	//check if user already rated
	Boolean rate = false;
	
	/**
	 * Runs once per activity creation: checks the timestamp, bumps the launch counter, then shows
	 * the menu. menu comes last because every screen is built by replacing the content view.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        // Logs how many milliseconds have passed since lastAdTime; that field is static, so it
        // keeps its value across activity instances in the same process. After more than 60000 ms,
        // one minute, the branch only moves the timestamp forward.
        Log.i("TRANSAPP","AD TIME DIFF"+(System.currentTimeMillis()-lastAdTime));
        if(System.currentTimeMillis()-lastAdTime>60000) {
        	lastAdTime = System.currentTimeMillis();
        	
        }
        
        // counter
        try{
            // A failure while counting is swallowed so the menu still appears; zaehler then keeps
            // whatever value it had reached.
            zugriff_zaehler();
        } catch(Exception e) {
        	
        }
        menu();
        
    }

    /**
     * Starts at 0 on each process start, so the first onCreate always sees a gap far above one
     * minute.
     */
    static long lastAdTime = 0;
    
    // counter string
    String zaehler="";
    
    /**
     * Launch counter kept in the private file pol_count. If the file opens, its first line becomes
     * zaehler, is incremented and written back, e.g. a stored 4 becomes 5. If it cannot be opened
     * the file is created with 1 and zaehler stays empty, which onBackPressed treats as the first
     * launch. The stored text is parsed with Integer.parseInt outside any try, so non-numeric
     * content throws out of this method into the catch in onCreate.
     */
    public void zugriff_zaehler() {

    	String FILENAME="pol_count";
    	String initial_inhalt="1";
    	try {
    		// openFileInput looks only in the app's own files directory and throws when pol_count
    		// does not exist yet, which routes control to the creation branch.
    		FileInputStream fis = openFileInput(FILENAME);
    		BufferedReader input = new BufferedReader(new InputStreamReader(fis));
    		
    		// Only the first line is read; readLine returns null for an empty file.
    		zaehler = input.readLine();
    		
    		input.close();
    		}
    		catch(Exception e){
    		try{
    			// First-run path: write the starting count so the next launch finds a file;
    			// zaehler is left untouched here, so the increment below is skipped on this run.
    			FileOutputStream fos = openFileOutput(FILENAME, MODE_WORLD_READABLE);
    				OutputStreamWriter osw = new OutputStreamWriter(fos);
    				osw.write(initial_inhalt);
    				osw.flush();
    				osw.close();
    		}catch(Exception e1){
    				e.printStackTrace();
    		}

    		}

    	// Skipped while zaehler is still the initial empty value and for negative counts, so only
    	// a non-negative stored count is advanced.
    	if(zaehler != "" && Integer.parseInt(zaehler)>-1) {
    		zaehler = ""+(Integer.parseInt(zaehler)+1);
    		try {
    			// MODE_PRIVATE replaces the file contents, so the new count overwrites the old
    			// text instead of being appended.
    			FileOutputStream fos = openFileOutput(FILENAME, MODE_PRIVATE);
    				OutputStreamWriter osw = new OutputStreamWriter(fos);
    				osw.write(zaehler);
    				osw.flush();
    				osw.close();
    		}catch(Exception e1){
    				e1.printStackTrace();
    		}


    	}
    }
    
    
    @Override
    protected void onStart() 
    {
    	super.onStart();

    }
	
    
    @Override
    protected void onStop() 
    {
    	super.onStop();
    }
    
    // starts main menu
    Boolean isMain = false;
    /**
     * Loads the menu layout and marks it as the main screen so onBackPressed finishes or prompts
     * instead of returning here. Each menu button first clears isMain, then builds its screen; a
     * screen's back button calls menu again, which sets the flag back.
     */
    public void menu() {
    	setContentView(R.layout.menu);
    	
    	isMain = true;
    	
    	// These button IDs belong to the menu layout, so the lookups must follow setContentView.
    	Button plot = (Button) findViewById(R.id.bgraph);
    	plot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isMain = false;
				plot_menu1();
			}
    	});
    	
    	// The integration, derivative, calculator, factoring and long-division buttons follow the
    	// same pattern: clear isMain, then build the screen.
    	Button integ = (Button) findViewById(R.id.bint);
    	integ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {		
				isMain = false;
				start_int();
			}
    	});
    	
    	Button deri = (Button) findViewById(R.id.bder);
    	deri.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isMain =false;
				start_diff();
			}
    	});
    	
    	
    	Button precalc = (Button) findViewById(R.id.bcal);
    	precalc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isMain = false;
				start_cal();
			}
    	});
    	
    	Button fac = (Button) findViewById(R.id.bfac);
    	fac.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isMain =false;
				start_fac();
			}
    	});
    	
    	Button longdivide = (Button) findViewById(R.id.blong);
    	longdivide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isMain =false;
				start_long();
			}
    	});
    }
    
    // calculates diff
    public String  berechnen_ableitung() {
    	
    	// Index i holds the coefficient of x^i, so the array covers powers 0 to GPolynom.MAXCO; an
    	// exponent above that throws ArrayIndexOutOfBoundsException, which plot_starten turns into
    	// the error dialog.
    	double[] coeffs = new double[GPolynom.MAXCO + 1];
    	double[] newCoeffs = new double[GPolynom.MAXCO + 1];
		for(int i=0;i<coeffs.length;i++) {
			coeffs[i]=0.0;
		}
		for(int i=0;i<newCoeffs.length;i++) {
			newCoeffs[i]=0.0;
		}
		// Reads the function field of the plot layout; this works only while that layout is on
		// screen, so plot_starten calls it before replacing the content with the plot view.
		String pol_str1 = ((EditText) findViewById(R.id.funktion)).getText().toString();
		// Parenthesised input is not parsed; any bracket makes the whole input the zero
		// polynomial.
		if(pol_str1.contains("(") || pol_str1.contains(")")) {
			pol_str1 = "0";
		}
		// A bare -x gets an explicit coefficient so the term later splits into a number and x,
		// e.g. 2-x becomes 2-1x.
		pol_str1 = pol_str1.replace("-x","-1x");
		// Inserts * before every x whose left neighbour is not *, + or -, so 3x^2 becomes 3*x^2
		// and -1x becomes -1*x. An x at index 0 is left alone; the string grows while looping, so
		// the next index lands on the x just shifted right, whose neighbour is now *.
		for(int j=1;j<pol_str1.length();j++) {
			if (pol_str1.charAt(j)=='x' && pol_str1.charAt(j-1)!='*' && pol_str1.charAt(j-1)!='+'&& pol_str1.charAt(j-1)!='-') { 
				pol_str1=pol_str1.substring(0,j)+"*"+pol_str1.substring(j, pol_str1.length());
			}
		}
		// Turns every minus into +- so splitting on plus keeps the sign with its term; a leading
		// +- is cut to - so the first piece is not empty. Example: 3*x^2-1*x+5 becomes
		// 3*x^2+-1*x+5.
		pol_str1 = pol_str1.replace("-", "+-");
		if(pol_str1.startsWith("+-")) {
			pol_str1 = pol_str1.substring(1,pol_str1.length());
		}
		// split takes a regular expression, in which +, ^ and * are operators, so they are swapped
		// for the plain letters p, q and v before splitting. 3*x^2+-1*x+5 becomes the terms 3vxq2,
		// -1vx and 5.
		String[] pol1 = pol_str1.replace("+", "p").replace("^","q").replace("*","v").split("p"); 
		for(int j=0;j<pol1.length;j++) {
			// Power term: the part after q is the exponent index and the part before it holds
			// coefficient, v and x. For 3vxq2 the coefficient 3 is added to coeffs[2]; a term with
			// no v, such as x^2, adds 1 or -1 by its sign.
			if(pol1[j].contains("q")) {
				String[] pot1 = pol1[j].split("q");
				if(pot1.length>0 && pot1[0].contains("v")) {
					String [] koeff1 = pot1[0].split("v");
					// Power terms add up, as the linear and constant terms below do.
					coeffs[Integer.parseInt(pot1[1])] += str_double(koeff1[0]);
				} else {
					if(pot1[0].contains("-")) {
						coeffs[Integer.parseInt(pot1[1])]+=-1.0;
					} else {
						coeffs[Integer.parseInt(pot1[1])]+=1.0;
					}
				}
			} else {
				// Linear term. Splitting x on x gives an empty array, hence the length check: a
				// bare x falls to the sign test and adds 1, while -1vx yields -1 through the v
				// split.
				if(pol1[j].contains("x")) {
					String[] pot1 = pol1[j].split("x");
					if(pot1.length>0 && pot1[0].contains("v")) {
						String [] koeff1 = pot1[0].split("v");
						coeffs[1] += str_double(koeff1[0]);
					} else {
						if(pol1[j].contains("-")) {
							coeffs[1] += -1.0;
						}else {
							coeffs[1] += 1.0;
						}
					}
				} else {
					// Anything without x is a constant; str_double also accepts a fraction such as
					// 1/2, and text it cannot parse throws NumberFormatException to the caller.
					coeffs[0] += str_double(pol1[j]);
				}
			}
		}
    	// Derivative rule: the coefficient of x^i moves to x^(i-1) times i. For 3x^2-x+5, coeffs
    	// [5,-1,3] become [-1,6], i.e. 6x-1; the constant drops out and the top slot stays 0.
    	for(int i=1;i<coeffs.length;i++) {
			newCoeffs[i-1] = (coeffs[i]*(i)); 
		}
    	GPolynom gpol1 = new GPolynom(newCoeffs);
    	// Returned as text because berechne_start hands it to PlotClass.vorbereiten, the same
    	// entry point used for the typed function.
    	return gpol1.toString();
    }
    
    // plot menu 
    public void plot_menu1() {
    	// Replaces the menu with the plot form; the fields below are rebound to this layout's
    	// views and stay valid until the next setContentView.
    	setContentView(R.layout.plot);
    	   	
    	fun_text = (EditText) findViewById(R.id.funktion);
    	xvon_text = (EditText) findViewById(R.id.xvon);
    	xbis_text = (EditText) findViewById(R.id.xbis);
    	yvon_text = (EditText) findViewById(R.id.yvon);
    	ybis_text = (EditText) findViewById(R.id.ybis);
    	plot_button = (Button) findViewById(R.id.plotbutton);
    	zu_button = (Button) findViewById(R.id.zubutton);
    	
    	// Each key here appends its character at the end of the function text and moves the cursor
    	// after it, unlike the other screens, which insert at the cursor of the focused field.
    	Button eins = (Button) findViewById(R.id.beins);
    	eins.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {			
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"1";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button two = (Button) findViewById(R.id.bzwei);
    	two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"2";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button three = (Button) findViewById(R.id.bdrei);
    	three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"3";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button four = (Button) findViewById(R.id.bvier);
    	four.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"4";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button five = (Button) findViewById(R.id.bfuenf);
    	five.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"5";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button six = (Button) findViewById(R.id.bsechs);
    	six.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"6";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button seven = (Button) findViewById(R.id.bsieben);
    	seven.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"7";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button eight = (Button) findViewById(R.id.bacht);
    	eight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"8";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button nine = (Button) findViewById(R.id.bneun);
    	nine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"9";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button zero = (Button) findViewById(R.id.bnull);
    	zero.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"0";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button mal = (Button) findViewById(R.id.bmal);
    	mal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"*";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button teil = (Button) findViewById(R.id.bteil);
    	teil.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"/";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button x = (Button) findViewById(R.id.bx);
    	x.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"x";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button min = (Button) findViewById(R.id.bmin);
    	min.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"-";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button plus = (Button) findViewById(R.id.bplus);
    	plus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"+";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button del = (Button) findViewById(R.id.bdel);
    	del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				// Drops the last character; Math.max keeps an empty field from asking for
				// substring(0, -1).
				String funk_neu = funk_alt.substring(0,Math.max(funk_alt.length()-1, 0));
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    	
    	Button pot = (Button) findViewById(R.id.bpot);
    	pot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String funk_alt = fun_text.getText().toString();
				String funk_neu = funk_alt+"^";
				fun_text.setText(funk_neu);
				fun_text.setSelection(funk_neu.length());
			}
    	});
    
    	// An exception while parsing the range bounds shows the error dialog.
    	plot_button.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			try {
    				plot_starten();
    			} catch(java.lang.Exception e) {
    				showErrorAlert();
    			}
    		}      
    	});  
    	
    	// Back to the menu, which also sets isMain again.
    	zu_button.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
    			menu();
    		}
    	});         
    }
    
    
       
    // starts plot 
    public void plot_starten() {
    	// The four range fields are parsed before the try, so a non-numeric bound reaches the plot
    	// button handler and shows the error dialog. Failures after that point, such as a function
    	// that cannot be read or a reversed x range, show it too and leave the input screen
    	// unchanged.
    	funktion = fun_text.getText().toString();
    	float xanfang = Float.parseFloat(xvon_text.getText().toString());
    	float xende = Float.parseFloat(xbis_text.getText().toString());
    	float yanfang = Float.parseFloat(yvon_text.getText().toString());
    	float yende = Float.parseFloat(ybis_text.getText().toString());
    	// x step between samples; berechne_start derives the number of points from it and PlotView
    	// receives the same value.
    	float intervall = 0.1f;
    	try {
    		// Prepares PlotClass with the typed function before any sampling, since berechne_start
    		// evaluates whatever PlotClass last prepared. If this call throws, the error dialog is
    		// shown.
    		PlotClass.vorbereiten(funktion);
    		CheckBox check = (CheckBox) findViewById(R.id.checkbox);
    		// A fresh list, because berechne_start only appends to plots; reusing the old list
    		// would carry over the previous request's arrays.
    		plots = new ArrayList<float[]>();
    		// With the checkbox ticked the derivative text from berechnen_ableitung is sampled as
    		// a second curve and also passed to PlotView; berechnen_ableitung reads the function
    		// field again on each call, so both calls give the same text.
    		if(check.isChecked()) {
    			berechne_start(xanfang,xende,yanfang,yende,intervall,berechnen_ableitung());
    			PlView = new PlotView(this,xanfang, xende, yanfang, yende,intervall,berechnen_ableitung(),plots);
    		} else {
    			berechne_start(xanfang,xende,yanfang,yende,intervall,"");
    			PlView = new PlotView(this,xanfang, xende, yanfang, yende,intervall,"",plots);	
    		}
    		// Only now is the form replaced by the drawing view, so the field reads above still
    		// found their views. isMain stays false, so back returns to the menu.
    		setContentView(PlView);    	
    	} catch(java.lang.Exception e) {
    		showErrorAlert();
    	}
    }
    
    // converts string to double
    public Double str_double(String text) {
    	double res;
		// A slash is treated as a fraction: 3/4 gives 3 divided by 4 = 0.75. A zero denominator
		// gives an infinite or NaN double rather than an exception, since the division is floating
		// point.
		if(text.contains("/")) {
			String[] str_feld = text.split("[/]");
			res = Double.parseDouble(str_feld[0])/Float.parseFloat(str_feld[1]);
		} else {
			res = Double.parseDouble(text);
		}	
		return res;
     }
    
    // calculates plot
    public void berechne_start(float xanfang, float xende, float yanfang, float yende,float intervall,String polynom) {
    	
    	// vcount is the index of the current 20-point block and also drives the loop: -1 after the
    	// increment restarts at block 0, -2 ends the loop. scount becomes 1 once the last point of
    	// the pass has been computed, after which further blocks compute nothing.
    	int vcount = 0;
    	int scount=0;
    	// A non-empty text here asks for a second pass over the same x values.
    	String ableitung = polynom;
    	// The point count is the range divided by the step, rounded, plus one, so -5 to 5 with 0.1
    	// gives 101 x values. A reversed range gives a negative array size and throws;
    	// plot_starten shows the error dialog for that, so nothing is drawn.
    	float[] xwerte = new float[(Math.round(((xende - xanfang)/intervall))+1)];
    	float[] ywerte = null;
    	// x values start at xanfang and step by intervall, e.g. from -5 with 0.1: -5, -4.9, and so
    	// on up to 5. Each is computed by multiplication rather than repeated adding, so rounding
    	// errors do not pile up along the range.
    	for(int l =0;l<xwerte.length;l++) {
    		xwerte[l] = l*intervall+xanfang;
    	}
    	// Each iteration handles one block of up to 20 pairs; the pass ends when a block starts at
    	// or past the last index.
    	while(vcount> -1) {
    		// Allocated lazily so that after the first pass sets ywerte to null, the derivative
    		// gets its own array instead of overwriting the function's values already in plots.
    		if(ywerte == null) {
        		ywerte = new float[xwerte.length];
        	}
    		// Computes y for l+1 at each step, plus y[0] on the first step, so block k fills
    		// indexes 20k+1 to 20k+20. With 101 points blocks 0 to 4 fill all of y[0..100].
    		for(int l =vcount*20;l<xwerte.length-1 && l<(vcount+1)*20;l++) {
    			if(scount==0) {
    				if(l==0) {
    					try {
    						// PlotClass.berechnen evaluates the function last passed to
    						// vorbereiten, so in the second pass these calls sample the
    						// derivative.
    						ywerte[l] = PlotClass.berechnen(xwerte[l]);
    					} catch(java.lang.Exception e) {
    						// A point that PlotClass cannot evaluate is stored as NaN instead of
    						// ending the sampling.
    						ywerte[l] = Float.NaN;
    					}
    				}
    				try {
    					ywerte[l+1] = PlotClass.berechnen(xwerte[l+1]);
    				} catch(java.lang.Exception e) {
    					ywerte[l+1] = Float.NaN;
    				}
    				// l reaches length-2 only in the block holding the final pair; after that
    				// scount stops all further computing in this pass.
    				if(l==xwerte.length-2) {
    					scount++;
    				}
    			}
    		}
    		// The array is added here and removed again at once unless this is the final block, so
    		// it ends up in plots only once, after all its points are set. For 101 points blocks 0
    		// to 4 add and remove it, and block 5, whose loop is empty, keeps it.
    		if(vcount*20<=xwerte.length-1) {
    			plots.add(ywerte);
    		}
    		if((vcount+1)*20<=xwerte.length-1) {
    			plots.remove(ywerte);
    		} else {
    			// after the function, the derivative is computed in a second pass
    			if (plots.size() == 1) {
    				if(ableitung.length()>0) {
    					try{
    						// A derivative PlotClass rejects only prints a stack trace; the second
    						// pass still runs.
    						PlotClass.vorbereiten(ableitung);
    					}catch(java.lang.Exception e) {
    						e.printStackTrace();
    					}
    					ywerte=null;
    					vcount=-1;
    					scount=0;
    				} else {
    					// No derivative requested: -2 becomes -1 after the increment, which fails
    					// the loop test.
    					vcount = -2;
    				}
    			} else {
    				vcount = -2;
    			}
    		}
    		vcount++;
    	}
    }
    
    // Starts Integration
    public void start_int () {
    	// Integration screen: binn holds the polynomial to integrate and bink receives the result.
    	setContentView(R.layout.main_int);

    	calc_button = (Button) findViewById(R.id.buttoncalc);
    	exit_button = (Button) findViewById(R.id.exitbutton);
    	
    	bink_txt = (EditText) findViewById(R.id.bink);

    	binn_txt = (EditText) findViewById(R.id.binn);
    	
    	exit_button.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
        		menu();
    		}

    	});
    	   	
    	// Any exception from parsing or GPolynom becomes the error dialog, and bink is left
    	// unchanged because it is written only at the end of berechnen_int.
    	calc_button.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
    			try {
    				berechnen_int();
    			} catch(java.lang.Exception e) {
    				showErrorAlert();
    			}
    		}

    	});
    	
		// Keypad keys insert into whichever of the two fields has focus, at its cursor, through
		// add_string_int.
		Button eins3 = (Button) findViewById(R.id.beins3);
		eins3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_int("1");		

			}
		});    	
		Button zwei3 = (Button) findViewById(R.id.bzwei3);
		zwei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_int("2");		

			}
		});
		Button drei3 = (Button) findViewById(R.id.bdrei3);
		drei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_int("3");	

			}
		});
		Button vier3 = (Button) findViewById(R.id.bvier3);
		vier3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_int("4");		

			}
		});
		Button fuenf3 = (Button) findViewById(R.id.bfuenf3);
		fuenf3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_int("5");		

			}
		});
		Button sechs3 = (Button) findViewById(R.id.bsechs3);
		sechs3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_int("6");		

			}
		});
		Button sieben3 = (Button) findViewById(R.id.bsieben3);
		sieben3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_int("7");		
			}
		});
		Button acht3 = (Button) findViewById(R.id.bacht3);
		acht3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_int("8");		
			}
		});
		Button neun3 = (Button) findViewById(R.id.bneun3);
		neun3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_int("9");
			}
		});
		Button null3 = (Button) findViewById(R.id.bnull3);
		null3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_int("0");
			}
		});
		//Buttons for simple math
		Button mal = (Button) findViewById(R.id.bmal);
		mal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_int("*");
			}
		});
		Button div = (Button) findViewById(R.id.bdiv);
		div.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_int("/");
			}
		});
		Button x = (Button) findViewById(R.id.bx);
		x.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_int("x");
			}
		});
		Button potenz = (Button) findViewById(R.id.bpot);
		potenz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_int("^");
			}
		});
		Button plus = (Button) findViewById(R.id.bplus);
		plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_int("+");
			}
		});
		Button min = (Button) findViewById(R.id.bmin);
		min.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_int("-");
			}
		});
		Button punkt = (Button) findViewById(R.id.bpunkt);
		punkt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_int(".");
			}
		});
		
		Button del = (Button) findViewById(R.id.bdel);
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The word del is a command, not text: add_string_int removes the character before
				// the cursor for it.
				add_string_int("del");
			}
		});
		
    }
    
    // adds string to string_field
    public void add_string_int(String input) {
    	// binn is the default target; bink is chosen only when it holds focus and binn does not,
    	// so with neither focused, input goes to binn.
    	EditText text_field = (EditText) findViewById(R.id.binn);

    	if(((EditText) findViewById(R.id.binn)).hasFocus()) {
    		text_field = (EditText) findViewById(R.id.binn);
    	} else {
    		if(((EditText) findViewById(R.id.bink)).hasFocus()) {
    			text_field = (EditText) findViewById(R.id.bink);
    		}
    	}
    	
    	// getSelectionStart gives -1 when the field has no cursor; the text end is used then.
    	int pos = text_field.getSelectionStart();
    	if(pos<0) {
    		pos = text_field.getText().toString().length();
    	}
		if(input != "del") {
	    	String funk_alt = text_field.getText().toString();
			// Inserts at the cursor and moves the cursor one step, as every key sends exactly one
			// character. Example: text 3x with cursor at 1 and input + gives 3+x with cursor at 2.
			String funk_neu = funk_alt.substring(0,pos)+input+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(pos+1);
		} else {
	    	String funk_alt = text_field.getText().toString();
			// Deletes the character before the cursor; at position 0 nothing is removed and the
			// cursor stays at 0.
			String funk_neu = funk_alt.substring(0,Math.max(pos-1, 0))+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(Math.max(pos-1, 0));
		}
    	
    }
    
    // calculates integration
	public void berechnen_int() {
		// Arrays indexed by power as in berechnen_ableitung; newCoeffs receives the integral.
		double[] coeffs = new double[GPolynom.MAXCO + 1];
		double[] newCoeffs = new double[GPolynom.MAXCO + 1];
		for(int i=0;i<coeffs.length;i++) {
			coeffs[i]=0.0;
		}
		for(int i=0;i<newCoeffs.length;i++) {
			newCoeffs[i]=0.0;
		}
		// The input goes through the same normalise-and-split parsing as berechnen_ableitung, so
		// the same accepted forms and exceptions apply.
		String pol_str1 = binn_txt.getText().toString();
		// Raw text, saved before parsing, so start_cal and start_long show it in bink later even
		// if parsing fails.
		text_a = pol_str1;
		if(pol_str1.contains("(") || pol_str1.contains(")")) {
			pol_str1 = "0";
		}
		pol_str1 = pol_str1.replace("-x","-1x");
		for(int j=1;j<pol_str1.length();j++) {
			if (pol_str1.charAt(j)=='x' && pol_str1.charAt(j-1)!='*' && pol_str1.charAt(j-1)!='+' && pol_str1.charAt(j-1)!='-') { 
				pol_str1=pol_str1.substring(0,j)+"*"+pol_str1.substring(j, pol_str1.length());
			}
		}
		pol_str1 = pol_str1.replace("-", "+-");
		if(pol_str1.startsWith("+-")) {
			pol_str1 = pol_str1.substring(1,pol_str1.length());
		}
		String[] pol1 = pol_str1.replace("+", "p").replace("^","q").replace("*","v").split("p"); 
		for(int j=0;j<pol1.length;j++) {
			if(pol1[j].contains("q")) {
				String[] pot1 = pol1[j].split("q");
				if(pot1.length>0 && pot1[0].contains("v")) {
					String [] koeff1 = pot1[0].split("v");
					coeffs[Integer.parseInt(pot1[1])] += str_double(koeff1[0]);
				} else {
					if(pot1[0].contains("-")) {
						coeffs[Integer.parseInt(pot1[1])]+=-1.0;
					} else {
						coeffs[Integer.parseInt(pot1[1])]+=1.0;
					}
				}
			} else {
				if(pol1[j].contains("x")) {
					String[] pot1 = pol1[j].split("x");
					if(pot1.length>0 && pot1[0].contains("v")) {
						String [] koeff1 = pot1[0].split("v");
						coeffs[1] += str_double(koeff1[0]);
					} else {
						if(pol1[j].contains("-")) {
							coeffs[1] += -1.0;
						}else {
							coeffs[1] += 1.0;
						}
					}
				} else { 
					coeffs[0] += str_double(pol1[j]);
				}
			}
		}	
    	// Integration rule: x^i becomes x^(i+1)/(i+1), rounded to three decimals, with constant
    	// term 0. Example: 6x^2+2 gives 2x^3+2x; x^2 gives 1/3, which rounds via 333.33 to 333 and
    	// so to 0.333. coeffs[MAXCO] has no slot above it and is left out.
    	for(int i=0;i<coeffs.length-1;i++) {
			newCoeffs[i+1] = Math.round(((coeffs[i]/(i+1)))*1000)/1000.0; 
		}
    	GPolynom gpol1 = new GPolynom(newCoeffs);
    	String result = gpol1.toString();
    	// The result goes into bink on the same screen; there is no layout change, so the input
    	// stays editable for another try.
    	bink_txt.setText(result);
    }
	
	// Starts diff
    public void start_diff () {
    	// Same layout pattern as integration but for the derivative: berechnen_diff reads binn and
    	// writes bink.
    	setContentView(R.layout.main_diff);

    	calc_button = (Button) findViewById(R.id.buttoncalc);
    	exit_button = (Button) findViewById(R.id.exitbutton);
    	
    	bink_txt = (EditText) findViewById(R.id.bink);

    	binn_txt = (EditText) findViewById(R.id.binn);
    	
    	exit_button.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
        		menu();
    		}

    	});
    	   	
    	// Errors become the error dialog, as on the integration screen.
    	calc_button.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
    			try {
    				berechnen_diff();
    			} catch(java.lang.Exception e) {
    				showErrorAlert();
    			}
    		}

    	});
    	
		// Keys route through add_string_diff, which behaves like add_string_int.
		Button eins3 = (Button) findViewById(R.id.beins3);
		eins3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_diff("1");		

			}
		});    	
		Button zwei3 = (Button) findViewById(R.id.bzwei3);
		zwei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_diff("2");		

			}
		});
		Button drei3 = (Button) findViewById(R.id.bdrei3);
		drei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_diff("3");	

			}
		});
		Button vier3 = (Button) findViewById(R.id.bvier3);
		vier3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_diff("4");		

			}
		});
		Button fuenf3 = (Button) findViewById(R.id.bfuenf3);
		fuenf3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_diff("5");		

			}
		});
		Button sechs3 = (Button) findViewById(R.id.bsechs3);
		sechs3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_diff("6");		

			}
		});
		Button sieben3 = (Button) findViewById(R.id.bsieben3);
		sieben3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_diff("7");		
			}
		});
		Button acht3 = (Button) findViewById(R.id.bacht3);
		acht3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_diff("8");		
			}
		});
		Button neun3 = (Button) findViewById(R.id.bneun3);
		neun3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_diff("9");
			}
		});
		Button null3 = (Button) findViewById(R.id.bnull3);
		null3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_diff("0");
			}
		});
		//Buttons for simple math
		Button mal = (Button) findViewById(R.id.bmal);
		mal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_diff("*");
			}
		});
		Button div = (Button) findViewById(R.id.bdiv);
		div.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_diff("/");
			}
		});
		Button x = (Button) findViewById(R.id.bx);
		x.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_diff("x");
			}
		});
		Button potenz = (Button) findViewById(R.id.bpot);
		potenz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_diff("^");
			}
		});
		Button plus = (Button) findViewById(R.id.bplus);
		plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_diff("+");
			}
		});
		Button min = (Button) findViewById(R.id.bmin);
		min.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_diff("-");
			}
		});
		Button punkt = (Button) findViewById(R.id.bpunkt);
		punkt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_diff(".");
			}
		});
		
		Button del = (Button) findViewById(R.id.bdel);
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_diff("del");
			}
		});
		
    }
    
    // adds string to string_field
    public void add_string_diff(String input) {
    	// Same focus and cursor rules as add_string_int: binn unless only bink has focus,
    	// insertion at the cursor, del removing the character before it.
    	EditText text_field = (EditText) findViewById(R.id.binn);

    	if(((EditText) findViewById(R.id.binn)).hasFocus()) {
    		text_field = (EditText) findViewById(R.id.binn);
    	} else {
    		if(((EditText) findViewById(R.id.bink)).hasFocus()) {
    			text_field = (EditText) findViewById(R.id.bink);
    		}
    	}
    	
    	int pos = text_field.getSelectionStart();
    	if(pos<0) {
    		pos = text_field.getText().toString().length();
    	}
		if(input != "del") {
	    	String funk_alt = text_field.getText().toString();
			String funk_neu = funk_alt.substring(0,pos)+input+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(pos+1);
		} else {
	    	String funk_alt = text_field.getText().toString();
			String funk_neu = funk_alt.substring(0,Math.max(pos-1, 0))+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(Math.max(pos-1, 0));
		}
    	
    }

	/**
	 * Parses binn like berechnen_ableitung, applies the same derivative rule and shows the result
	 * in bink; for 4x^3-2x, coeffs [0,-2,0,4] become [-2,0,12], i.e. 12x^2-2.
	 */
	public void berechnen_diff() {
		double[] coeffs = new double[GPolynom.MAXCO + 1];
		double[] newCoeffs = new double[GPolynom.MAXCO + 1];
		for(int i=0;i<coeffs.length;i++) {
			coeffs[i]=0.0;
		}
		for(int i=0;i<newCoeffs.length;i++) {
			newCoeffs[i]=0.0;
		}
		String pol_str1 = binn_txt.getText().toString();
		// Stored raw so the calculator screens can show it in bink later.
		text_a = pol_str1;
		if(pol_str1.contains("(") || pol_str1.contains(")")) {
			pol_str1 = "0";
		}
		pol_str1 = pol_str1.replace("-x","-1x");
		for(int j=1;j<pol_str1.length();j++) {
			if (pol_str1.charAt(j)=='x' && pol_str1.charAt(j-1)!='*' && pol_str1.charAt(j-1)!='+' && pol_str1.charAt(j-1)!='-') { 
				pol_str1=pol_str1.substring(0,j)+"*"+pol_str1.substring(j, pol_str1.length());
			}
		}
		pol_str1 = pol_str1.replace("-", "+-");
		if(pol_str1.startsWith("+-")) {
			pol_str1 = pol_str1.substring(1,pol_str1.length());
		}
		String[] pol1 = pol_str1.replace("+", "p").replace("^","q").replace("*","v").split("p"); 
		for(int j=0;j<pol1.length;j++) {
			if(pol1[j].contains("q")) {
				String[] pot1 = pol1[j].split("q");
				if(pot1.length>0 && pot1[0].contains("v")) {
					String [] koeff1 = pot1[0].split("v");
					coeffs[Integer.parseInt(pot1[1])] += str_double(koeff1[0]);
				} else {
					if(pot1[0].contains("-")) {
						coeffs[Integer.parseInt(pot1[1])]+=-1.0;
					} else {
						coeffs[Integer.parseInt(pot1[1])]+=1.0;
					}
				}
			} else {
				if(pol1[j].contains("x")) {
					String[] pot1 = pol1[j].split("x");
					if(pot1.length>0 && pot1[0].contains("v")) {
						String [] koeff1 = pot1[0].split("v");
						coeffs[1] += str_double(koeff1[0]);
					} else {
						if(pol1[j].contains("-")) {
							coeffs[1] += -1.0;
						}else {
							coeffs[1] += 1.0;
						}
					}
				} else { 
					coeffs[0] += str_double(pol1[j]);
				}
			}
		}	
    	// x^i contributes i times its coefficient to x^(i-1); the constant is dropped and the top
    	// slot stays 0.
    	for(int i=1;i<coeffs.length;i++) {
			newCoeffs[i-1] = (coeffs[i]*(i)); 
		}
    	GPolynom gpol1 = new GPolynom(newCoeffs);
    	String result = gpol1.toString();
    	bink_txt.setText(result);
    }
    
	// starts precalculator
	public void start_cal() {
		// Two-polynomial calculator: bink holds A and binn holds B, and each operation button
		// records its name in operation before calling berechnen_cal, which reads it to pick the
		// operation.
		setContentView(R.layout.main_cal);

		calc_button = (Button) findViewById(R.id.buttoncalc);
		exit_button = (Button) findViewById(R.id.exitbutton);

		plus_button = (Button) findViewById(R.id.buttonadd);
		min_button = (Button) findViewById(R.id.buttonsub);
		mod_button = (Button) findViewById(R.id.buttonmod);
		divide_button = (Button) findViewById(R.id.buttondiv);

		bink_txt = (EditText) findViewById(R.id.bink);
		binn_txt = (EditText) findViewById(R.id.binn);
    	// Refills both fields from the last entries so returning from the result screen, or coming
    	// from another calculator, keeps the text.
    	bink_txt.setText(text_a);
    	binn_txt.setText(text_b);

    	// back button
		exit_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				menu();
			}

		});

		
		if (bink_txt != null) {
			EditText bink = (EditText) findViewById(R.id.bink);
			bink.setText(bink_txt.getText().toString());
		}

		if (binn_txt != null) {
			EditText binn = (EditText) findViewById(R.id.binn);
			binn.setText(binn_txt.getText().toString());
		}
		// calc_button stands for multiplication.
		calc_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The name must be set before berechnen_cal runs, since it is read only there.
				operation = "mult";
				try {
					berechnen_cal();
				} catch(java.lang.Exception e) {
					showErrorAlert();
				}
			}

		});
		// plus adds A and B.
		plus_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				operation = "plus";
				try {
					berechnen_cal();
				} catch(java.lang.Exception e) {
					showErrorAlert();
				}
			}

		});
		// min calls subtract on B with A as argument.
		min_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				operation = "min";
				try {
					berechnen_cal();
				} catch(java.lang.Exception e) {
					showErrorAlert();
				}
			}

		});
		// div calls divide on B with A as argument, so binn is the dividend.
		divide_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				operation = "div";
				try {
					berechnen_cal();
				} catch(java.lang.Exception e) {
					showErrorAlert();
				}
			}

		});
		// mod calls modulus on B with A as argument.
		mod_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				operation = "mod";
				try {
					berechnen_cal();
				} catch(java.lang.Exception e) {
					showErrorAlert();
				}
			}

		});
		
		Button eins3 = (Button) findViewById(R.id.beins3);
		eins3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_cal("1");		
			}
		});    	
		Button zwei3 = (Button) findViewById(R.id.bzwei3);
		zwei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_cal("2");		
			}
		});
		Button drei3 = (Button) findViewById(R.id.bdrei3);
		drei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_cal("3");
			}
		});
		Button vier3 = (Button) findViewById(R.id.bvier3);
		vier3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_cal("4");		
			}
		});
		Button fuenf3 = (Button) findViewById(R.id.bfuenf3);
		fuenf3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_cal("5");		
			}
		});
		Button sechs3 = (Button) findViewById(R.id.bsechs3);
		sechs3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_cal("6");		
			}
		});
		Button sieben3 = (Button) findViewById(R.id.bsieben3);
		sieben3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_cal("7");		
			}
		});
		Button acht3 = (Button) findViewById(R.id.bacht3);
		acht3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_cal("8");		
			}
		});
		Button neun3 = (Button) findViewById(R.id.bneun3);
		neun3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_cal("9");
			}
		});
		Button null3 = (Button) findViewById(R.id.bnull3);
		null3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_cal("0");
			}
		});
		//Buttons for simple math
		Button mal = (Button) findViewById(R.id.bmal);
		mal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_cal("*");
			}
		});
		Button div = (Button) findViewById(R.id.bdiv);
		div.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_cal("/");
			}
		});
		Button x = (Button) findViewById(R.id.bx);
		x.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_cal("x");
			}
		});
		Button potenz = (Button) findViewById(R.id.bpot);
		potenz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_cal("^");
			}
		});
		Button plus = (Button) findViewById(R.id.bplus);
		plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_cal("+");
			}
		});
		Button min = (Button) findViewById(R.id.bmin);
		min.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_cal("-");
			}
		});
		Button punkt = (Button) findViewById(R.id.bpunkt);
		punkt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_cal(".");
			}
		});
		
		Button del = (Button) findViewById(R.id.bdel);
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_cal("del");
			}
		});

	}

    // adds string to string_field
    public void add_string_cal(String input) {
    	// Same focus and cursor rules as add_string_int, applied to the calculator's two fields.
    	EditText text_field = (EditText) findViewById(R.id.binn);

    	if(((EditText) findViewById(R.id.binn)).hasFocus()) {
    		text_field = (EditText) findViewById(R.id.binn);
    	} else {
    		if(((EditText) findViewById(R.id.bink)).hasFocus()) {
    			text_field = (EditText) findViewById(R.id.bink);
    		}
    	}
    	
    	int pos = text_field.getSelectionStart();
    	if(pos<0) {
    		pos = text_field.getText().toString().length();
    	}
		if(input != "del") {
	    	String funk_alt = text_field.getText().toString();
			String funk_neu = funk_alt.substring(0,pos)+input+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(pos+1);
		} else {
	    	String funk_alt = text_field.getText().toString();
			String funk_neu = funk_alt.substring(0,Math.max(pos-1, 0))+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(Math.max(pos-1, 0));
		}
    	
    }

    // calculates precalc
	public void berechnen_cal() {
		// Builds A from bink and B from binn with the same term parsing as the one-field screens,
		// then combines them with GPolynom according to operation.
		double[] coeffs1 = new double[GPolynom.MAXCO + 1];
		double[] coeffs2 = new double[GPolynom.MAXCO + 1];
		for(int i=0;i<coeffs1.length;i++) {
			coeffs1[i]=0.0;
		}
		for(int i=0;i<coeffs2.length;i++) {
			coeffs2[i]=0.0;
		}
		String pol_str1 = bink_txt.getText().toString();
		String pol_str2 = binn_txt.getText().toString();
		// Saved before parsing, so start_cal restores the raw text even when the computation fails
		// and the error dialog appears.
		text_a = pol_str1;
		text_b = pol_str2;
		if(pol_str1.contains("(") || pol_str1.contains(")")) {
			pol_str1 = "0";
		}
		if(pol_str2.contains("(") || pol_str2.contains(")")) {
			pol_str2 = "0";
		}
		pol_str1 = pol_str1.replace("-x","-1x");
		pol_str2 = pol_str2.replace("-x","-1x");
		for(int j=1;j<pol_str1.length();j++) {
			if (pol_str1.charAt(j)=='x' && pol_str1.charAt(j-1)!='*' && pol_str1.charAt(j-1)!='+' && pol_str1.charAt(j-1)!='-') { 
				pol_str1=pol_str1.substring(0,j)+"*"+pol_str1.substring(j, pol_str1.length());
			}
		}
		for(int j=1;j<pol_str2.length();j++) {
			if (pol_str2.charAt(j)=='x' && pol_str2.charAt(j-1)!='*' && pol_str2.charAt(j-1)!='+' && pol_str2.charAt(j-1)!='-') { 
				pol_str2=pol_str2.substring(0,j)+"*"+pol_str2.substring(j, pol_str2.length());
			}
		}
		pol_str1 = pol_str1.replace("-", "+-");
		if(pol_str1.startsWith("+-")) {
			pol_str1 = pol_str1.substring(1,pol_str1.length());
		}
		pol_str1 = pol_str1.replace("+", "p").replace("^","q").replace("*","v");
		pol_str2 = pol_str2.replace("-", "+-");
		if(pol_str2.startsWith("+-")) {
			pol_str2 = pol_str2.substring(1,pol_str2.length());
		}
		pol_str2 = pol_str2.replace("+", "p").replace("^","q").replace("*","v");
		String[] pol1 = pol_str1.split("p"); 
		// Both strings were turned into p, q and v form above, so these splits work on plain
		// letters rather than regex operators.
		String[] pol2 = pol_str2.split("p");
		for(int j=0;j<pol1.length;j++) {
			if(pol1[j].contains("q")) {
				String[] pot1 = pol1[j].split("q");
				if(pot1.length>0 && pot1[0].contains("v")) {
					String [] koeff1 = pot1[0].split("v");
					coeffs1[Integer.parseInt(pot1[1])] += str_double(koeff1[0]);
				} else {
					if(pot1[0].contains("-")) {
						coeffs1[Integer.parseInt(pot1[1])]+=-1.0;
					} else {
						coeffs1[Integer.parseInt(pot1[1])]+=1.0;
					}
				}
			} else {
				if(pol1[j].contains("x")) {
					String[] pot1 = pol1[j].split("x");
					if(pot1.length>0 && pot1[0].contains("v")) {
						String [] koeff1 = pot1[0].split("v");
						coeffs1[1] += str_double(koeff1[0]);
					} else {
						if(pol1[j].contains("-")) {
							coeffs1[1] += -1.0;
						}else {
							coeffs1[1] += 1.0;
						}
					}
				} else { 
					coeffs1[0] += str_double(pol1[j]);
				}
			}
		}				
		// Second polynomial, parsed into coeffs2 with the same term cases as the first.
		for(int j=0;j<pol2.length;j++) {
			if(pol2[j].contains("q")) {
				String[] pot2 = pol2[j].split("q");
				if(pot2.length>0 && pot2[0].contains("v")) {
					String [] koeff2 = pot2[0].split("v");
					coeffs2[Integer.parseInt(pot2[1])] += str_double(koeff2[0]);
				} else {
					coeffs2[Integer.parseInt(pot2[1])] += 1.0;
				}
			} else {
				if(pol2[j].contains("x")) {
					String[] pot2 = pol2[j].split("x");
					if(pot2.length>0 && pot2[0].contains("v")) {
						String [] koeff2 = pot2[0].split("v");
						coeffs2[1] += str_double(koeff2[0]);
					} else {
						if(pol2[j].contains("-")) {
							coeffs2[1] += -1.0;
						}else {
							coeffs2[1] += 1.0;
						}
					}
				} else { 
					coeffs2[0] += str_double(pol2[j]);
				}
			}
		}	
    	GPolynom gpol1 = new GPolynom(coeffs1);
    	GPolynom gpol2 = new GPolynom(coeffs2);
    	String result="";
    	// Operand order differs by operation: mult and plus call A's method with B, while div, min
    	// and mod call B's method with A, so binn supplies the dividend or the value subtracted
    	// from.
    	if(operation.equals("mult")) {
    		result = gpol1.multiply(gpol2).toString();
    	} else {
    		if(operation.equals("div")) {
    			result = gpol2.divide(gpol1).toString();
    		}else {
    			if(operation.equals("plus")) {
    				result = gpol1.add(gpol2).toString();
    			} else {
    				if(operation.equals("min")) {
    					result = gpol2.subtract(gpol1).toString();
    				} else {
    					if(operation.equals("mod")) {
    						result = gpol2.modulus(gpol1).toString();
    					}
    				}
    			}
    		}
    	}
    	// The result screen replaces the calculator; its back button rebuilds the calculator,
    	// which refills the fields from text_a and text_b.
    	setContentView(R.layout.ergebnis_cal);

    	back_button = (Button) findViewById(R.id.backbutton);
    	back_button.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
    			start_cal();
    		}

    	});

    	// The table gets two rows, a Result header and the result text, both styled with the row
    	// drawables and a dark grey text colour.
    	TableLayout tl = (TableLayout) findViewById(R.id.myTableLayout);

    	TableRow tr = new TableRow(this);

    	TextView et2 = new TextView(this);
    	et2.setText("Result");
    	et2.setBackgroundDrawable(getResources().getDrawable(R.drawable.row2));
    	et2.setTextColor(Color.rgb(40, 40, 40));
    	et2.setMinWidth(100);
    	tr.addView(et2);

    	// FILL_PARENT width lets each row span the table.
    	tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

    	TableRow tr1 = new TableRow(this);

    	TextView et21 = new TextView(this);
    	et21.setText(result);
    	et21.setBackgroundDrawable(getResources().getDrawable(R.drawable.row1));
    	et21.setTextColor(Color.rgb(40, 40, 40));
    	tr1.addView(et21);

    	tl.addView(tr1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

	}
	
	// start fac 
	public void start_fac() {
		// Factoring screen with a single input, binn; berechnen_fac replaces the screen with the
		// factor list.
		setContentView(R.layout.main_fac);

		calc_button = (Button) findViewById(R.id.buttoncalc);
		exit_button = (Button) findViewById(R.id.exitbutton);

		binn_txt = (EditText) findViewById(R.id.binn);

    	// back button
		exit_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				menu();
			}

		});

		calc_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {
					berechnen_fac();
				} catch(java.lang.Exception e) {
					showErrorAlert();
				}
			}

		});
		
		Button eins3 = (Button) findViewById(R.id.beins3);
		eins3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_fac("1");		
			}
		});    	
		Button zwei3 = (Button) findViewById(R.id.bzwei3);
		zwei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_fac("2");		
			}
		});
		Button drei3 = (Button) findViewById(R.id.bdrei3);
		drei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_fac("3");
			}
		});
		Button vier3 = (Button) findViewById(R.id.bvier3);
		vier3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_fac("4");		
			}
		});
		Button fuenf3 = (Button) findViewById(R.id.bfuenf3);
		fuenf3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_fac("5");		
			}
		});
		Button sechs3 = (Button) findViewById(R.id.bsechs3);
		sechs3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_fac("6");		
			}
		});
		Button sieben3 = (Button) findViewById(R.id.bsieben3);
		sieben3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_fac("7");		
			}
		});
		Button acht3 = (Button) findViewById(R.id.bacht3);
		acht3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_fac("8");		
			}
		});
		Button neun3 = (Button) findViewById(R.id.bneun3);
		neun3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_fac("9");
			}
		});
		Button null3 = (Button) findViewById(R.id.bnull3);
		null3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_fac("0");
			}
		});
		//Buttons for simple math
		Button mal = (Button) findViewById(R.id.bmal);
		mal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_fac("*");
			}
		});
		Button div = (Button) findViewById(R.id.bdiv);
		div.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_fac("/");
			}
		});
		Button x = (Button) findViewById(R.id.bx);
		x.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_fac("x");
			}
		});
		Button potenz = (Button) findViewById(R.id.bpot);
		potenz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_fac("^");
			}
		});
		Button plus = (Button) findViewById(R.id.bplus);
		plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_fac("+");
			}
		});
		Button min = (Button) findViewById(R.id.bmin);
		min.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_fac("-");
			}
		});
		Button punkt = (Button) findViewById(R.id.bpunkt);
		punkt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_fac(".");
			}
		});
		
		Button del = (Button) findViewById(R.id.bdel);
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_fac("del");
			}
		});

	}

    // adds string to string_field
    public void add_string_fac(String input) {
    	// Only binn is a target here, so there is no focus check; the cursor and del rules match
    	// add_string_int.
    	EditText text_field = (EditText) findViewById(R.id.binn);
    	
    	int pos = text_field.getSelectionStart();
    	
    	if(pos<0) {
    		pos = text_field.getText().toString().length();
    	}
		if(input != "del") {
	    	String funk_alt = text_field.getText().toString();
			String funk_neu = funk_alt.substring(0,pos)+input+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(pos+1);
		} else {
	    	String funk_alt = text_field.getText().toString();
			String funk_neu = funk_alt.substring(0,Math.max(pos-1, 0))+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(Math.max(pos-1, 0));
		}
    	
    }
    
	// calculates fac
	
	public void berechnen_fac() {
		double [] coeffs = new double[GPolynom.MAXCO + 1];
		for(int i=0;i<coeffs.length;i++) {
			coeffs[i]=0.0;
		}
		// Parsed like the other screens into coeffs, index equal to power.
		String pol_str1 = binn_txt.getText().toString();
		text_a = pol_str1;
		if(pol_str1.contains("(") || pol_str1.contains(")")) {
			pol_str1 = "0";
		}
		pol_str1 = pol_str1.replace("-x","-1x");
		for(int j=1;j<pol_str1.length();j++) {
			if (pol_str1.charAt(j)=='x' && pol_str1.charAt(j-1)!='*' && pol_str1.charAt(j-1)!='+' && pol_str1.charAt(j-1)!='-') { 
				pol_str1=pol_str1.substring(0,j)+"*"+pol_str1.substring(j, pol_str1.length());
			}
		}
		pol_str1 = pol_str1.replace("-", "+-");
		if(pol_str1.startsWith("+-")) {
			pol_str1 = pol_str1.substring(1,pol_str1.length());
		}
		pol_str1 = pol_str1.replace("+", "p").replace("^","q").replace("*","v");
		String[] pol1 = pol_str1.split("p");
		for(int j=0;j<pol1.length;j++) {
			if(pol1[j].contains("q")) {
				String[] pot1 = pol1[j].split("q");
				if(pot1.length>0 && pot1[0].contains("v")) {
					String [] koeff1 = pot1[0].split("v");
					coeffs[Integer.parseInt(pot1[1])] += str_double(koeff1[0]);
				} else {
					if(pot1[0].contains("-")) {
						coeffs[Integer.parseInt(pot1[1])]+=-1.0;
					} else {
						coeffs[Integer.parseInt(pot1[1])]+=1.0;
					}
				}
			} else {
				if(pol1[j].contains("x")) {
					String[] pot1 = pol1[j].split("x");
					if(pot1.length>0 && pot1[0].contains("v")) {
						String [] koeff1 = pot1[0].split("v");
						coeffs[1] += str_double(koeff1[0]);
					} else {
						if(pol1[j].contains("-")) {
							coeffs[1] += -1.0;
						}else {
							coeffs[1] += 1.0;
						}
					}
				} else { 
					coeffs[0] += str_double(pol1[j]);
				}
			}
		}
		// determine Eigenwerte
		int grad=GPolynom.MAXCO;
		
		// grad is the highest power with a nonzero coefficient. An all-zero polynomial, such as
		// any input with brackets, walks past index 0 and throws, which ends in the error dialog.
		while(coeffs[grad]==0.0) {
			grad--;
		}
		
		int zer =0;
		// zer is the lowest power with a nonzero coefficient, i.e. how many times x divides the
		// polynomial; those roots are 0 and are added separately.
		while(coeffs[zer]==0.0) {
			zer++;
		} 
		
		double[] lsg_re;
		double[] lsg_im;
		// Square matrix of size grad-zer for the polynomial with the x^zer factor removed.
		double[][] kmat = new double[grad-zer][grad-zer]; 
		
		if(grad-zer>0) {
			for(int i=0;i<kmat[0].length;i++) {
				for(int k=0;k<kmat[0].length;k++) {
					kmat[i][k]=0.0;
				}
			}
			// First row holds -c(k)/c(zer) for the higher coefficients and the subdiagonal holds
			// ones, so the matrix's characteristic polynomial has the reversed coefficients;
			// coeffs[zer] is nonzero by the search above. Example: x^2-3x+2 gives
			// [[1.5,-0.5],[1,0]], eigenvalues 1 and 0.5, whose reciprocals 1 and 2 are the roots.
			for(int i=0;i<kmat[0].length;i++) {
				kmat[0][i]=-((coeffs[i+1+zer]))/(coeffs[zer]);
			}
			for(int i=0;i<kmat[0].length-1;i++) {
				kmat[i+1][i] = 1;
			}
			Matrix matr = new Matrix(kmat);
			// Jama's general decomposition returns real and imaginary parts separately; complex
			// eigenvalues of a real matrix come out as conjugate pairs.
			EigenvalueDecomposition edec = new EigenvalueDecomposition(matr);

			double[] lsg_re_tmp = edec.getRealEigenvalues();
			double[] lsg_im_tmp = edec.getImagEigenvalues();
			// Room for the nonzero roots plus zer zeros.
			lsg_re = new double[lsg_re_tmp.length+zer];
			lsg_im = new double[lsg_im_tmp.length+zer];
		
			// the eigenvalues are the reciprocals of the roots
			for(int s=0;s<lsg_re_tmp.length;s++) {
				// Each eigenvalue is narrowed to float for CZahl, inverted and rounded to three
				// decimals, e.g. 1.99987 becomes 2.0.
				CZahl neu_zahl = new CZahl((float)lsg_re_tmp[s],(float)lsg_im_tmp[s]);
				CZahl result = new CZahl(1f).dividieren(neu_zahl);
				lsg_re[s] = Math.round(((result.getRe()))*1000)/1000.0;
				lsg_im[s] = Math.round(((result.getIm()))*1000)/1000.0;
			}
			// The zer zero roots go after the others.
			for (int s=0;s<zer;s++) {
				lsg_re[lsg_re_tmp.length+s]=0.0;
				lsg_im[lsg_im_tmp.length+s]=0.0;
			}
		} else {
			// grad equals zer: the input is a single term a*x^zer, so all its roots are 0 and no
			// matrix is needed.
			lsg_re = new double[zer];
			lsg_im = new double[zer];
			for (int s=0;s<zer;s++) {
				lsg_re[s]=0.0;
				lsg_im[s]=0.0;
			}
		}
		setContentView(R.layout.ergebnis_fac);

		back_button = (Button) findViewById(R.id.backbutton);
		back_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				start_fac();
			}

		});

    	TableLayout tl = (TableLayout) findViewById(R.id.myTableLayout);
    	
    	String result_str="";
    	// Leading coefficient prefix, left out when it is 1; for 2x^2-6x+4 the text starts with
    	// 2.0.
    	if(coeffs[grad]!=0.0 && coeffs[grad]!=1.0) {
    		result_str=""+coeffs[grad];
    	}
    	int count=1;
    	// Each root adds a factor joined by *: a positive real r gives (x-r), a negative one
    	// (x+|r|), zero gives x. For 2x^2-6x+4 this yields 2.0*(x-1.0)*(x-2.0), in the order the
    	// eigenvalues came.
    	for(int k=0;k<lsg_re.length;k++) {
    		if(lsg_re[k]>0.0 && lsg_im[k]==0.0) {
    			if(result_str.length()>0) {
    				result_str=result_str+"*";
    			}
    			result_str=result_str+"(x-"+lsg_re[k]+")";
    		} else {
        		if(lsg_re[k]<0.0 && lsg_im[k]==0.0) {
        			if(result_str.length()>0) {
        				result_str=result_str+"*";
        			}
        			result_str=result_str+"(x+"+(-lsg_re[k])+")";
        		} else {
            		if(lsg_re[k]==0.0 && lsg_im[k]==0.0) {
            			if(result_str.length()>0) {
            				result_str=result_str+"*";
            			}
            			result_str=result_str+"x";
            		} else {
                		// Of a conjugate pair only the member with negative imaginary part writes
                		// a factor, the real quadratic x^2-2ax+(a^2+b^2); for 1±2i that is
                		// x^2-2x+5. Its partner with positive imaginary part matches no branch and
                		// adds nothing.
                		if(lsg_im[k]<0) {
                			if(result_str.length()>0) {
                				result_str=result_str+"*";
                			}
                			double[] quad = new double[GPolynom.MAXCO + 1];
                			quad[2]=1.0;
                			quad[1]=-2.0*lsg_re[k];
                			// Both squares are rounded to three decimals before adding.
                			quad[0]=(Math.round((lsg_re[k]*lsg_re[k])*1000)/1000.0)+(Math.round((lsg_im[k]*lsg_im[k])*1000)/1000.0);
                			GPolynom pol_neu = new GPolynom(quad);
                			result_str=result_str+"("+pol_neu.toString()+")";
                		}
            		}
        		}
    		}
    		// Starts a new line once the text passes 20, 40, 60 and so on characters, checked
    		// after each factor, so breaks fall between factors.
    		if(result_str.length()>count*20) {
    			count++;
    			result_str+="\n";
    		}
    	}
    	
    	// One row with the factor text; the rest of the table comes from the ergebnis_fac layout.
    	TableRow tr = new TableRow(this);


    	TextView et = new TextView(this);

    	
    	et.setText(result_str);
    	et.setBackgroundDrawable(getResources().getDrawable(R.drawable.row2));
    	et.setTextColor(Color.rgb(40, 40, 40));
    	et.setMinWidth(100);

    	TextView et2 = new TextView(this);

    	et2.setText("");
    	et2.setBackgroundDrawable(getResources().getDrawable(R.drawable.row2));
    	et2.setTextColor(Color.rgb(40, 40, 40));
    	et2.setMinWidth(100);
    	
    	tr.addView(et);  

    	tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

    	    	
	}

	
	//starts long division 
	public void start_long() {
		// Long-division screen: bink holds the divisor and binn the dividend, both refilled from
		// text_a and text_b.
		setContentView(R.layout.main_long);

		calc_button = (Button) findViewById(R.id.buttoncalc);
		exit_button = (Button) findViewById(R.id.exitbutton);

		bink_txt = (EditText) findViewById(R.id.bink);
		binn_txt = (EditText) findViewById(R.id.binn);
    	bink_txt.setText(text_a);
    	binn_txt.setText(text_b);

    	// back button
		exit_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				menu();
			}

		});

		
		if (bink_txt != null) {
			EditText bink = (EditText) findViewById(R.id.bink);
			bink.setText(bink_txt.getText().toString());
		}

		if (binn_txt != null) {
			EditText binn = (EditText) findViewById(R.id.binn);
			binn.setText(binn_txt.getText().toString());
		}
		calc_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				operation = "mult";
				try {
				// Parse or division failures show the error dialog and leave the form in place.
				berechnen_long();
				} catch (Exception e) {
					showErrorAlert();
				}
			}

		});
		
		Button eins3 = (Button) findViewById(R.id.beins3);
		eins3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_long("1");		
			}
		});    	
		Button zwei3 = (Button) findViewById(R.id.bzwei3);
		zwei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_long("2");		
			}
		});
		Button drei3 = (Button) findViewById(R.id.bdrei3);
		drei3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_long("3");
			}
		});
		Button vier3 = (Button) findViewById(R.id.bvier3);
		vier3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_long("4");		
			}
		});
		Button fuenf3 = (Button) findViewById(R.id.bfuenf3);
		fuenf3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_long("5");		
			}
		});
		Button sechs3 = (Button) findViewById(R.id.bsechs3);
		sechs3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_long("6");		
			}
		});
		Button sieben3 = (Button) findViewById(R.id.bsieben3);
		sieben3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_long("7");		
			}
		});
		Button acht3 = (Button) findViewById(R.id.bacht3);
		acht3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_long("8");		
			}
		});
		Button neun3 = (Button) findViewById(R.id.bneun3);
		neun3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_long("9");
			}
		});
		Button null3 = (Button) findViewById(R.id.bnull3);
		null3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				add_string_long("0");
			}
		});
		//Buttons for simple math
		Button mal = (Button) findViewById(R.id.bmal);
		mal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_long("*");
			}
		});
		Button div = (Button) findViewById(R.id.bdiv);
		div.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_long("/");
			}
		});
		Button x = (Button) findViewById(R.id.bx);
		x.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_long("x");
			}
		});
		Button potenz = (Button) findViewById(R.id.bpot);
		potenz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_long("^");
			}
		});
		Button plus = (Button) findViewById(R.id.bplus);
		plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_long("+");
			}
		});
		Button min = (Button) findViewById(R.id.bmin);
		min.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_long("-");
			}
		});
		Button punkt = (Button) findViewById(R.id.bpunkt);
		punkt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_long(".");
			}
		});
		
		Button del = (Button) findViewById(R.id.bdel);
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_string_long("del");
			}
		});

	}
	
    // adds string to string_field
    public void add_string_long(String input) {
    	// Same focus and cursor rules as add_string_int, applied to the division screen's two
    	// fields.
    	EditText text_field = (EditText) findViewById(R.id.binn);

    	if(((EditText) findViewById(R.id.binn)).hasFocus()) {
    		text_field = (EditText) findViewById(R.id.binn);
    	} else {
    		if(((EditText) findViewById(R.id.bink)).hasFocus()) {
    			text_field = (EditText) findViewById(R.id.bink);
    		}
    	}
    	
    	int pos = text_field.getSelectionStart();
    	if(pos<0) {
    		pos = text_field.getText().toString().length();
    	}
		if(input != "del") {
	    	String funk_alt = text_field.getText().toString();
			String funk_neu = funk_alt.substring(0,pos)+input+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(pos+1);
		} else {
	    	String funk_alt = text_field.getText().toString();
			String funk_neu = funk_alt.substring(0,Math.max(pos-1, 0))+funk_alt.substring(pos,funk_alt.length());
			text_field.setText(funk_neu);
			text_field.setSelection(Math.max(pos-1, 0));
		}
    	
    }

    // calculates long division
	public void berechnen_long() {
		// Parses bink into the divisor and binn into the dividend with the same term rules as
		// berechnen_cal.
		double[] coeffs1 = new double[GPolynom.MAXCO + 1];
		double[] coeffs2 = new double[GPolynom.MAXCO + 1];
		for(int i=0;i<coeffs1.length;i++) {
			coeffs1[i]=0.0;
		}
		for(int i=0;i<coeffs2.length;i++) {
			coeffs2[i]=0.0;
		}
		String pol_str1 = bink_txt.getText().toString();
		String pol_str2 = binn_txt.getText().toString();
		// Saved before parsing, so start_long restores the raw text after a result or a failure.
		text_a = pol_str1;
		text_b = pol_str2;
		if(pol_str1.contains("(") || pol_str1.contains(")")) {
			pol_str1 = "0";
		}
		if(pol_str2.contains("(") || pol_str2.contains(")")) {
			pol_str2 = "0";
		}
		pol_str1 = pol_str1.replace("-x","-1x");
		pol_str2 = pol_str2.replace("-x","-1x");
		for(int j=1;j<pol_str1.length();j++) {
			if (pol_str1.charAt(j)=='x' && pol_str1.charAt(j-1)!='*' && pol_str1.charAt(j-1)!='+' && pol_str1.charAt(j-1)!='-') { 
				pol_str1=pol_str1.substring(0,j)+"*"+pol_str1.substring(j, pol_str1.length());
			}
		}
		for(int j=1;j<pol_str2.length();j++) {
			if (pol_str2.charAt(j)=='x' && pol_str2.charAt(j-1)!='*' && pol_str2.charAt(j-1)!='+'&& pol_str2.charAt(j-1)!='-') { 
				pol_str2=pol_str2.substring(0,j)+"*"+pol_str2.substring(j, pol_str2.length());
			}
		}
		pol_str1 = pol_str1.replace("-", "+-");
		if(pol_str1.startsWith("+-")) {
			pol_str1 = pol_str1.substring(1,pol_str1.length());
		}
		pol_str1 = pol_str1.replace("+", "p").replace("^","q").replace("*","v");
		pol_str2 = pol_str2.replace("-", "+-");
		if(pol_str2.startsWith("+-")) {
			pol_str2 = pol_str2.substring(1,pol_str2.length());
		}
		pol_str2 = pol_str2.replace("+", "p").replace("^","q").replace("*","v");
		String[] pol1 = pol_str1.split("p"); 
		String[] pol2 = pol_str2.split("p");
		for(int j=0;j<pol1.length;j++) {
			if(pol1[j].contains("q")) {
				String[] pot1 = pol1[j].split("q");
				if(pot1.length>0 && pot1[0].contains("v")) {
					String [] koeff1 = pot1[0].split("v");
					coeffs1[Integer.parseInt(pot1[1])] += str_double(koeff1[0]);
				} else {
					if(pot1[0].contains("-")) {
						coeffs1[Integer.parseInt(pot1[1])]+=-1.0;
					} else {
						coeffs1[Integer.parseInt(pot1[1])]+=1.0;
					}
				}
			} else {
				if(pol1[j].contains("x")) {
					String[] pot1 = pol1[j].split("x");
					if(pot1.length>0 && pot1[0].contains("v")) {
						String [] koeff1 = pot1[0].split("v");
						coeffs1[1] += str_double(koeff1[0]);
					} else {
						if(pol1[j].contains("-")) {
							coeffs1[1] += -1.0;
						}else {
							coeffs1[1] += 1.0;
						}
					}
				} else { 
					coeffs1[0] += str_double(pol1[j]);
				}
			}
		}				
		for(int j=0;j<pol2.length;j++) {
			if(pol2[j].contains("q")) {
				String[] pot2 = pol2[j].split("q");
				if(pot2.length>0 && pot2[0].contains("v")) {
					String [] koeff2 = pot2[0].split("v");
					coeffs2[Integer.parseInt(pot2[1])] += str_double(koeff2[0]);
				} else {
					coeffs2[Integer.parseInt(pot2[1])] += 1.0;
				}
			} else {
				if(pol2[j].contains("x")) {
					String[] pot2 = pol2[j].split("x");
					if(pot2.length>0 && pot2[0].contains("v")) {
						String [] koeff2 = pot2[0].split("v");
						coeffs2[1] += str_double(koeff2[0]);
					} else {
						if(pol2[j].contains("-")) {
							coeffs2[1] += -1.0;
						}else {
							coeffs2[1] += 1.0;
						}
					}
				} else { 
					coeffs2[0] += str_double(pol2[j]);
				}
			}
		}	
    	GPolynom gpol1 = new GPolynom(coeffs1);
    	GPolynom gpol2 = new GPolynom(coeffs2);
    	String result="";
    	// The text is the quotient, a line break, then +(remainder)/(divisor), all from GPolynom's
    	// text forms; divide and modulus are both called on binn's polynomial with bink's as
    	// argument.
    	result = gpol2.divide(gpol1).toString()+"\n+("+gpol2.modulus(gpol1).toString()+")/("+gpol1.toString()+")";
    	setContentView(R.layout.ergebnis_long);

    	// Back rebuilds the division form with the saved entries.
    	back_button = (Button) findViewById(R.id.backbutton);
    	back_button.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
    			start_long();
    		}

    	});

    	TableLayout tl = (TableLayout) findViewById(R.id.myTableLayout);

    	TableRow tr = new TableRow(this);

    	TextView et2 = new TextView(this);
    	et2.setText("Result");
    	et2.setBackgroundDrawable(getResources().getDrawable(R.drawable.row2));
    	et2.setTextColor(Color.rgb(40, 40, 40));
    	et2.setMinWidth(100);
    	tr.addView(et2);

    	tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

    	TableRow tr1 = new TableRow(this);

    	TextView et21 = new TextView(this);
    	et21.setText(result);
    	et21.setBackgroundDrawable(getResources().getDrawable(R.drawable.row1));
    	et21.setTextColor(Color.rgb(40, 40, 40));
    	tr1.addView(et21);

    	tl.addView(tr1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));


	}
	
    // error alert-dialog		
	public void showErrorAlert() {
		// show an AlertDialog
		AlertDialog alertDialog;
		// Error dialog used by every calculate handler; its OK listener is empty, so the button
		// only closes the dialog, as AlertDialog buttons do by default.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Error");
		alertDialog.setMessage("Value is not valid!");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();
	}
	
    // internet alert-dialog		
	public void showInternetAlert() {
		// show an AlertDialog
		AlertDialog alertDialog;
		// Shown when starting the rating intent throws, for example when no app can handle the
		// view request.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Error");
		alertDialog.setMessage("You need an internet connection!");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();
	}
	
	
	/**
	 * Rating prompt. rate is set first, so a later back press on the menu finishes instead of
	 * asking again. YES opens this app's market details page through a view intent; NO finishes
	 * the activity.
	 */
	public void showRateAlert() {
		// show an AlertDialog
		rate = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Rate this App!");
        builder.setMessage("Please Rate this App.");

        // startActivity throws when nothing can handle the intent; that case shows the internet
        // dialog instead of ending the app.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	try {
            		Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
            		myWebLink.setData(Uri.parse("market://details?id=an.Poly"));
            		startActivity(myWebLink);
            	} catch(Exception e) {
					showInternetAlert();
            	}
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               // Declining closes the activity at once, completing the back press that opened the
               // prompt.
               finish();
            }
        });
        
        builder.setIcon(R.drawable.icon);
        builder.show();
	}
	
    
	/**
	 * Back handling: on the menu, the first launch asks for a rating once and then finishes; other
	 * launches finish directly. Any other screen, including the plot view, returns to the menu.
	 */
	@Override
	public void onBackPressed() {
		// zaehler still holds its initial empty value only when pol_count could not be read in
		// this launch.
		if (zaehler == "" && isMain) {
			if (!rate) {
				showRateAlert();
			} else {
				finish();
			}
		} else {
			if(isMain) {
				finish();
			} else {
				menu();
			}
		}
	}
	

		
}

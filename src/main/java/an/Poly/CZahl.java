package an.Poly;

public class CZahl
{
	/**
	 * The fields are package-private, so classes in an.Poly can change them without the setters.
	 */
	float re, im;
	//real und imaginärteil der Komplexenzahl
	
	/**Standardkonstruktor*/
	CZahl()
	{
		re = 0;
		im = 0;
	}
	
	/**Zahl mit gegebenem Real- sowie Imaginärteil*/
	CZahl(float re, float im)
	{
		this.re = re;
		this.im = im;
	}
	
	/**Zahl mit gegebenem Realteil (Im = 0)*/
	CZahl(float re)
	{
		this.re = re;
		im = 0;
	}
	
	/**Getter und Setter für Real- und Imaginärteil*/
	public float getRe()
	{
		return re;
	}
	
	public float getIm()
	{
		return im;
	}
	
	public void setRe(float re)
	{
		this.re = re;
	}
	
	public void setIm(float im)
	{
		this.im = im;
	}
	
	/**Multiplikation mit einer komplexen Zahl*/
	public CZahl multiplizieren(CZahl faktor)
	{
		CZahl resultat = new CZahl();
		// (a+bi)(c+di) = (ac-bd) + (ad+bc)i. For example (1+2i)(3+4i) = -5+10i.
		resultat.setRe(re * faktor.getRe() - im * faktor.getIm());
		resultat.setIm(re * faktor.getIm() + im * faktor.getRe());
		//Ergebnis wird auf 3 Nachkommastellen genau gerundet ;)
		resultat.setRe(Math.round(resultat.getRe()*1000) / 1000f);
		resultat.setIm(Math.round(resultat.getIm()*1000) / 1000f);
		return resultat;
	}
	
	/**Division durch eine komplexe Zahl*/
	public CZahl dividieren(CZahl faktor)
	{
		CZahl resultat = new CZahl();
		// (a+bi)/(c+di) = ((ac+bd) + (bc-ad)i)/(c²+d²). For example (1+2i)/(3+4i) = 11/25 + 2/25 i
		// = 0.44+0.08i. A zero divisor makes float division yield NaN or Infinity rather than
		// throwing.
		resultat.setRe((re * faktor.getRe() + im * faktor.getIm()) / ((float) (Math.pow(faktor.getIm(), 2) + Math.pow(faktor.getRe(), 2))));
		resultat.setIm((im * faktor.getRe() - re * faktor.getIm()) / ((float) (Math.pow(faktor.getIm(), 2) + Math.pow(faktor.getRe(), 2))));
		//Ergebnis wird auf 3 Nachkommastellen genau gerundet ;)
		resultat.setRe(Math.round(resultat.getRe()*1000) / 1000f);
		resultat.setIm(Math.round(resultat.getIm()*1000) / 1000f);
		return resultat;
	}
	
	/**statische Division zweier komplexer Zahlen*/
	public static CZahl dividieren(CZahl faktor1, CZahl faktor2)
	{
		CZahl resultat = new CZahl();
		// Same formula as the instance version, with faktor1 as dividend and faktor2 as divisor.
		resultat.setRe((faktor1.getRe() * faktor2.getRe() + faktor1.getIm() * faktor2.getIm()) / ((float) (Math.pow(faktor2.getIm(), 2) + Math.pow(faktor2.getRe(), 2))));
		resultat.setIm((faktor1.getIm() * faktor2.getRe() - faktor1.getRe() * faktor2.getIm()) / ((float) (Math.pow(faktor2.getIm(), 2) + Math.pow(faktor2.getRe(), 2))));
		//Ergebnis wird auf 3 Nachkommastellen genau gerundet ;)
		resultat.setRe(Math.round(resultat.getRe()*1000) / 1000f);
		resultat.setIm(Math.round(resultat.getIm()*1000) / 1000f);
		return resultat;
	}
	
	/**statische Multiplikation zweier komplexer Zahlen*/
	public static CZahl multiplizieren(CZahl faktor1, CZahl faktor2)
	{
		CZahl resultat = new CZahl();
		resultat.setRe(faktor1.getRe() * faktor2.getRe() - faktor1.getIm() * faktor2.getIm());
		resultat.setIm(faktor1.getRe() * faktor2.getIm() + faktor1.getIm() * faktor2.getRe());
		//Ergebnis wird auf 3 Nachkommastellen genau gerundet ;)
		resultat.setRe(Math.round(resultat.getRe()*1000) / 1000f);
		resultat.setIm(Math.round(resultat.getIm()*1000) / 1000f);
		return resultat;
	}
	
	/**Addition zweier komplexer Zahlen*/
	public static CZahl addieren(CZahl faktor1, CZahl faktor2)
	{
		CZahl resultat = new CZahl();
		resultat.setRe(faktor1.getRe() + faktor2.getRe());
		resultat.setIm(faktor1.getIm() + faktor2.getIm());
		//Ergebnis wird auf 3 Nachkommastellen genau gerundet ;)
		resultat.setRe(Math.round(resultat.getRe()*1000) / 1000f);
		resultat.setIm(Math.round(resultat.getIm()*1000) / 1000f);
		return resultat;
	}
	
	/**das Negativ der Zahl*/
	public CZahl negativ()
	{
		// Unlike the other operations, this is not rounded.
		CZahl resultat = new CZahl();
		resultat.setRe(-re);
		resultat.setIm(-im);
		return resultat;
	}
	
	/**Betrag der Zahl*/
	public static float getBetrag(CZahl zahl)
	{
		float betrag_zahl = (float) Math.sqrt(Math.pow(zahl.getIm(), 2) + Math.pow(zahl.getRe(),2));
		return betrag_zahl;
	}
	
	/**Betrag der Zahl(dessen this-Pointer)*/
	public float getBetrag()
	{
		// Not rounded, so it may differ from values built by the rounded operations.
		return (float)Math.sqrt(Math.pow(im, 2) + Math.pow(re,2));
	}
	
	/**Argument (Polarwinkel) der gegebenen Zahl im Bereich (-pi, pi]*/
	public static float getPolarArg(CZahl zahl)
	{
		//phi-Sicherung
		float f = 0;
		//bestimme phi je nach Quadrant
		if (zahl.getRe() > 0)
		{
		// atan only covers (-pi/2, pi/2), so the left half-plane is shifted by +pi or -pi. The
		// origin matches no branch and returns 0, and -1+0i gives pi.
		f =  (float) Math.atan(zahl.getIm() / zahl.getRe());
		}
		else if (zahl.getRe() < 0 && zahl.getIm() >= 0)
		{
		f =  (float) (Math.atan(zahl.getIm() / zahl.getRe()) + Math.PI);
		}
		else if (zahl.getRe() < 0 && zahl.getIm() < 0)
		{
		f = (float) (Math.atan(zahl.getIm() / zahl.getRe()) - Math.PI);
		}
		else if (zahl.getRe() == 0 && zahl.getIm() > 0)
		{
		f = (float) (Math.PI / 2);
		}
		else if (zahl.getRe() == 0 && zahl.getIm() < 0)
		{
		f = (float) (-Math.PI / 2);
		}
		return f;
	}
	
	/**Argument (Polarwinkel) dieser Zahl im Bereich (-pi, pi]*/
	public float getPolarArg()
	{
		//phi-Sicherung
		float f = 0;
		//bestimme phi je nach Quadrant
		if (re > 0)
		{
		// Same quadrant rule as the static version; 0+0i returns 0.
		f =  (float) Math.atan(im / re);
		}
		else if (re < 0 && im >= 0)
		{
		f =  (float) (Math.atan(im / re) + Math.PI);
		}
		else if (re < 0 && im < 0)
		{
		f = (float) (Math.atan(im / re) - Math.PI);
		}
		else if (re == 0 && im > 0)
		{
		f = (float) (Math.PI / 2);
		}
		else if (re == 0 && im < 0)
		{
		f = (float) (-Math.PI / 2);
		}
		return f;
	}
	
	/**1. Wurzel der komplexen Zahl - sowie sie mag in der aktuellen Form exestieren*/
	public CZahl wurzel1()
	{
		CZahl ergebnis = new CZahl();
		// Principal root sqrt(|z|)·e^(i·phi/2). For -4, phi = pi, so the result is 2·cos(pi/2) +
		// 2·sin(pi/2)i, which rounds to 0.0+2.0i.
		float phi1 = getPolarArg() / 2;
		ergebnis.setRe((float) (Math.sqrt(getBetrag()) * Math.cos(phi1)));
		ergebnis.setRe(Math.round(ergebnis.getRe()*1000)/1000f);
		ergebnis.setIm((float) (Math.sqrt(getBetrag()) * Math.sin(phi1)));
		ergebnis.setIm(Math.round(ergebnis.getIm()*1000)/1000f);
		return ergebnis;
	}
	
	/**2. Wurzel der komplexen Zahl - sowie sie mag in der aktuellen Form exestieren*/
	public CZahl wurzel2()
	{
		CZahl ergebnis = new CZahl();
		// Adding 2pi before halving turns the angle by pi, so this is the negative of wurzel1 up
		// to rounding. For -4 it gives -2.0i.
		float phi1 = (float) (getPolarArg() + 2*Math.PI) / 2;
		ergebnis.setRe((float) (Math.sqrt(getBetrag()) * Math.cos(phi1)));
		ergebnis.setRe(Math.round(ergebnis.getRe()*1000)/1000f);
		ergebnis.setIm((float) (Math.sqrt(getBetrag()) * Math.sin(phi1)));
		ergebnis.setIm(Math.round(ergebnis.getIm()*1000)/1000f);
		return ergebnis;
	}
	
	/**Ausgabe in der Form a+bi*/
	public String toString()
	{
		//Bei negativem Imaginärteil liefert dessen Minuszeichen bereits den Operator
		return im < 0 ? "" + re + im + "i" : re + "+" + im + "i" ;
	}
}

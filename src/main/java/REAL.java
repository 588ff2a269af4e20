// jedna hodnota datoveho kanalu
public class REAL 
{
	/**
	 * Plain holder. Fields start as 0, false, false and null.
	 */
	double realvalue;
	boolean valid;		// hodnota je platna
	boolean done;		// prenos hodnoty probehl
	String errmessage;	// popis chyby prenosu
}

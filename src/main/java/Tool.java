import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

// pomocne funkce
public class Tool 
{
	// bit (-1) se pocita jako 8 bitu
	private static int bitu(int n)
	{
		// -1 is counted as 8 bits.
		return (n == -1) ? 8 : n;
	}

	// 2^n
	public static long Max(int n)
	{
		// Max(8) and Max(-1) both give 256.
		return 1L << bitu(n);
	}

	public static long MaxSigned(int n)
	{
		// MaxSigned(8) is 127 and MinSigned(8) is -128.
		return (1L << (bitu(n)-1)) - 1;
	}

	public static long MinSigned(int n)
	{
		return -(1L << (bitu(n)-1));
	}

	// i-te cislo z retezce "R,G,B"
	public static int GetParamIndex(int i, String hodnoty)
	{
		// Throws when index i is missing or the part is not a number.
		return Integer.parseInt(hodnoty.split(",")[i].trim());
	}

	// nejvetsi font, se kterym se text vejde do rozmeru komponenty
	public static Font GetMaxFont(String jmeno, int styl, Component komponenta, String text, Dimension rozmer)
	{
		// Tries sizes from the height downward. A height of 30 starts at size 30.
		for(int velikost = rozmer.height; velikost > 1; velikost--)
		{
			Font font = new Font(jmeno, styl, velikost);
			FontMetrics fm = komponenta.getFontMetrics(font);
			if(fm.stringWidth(text) <= rozmer.width && fm.getHeight() <= rozmer.height) return font;
		}
		// Nothing fits, or the height is under 2: size 1, even if the text overflows.
		return new Font(jmeno, styl, 1);
	}
}

/*
 * Checks the parsing and formatting rules that the elements rely on, without opening a page:
 * ParamParser items, Tool's type ranges, its font fitting and its list lookup, the byte length of
 * a channel loaded from ini text, the default string of a copied string-value array, and the
 * checksum and password coding of EPNP messages. Each test works on small literal inputs and
 * compares exact results.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import org.junit.jupiter.api.Test;

// pravidla, na kterych stoji prace prvku: parametry, Tool a format zprav
class PravidlaTest
{
	@Test
	void paramParserRozloziPolozky()
	{
		// The items are split on ';'. Only the first '=' splits key from value, so the '#' and '='
		// after "string=" stay in the value. The value " °C" keeps its leading space, "0x0010"
		// reads as hex 16, and "abc" is not a number, so the default 12 is returned.
		ParamParser pp = new ParamParser(" type=fix ; postfix= °C;string=Detail#href=a.ini?x=1;noValue;memaddr=0x0010;size=abc;style=2");
		assertEquals("fix", pp.getString("type"));
		assertEquals(" °C", pp.getString("postfix"));
		assertEquals("Detail#href=a.ini?x=1", pp.getString("string"));
		assertTrue(pp.isParamExists("noValue"));
		assertEquals("", pp.getString("noValue"));
		assertFalse(pp.isParamExists("none"));
		assertEquals("", pp.getString("none"));
		assertEquals(16, pp.getValue("memaddr", -1));
		assertEquals(12, pp.getValue("size", 12));
		assertEquals(-1, pp.getValue("none", -1));
		assertEquals((short) 2, pp.getValue("style", (short) 0));
	}

	@Test
	void toolMezeTypuABarvy()
	{
		// Max(16) is 2^16 = 65536 and MaxSigned/MinSigned give ±2^15 with the top one less. A
		// width of -1 gives 256 and 127, the same as 8 bits.
		assertEquals(65536L, Tool.Max(16));
		assertEquals(32767L, Tool.MaxSigned(16));
		assertEquals(-32768L, Tool.MinSigned(16));
		assertEquals(256L, Tool.Max(-1));
		assertEquals(127L, Tool.MaxSigned(-1));
		assertEquals(4294967296L, Tool.Max(32));
		// The index is zero-based and spaces around items are ignored, so index 1 of "10, 200,30"
		// is 200.
		assertEquals(200, Tool.GetParamIndex(1, "10, 200,30"));
	}

	@Test
	void toolNejvetsiFontSeVejde()
	{
		// GetMaxFont must return the largest size that fits: the text fits in 120×30 and one point
		// more does not. A zero box still gives size 1.
		Label l = new Label();
		Dimension d = new Dimension(120, 30);
		Font f = Tool.GetMaxFont("Dialog", Font.BOLD, l, "21,5 °C", d);
		FontMetrics fm = l.getFontMetrics(f);
		assertTrue(fm.stringWidth("21,5 °C") <= 120 && fm.getHeight() <= 30);
		FontMetrics vetsi = l.getFontMetrics(f.deriveFont((float) f.getSize()+1));
		assertTrue(vetsi.stringWidth("21,5 °C") > 120 || vetsi.getHeight() > 30);
		assertEquals(1, Tool.GetMaxFont("Dialog", Font.PLAIN, l, "text", new Dimension(0, 0)).getSize());
	}

	/**
	 * Builds Properties from ini-style text, so LoadParameters gets the same keys that a page file
	 * would supply.
	 */
	static Properties ini(String text) throws IOException
	{
		Properties p = new Properties();
		p.load(new StringReader(text));
		return p;
	}

	@Test
	void kanalZeSouboruZnaDelkuVBajtech() throws IOException
	{
		DataMem dm = new DataMem((MyBase) null);
		// count=4 repeats the structure four times, so 4 × 7 = 28 bytes.
		dm.LoadParameters(ini("k_mem=priority=high\nk_pmem=plc=1;memaddr=0x10\nk_fmem=count=4\nk_fmem0=type=byte\nk_fmem1=type=word\nk_fmem2=type=long\n"), "k");
		// struktura byte+word+long ma 7 bajtu
		assertEquals(28, dm.getCelkovaDelkaVBajtech());
	}

	@Test
	void kopieRetezcuDrziVychoziRetezec() throws IOException
	{
		DataStringValueArray d = new DataStringValueArray();
		// The entry value=x becomes the default string. Only the numeric entry is counted, so the
		// copy reports one value.
		d.LoadParameters(ini("k_stringval0=value=1;string=Zap\nk_stringval1=value=x;string=Jiny\n"), "k");
		DataStringValueArray kopie = new DataStringValueArray(d);
		assertEquals("Jiny", kopie.getDefaultString());
		assertEquals(1, kopie.getSizeValue());
	}

	@Test
	void zpravaMaSumuAHeslojiKoduje()
	{
		// '*'=42 '4'=52 '0'=48: 42+52+48*4+49 ('1') = 335 = 0x14F
		assertEquals("4F", QueueEPNP.suma("*400010"));
		// The encoded text must not start with the plain message. Decoding with another password,
		// or after flipping the low bit of the last character, must return null.
		String zprava = QueueEPNP.zakoduj("*400010", "123456");
		assertFalse(zprava.startsWith("*400010"));
		assertEquals("*400010", QueueEPNP.dekoduj(zprava, "123456"));
		assertNull(QueueEPNP.dekoduj(zprava, "654321"));
		int n = zprava.length()-1;
		assertNull(QueueEPNP.dekoduj(zprava.substring(0, n)+(char) (zprava.charAt(n)^1), "123456"));
	}
}

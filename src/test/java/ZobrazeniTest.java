import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

// zobrazovaci prvky ukazuji, co je v pameti PLC stand-inu DataServeru
class ZobrazeniTest
{
	@Test
	void labelUkazeTextAKanalJenMeniBarvu() throws Exception
	{
		// The label's text comes from _strings and its alignment from _font. Its channel only
		// chooses between the static colours and the limitMax colours.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "label", Stranka.kanal(16, 1, "byte")
			+"_strings=string0=Kotel;string1=dalsi\n_font=type=Dialog;size=12;alH=right\n_color=f=0,0,0;b=200,200,200\n_limitMax=value=30;b=255,0,0")))
		{
			MyLabel l = (MyLabel) s.prvek(0);
			assertEquals("Kotel", l.label.getText());
			assertEquals(Label.RIGHT, l.label.getAlignment());
			// 40 is past the limit value 30, so the limit's red background must appear.
			s.pamet()[16] = 40;
			Stranka.cekej(() -> Color.RED.equals(l.label.getBackground()), "barva limitu");
			// 10 is back under the limit, so the static grey returns and the text stays "Kotel".
			s.pamet()[16] = 10;
			Stranka.cekej(() -> new Color(200, 200, 200).equals(l.label.getBackground()), "staticka barva");
			assertEquals("Kotel", l.label.getText());
		}
	}

	@Test
	void labelMultyUkazeKazdyRetezecNaRadku() throws Exception
	{
		// No channel or refresh: the three strings are fixed, one per row of a three-row grid.
		try(Stranka s = new Stranka("pocet_zon=1\n"+Stranka.prvek(0, "labelmulty", "_strings=string0=A;string1=B b;string2=C")))
		{
			MyLabelMulty l = (MyLabelMulty) s.prvek(0);
			assertEquals("A\nB b\nC\n", Stranka.text((Panel) l.panel));
			assertEquals(3, ((GridLayout) ((Panel) l.panel).getLayout()).getRows());
		}
	}

	@Test
	void monitorFormatujeHodnotuSeSeparatoremALimitem() throws Exception
	{
		// A word with dec=1 is shown with one decimal, a ',' separator and the " °C" postfix. Past
		// 30 the background turns red.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "monitor", Stranka.kanal(16, 1, "word;dec=1")
			+"_fprint=type=fix;decimal=1;postfix= °C;separator=,\n_limitMax=value=30;f=255,255,255;b=255,0,0")))
		{
			MyMonitor m = (MyMonitor) s.prvek(0);
			// 215 with one decimal is 21,5. It is under the limit, so the background is light
			// grey.
			s.pamet()[16] = (byte) 215;
			Stranka.cekej(() -> m.label.getText().equals("21,5 °C"), "21,5 °C: "+m.label.getText());
			assertEquals(Color.lightGray, m.label.getBackground());
			// Bytes 0x38 and 0x01 make 0x0138 = 312, shown as 31,2, which is past 30 and so red.
			s.pamet()[16] = (byte) 0x38;
			s.pamet()[17] = 1;
			Stranka.cekej(() -> m.label.getText().equals("31,2 °C"), "31,2 °C: "+m.label.getText());
			assertEquals(Color.RED, m.label.getBackground());
		}
	}

	@Test
	void monitorPoleUkazeVsechnyPolozkyVRadkuNeboSloupci() throws Exception
	{
		String kanal = Stranka.kanal(0x50, 3, "byte");
		// The same three-byte channel is shown twice: by default in one row, and with
		// orientation=V in one column.
		try(Stranka s = new Stranka("pocet_zon=2\nrefresh=1\n"+Stranka.prvek(0, "monitorpole", kanal)
			+Stranka.prvek(1, "monitorpole", kanal+"_look=orientation=V")))
		{
			MyMonitorPOLE radek = (MyMonitorPOLE) s.prvek(0), sloupec = (MyMonitorPOLE) s.prvek(1);
			s.pamet()[0x50] = 1; s.pamet()[0x51] = 2; s.pamet()[0x52] = 3;
			Stranka.cekej(() -> Stranka.text((Panel) sloupec.panel).equals("1\n2\n3\n"), "polozky");
			Stranka.cekej(() -> Stranka.text((Panel) radek.panel).equals("1\n2\n3\n"), "polozky");
			// Three items give three columns in the row and three rows in the column.
			assertEquals(3, ((GridLayout) ((Panel) radek.panel).getLayout()).getColumns());
			assertEquals(3, ((GridLayout) ((Panel) sloupec.panel).getLayout()).getRows());
		}
	}

	@Test
	void monitorTestPripojiPocetOdpovedi() throws Exception
	{
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "monitortest", Stranka.kanal(16, 1, "byte"))))
		{
			MyMonitorTEST m = (MyMonitorTEST) s.prvek(0);
			s.pamet()[16] = 7;
			// The label shows the value and the answer count in brackets.
			Stranka.cekej(() -> m.pocetOdpovedi > 2 && m.label.getText().startsWith("7 ("), "7 (n)");
			int n = m.pocetOdpovedi;
			// The count can move on after the label was set, so either n or n-1 is accepted.
			assertTrue(m.label.getText().equals("7 ("+n+")") || m.label.getText().equals("7 ("+(n-1)+")"), m.label.getText());
		}
	}

	@Test
	void nStateUkazeRetezecHodnotyJinakVychozi() throws Exception
	{
		// 0 and 1 map to their strings, and the value=x entry gives the string for any other
		// value.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "nstate", Stranka.kanal(16, 1, "byte")
			+"_stringval0=value=0;string=Stop\n_stringval1=value=1;string=Běh\n_stringval2=value=x;string=neznámý")))
		{
			MyNState n = (MyNState) s.prvek(0);
			s.pamet()[16] = 1;
			Stranka.cekej(() -> n.label.getText().equals("Běh"), "Běh");
			// 5 matches no value, so the default "neznámý" is shown.
			s.pamet()[16] = 5;
			Stranka.cekej(() -> n.label.getText().equals("neznámý"), "vychozi");
		}
	}

	@Test
	void dStringUkazeTextBytuDoNuly() throws Exception
	{
		// Six unsigned bytes at 0x60 are shown as text that ends at the first zero byte.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "dstring", Stranka.kanal(0x60, 6, "byte;unsigned"))))
		{
			MyDString d = (MyDString) s.prvek(0);
			byte[] p = s.pamet();
			// 0x63 is still zero, so the 'x' at 0x64 is not shown yet.
			p[0x60] = (byte) 0xC8; p[0x61] = 'a'; p[0x62] = 'j'; p[0x64] = 'x';
			Stranka.cekej(() -> d.label.getText().equals("Čaj"), "Čaj: "+d.label.getText());
			// Filling 0x63 removes the terminator, and the text runs on to the zero at 0x65.
			p[0x63] = '!';
			Stranka.cekej(() -> d.label.getText().equals("Čaj!x"), "Čaj!x: "+d.label.getText());
		}
	}

	@Test
	void progressBarUkazeHodnotuVRozsahu() throws Exception
	{
		// A 0–200 range with a "%" postfix and no decimals. The second bar adds orientation=V and
		// noValue.
		String kanal = Stranka.kanal(16, 1, "byte;unsigned")+"_minmax=min=0;max=200\n_fprint=type=fix;decimal=0;postfix= %";
		try(Stranka s = new Stranka("pocet_zon=2\nrefresh=1\n"+Stranka.prvek(0, "progressbar", kanal)
			+Stranka.prvek(1, "progressbar", kanal+"\n_look=orientation=V;noValue")))
		{
			JProgressBar bar = ((MyProgressBar) s.prvek(0)).bar, svisly = ((MyProgressBar) s.prvek(1)).bar;
			assertEquals(200, bar.getMaximum());
			s.pamet()[16] = (byte) 150;
			// 150 must set both the bar's value and its string "150 %".
			Stranka.cekej(() -> bar.getValue() == 150 && bar.getString().equals("150 %"), "150");
			assertTrue(bar.isStringPainted());
			assertEquals(JProgressBar.HORIZONTAL, bar.getOrientation());
			assertEquals(JProgressBar.VERTICAL, svisly.getOrientation());
			// noValue must leave the vertical bar without a painted string.
			assertFalse(svisly.isStringPainted());
		}
	}
}

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

// vstupni prvky zapisuji do pameti PLC stand-inu a ukazuji hodnotu prectenou zpet
class VstupTest
{
	/**
	 * Reads a 16-bit word low byte first, the order in which DataServer stores values. For
	 * example, bytes 125 and 0 give 125.
	 */
	static int slovo(byte[] p, int a)
	{
		return (p[a] & 0xFF) | (p[a+1] & 0xFF) << 8;
	}

	@Test
	void buttonZapiseSvouHodnotu() throws Exception
	{
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "button", Stranka.kanal(16, 1, "byte")
			+"_stringval0=value=42;string=Nastav")))
		{
			MyButton b = (MyButton) s.prvek(0);
			assertEquals("Nastav", b.button.getLabel());
			// The click is sent only once the button is enabled, which the test expects after the
			// first read.
			Stranka.cekej(() -> b.button.isEnabled(), "prvni cteni");
			Stranka.klik(b.button);
			Stranka.cekej(() -> s.pamet()[16] == 42, "zapsano 42");
		}
	}

	@Test
	void textFieldEditujeOdmitneChybuAZapiseEnterem() throws Exception
	{
		// A word with dec=1 is shown with one decimal and a ',' separator, within the range 0–100.
		// editor_color is the yellow background expected while editing.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\neditor_color=f=0,0,0;b=255,255,0\n"+Stranka.prvek(0, "textfield",
			Stranka.kanal(16, 1, "word;dec=1")+"_fprint=type=fix;decimal=1;separator=,\n_minmax=min=0;max=100")))
		{
			MyTextField t = (MyTextField) s.prvek(0);
			// A raw value of 5 with one decimal is shown as "0,5".
			s.pamet()[16] = 5;
			Stranka.cekej(() -> t.pole.getText().equals("0,5"), "precteno 0,5");
			// cteni (ProcessData) drzi zamek prvku, takze stisk neprijde mezi text a barvu precteneho
			EventQueue.invokeAndWait(() -> { synchronized(t) { t.pole.dispatchEvent(new KeyEvent(t.pole, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '1')); } });
			// Typing one character must switch the field to the editor's yellow background.
			assertEquals(new java.awt.Color(255, 255, 0), t.pole.getBackground());
			t.pole.setText("abc");
			Stranka.klik(t.pole);
			// zavriZpravu waits for the message dialog, then closes it and returns its labels.
			assertTrue(Stranka.zavriZpravu().contains("Neplatné číslo (abc)"));
			t.pole.setText("100,5");
			Stranka.klik(t.pole);
			assertTrue(Stranka.zavriZpravu().contains("mimo rozsah 0,0 - 100,0"));
			// After the rejected 100,5 the text stays as typed and the word is still 5.
			Thread.sleep(300);
			assertEquals("100,5", t.pole.getText());
			assertEquals(5, slovo(s.pamet(), 16));
			t.pole.setText("12,5");
			Stranka.klik(t.pole);
			// "12,5" with one decimal is stored as 125.
			Stranka.cekej(() -> slovo(s.pamet(), 16) == 125, "zapsano 125");
			s.pamet()[16] = 126;
			// After the write, a change of memory to 126 must reach the field again, and edituje
			// must be false.
			Stranka.cekej(() -> t.pole.getText().equals("12,6") && !t.edituje, "precteno zpet 12,6");
		}
	}

	@Test
	void spinKrokujeVRozsahuAZapisuje() throws Exception
	{
		// A byte channel limited to 0–6, so a step up from 5 reaches the maximum.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "spin", Stranka.kanal(16, 1, "byte")+"_minmax=min=0;max=6")))
		{
			MySpin spin = (MySpin) s.prvek(0);
			s.pamet()[16] = 5;
			Stranka.cekej(() -> spin.label.getText().equals("5") && spin.nahoru.isEnabled(), "precteno 5");
			Stranka.klik(spin.nahoru);
			Stranka.cekej(() -> spin.label.getText().equals("6"), "zapsano a precteno 6");
			Stranka.cekej(() -> spin.nahoru.isEnabled(), "povoleno");
			// A second step up at the maximum 6 must leave memory at 6.
			Stranka.klik(spin.nahoru);
			Thread.sleep(300);
			assertEquals(6, s.pamet()[16]);
			Stranka.klik(spin.dolu);
			Stranka.cekej(() -> s.pamet()[16] == 5, "zapsano 5");
		}
	}

	@Test
	void sliderSledujeHodnotuAZapiseNovouPolohu() throws Exception
	{
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "slider", Stranka.kanal(16, 1, "byte;unsigned")+"_minmax=min=0;max=200")))
		{
			MySlider m = (MySlider) s.prvek(0);
			// The slider's maximum comes from _minmax max=200.
			assertEquals(200, m.slider.getMaximum());
			s.pamet()[16] = 50;
			Stranka.cekej(() -> m.slider.getValue() == 50 && m.slider.isEnabled(), "sleduje 50");
			EventQueue.invokeAndWait(() -> m.slider.setValue(180));
			// With an unsigned byte, 180 is stored as the Java byte (byte)180.
			Stranka.cekej(() -> s.pamet()[16] == (byte) 180, "zapsano 180");
		}
	}

	@Test
	void radioButtonVybereHodnotuAZapiseKliknutou() throws Exception
	{
		// Three string values map 0, 5 and 9 to the three check boxes in order.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "radiobutton", Stranka.kanal(16, 1, "byte")
			+"_stringval0=value=0;string=Stop\n_stringval1=value=5;string=Běh\n_stringval2=value=9;string=Porucha")))
		{
			MyRadioButton r = (MyRadioButton) s.prvek(0);
			Checkbox porucha = (Checkbox) r.komponenty.get(2);
			s.pamet()[16] = 5;
			Stranka.cekej(() -> r.skupina.getSelectedCheckbox() == r.komponenty.get(1), "vybran Běh");
			// 3 matches no string value, so no box may stay selected.
			s.pamet()[16] = 3;
			Stranka.cekej(() -> r.skupina.getSelectedCheckbox() == null, "nic nevybrano");
			Stranka.cekej(() -> porucha.isEnabled(), "povoleno");
			// Selecting the third box, Porucha, must write its value 9.
			EventQueue.invokeAndWait(() -> porucha.dispatchEvent(new ItemEvent(porucha, ItemEvent.ITEM_STATE_CHANGED, porucha, ItemEvent.SELECTED)));
			Stranka.cekej(() -> s.pamet()[16] == 9, "zapsano 9");
		}
	}

	@Test
	void kalendarUkazeDatumADialogemZapiseNove() throws Exception
	{
		// The channel at 0x70 holds a day byte, a month byte and an unsigned year word.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "kalendar", Stranka.kanal(0x70, 1, "byte")
			+"_fmem1=type=byte\n_fmem2=type=word;unsigned")))
		{
			MyKalendar k = (MyKalendar) s.prvek(0);
			byte[] p = s.pamet();
			// The year word is 0x07E8 = 2024, low byte first.
			p[0x70] = 12; p[0x71] = 3; p[0x72] = (byte) 0xE8; p[0x73] = 7;
			Stranka.cekej(() -> k.button.getLabel().equals("12.3.2024") && k.button.isEnabled(), "12.3.2024");
			Stranka.klik(k.button);
			Dialog d = Stranka.cekejDialog();
			assertTrue(d instanceof DialogPack && d.isModal());
			k.pole[0].setText("x");
			// A non-numeric day must stop the write, so the day byte stays 12.
			EventQueue.invokeAndWait(() -> k.DataMemWRITEasynchron(0));
			Thread.sleep(300);
			assertEquals(12, p[0x70]);
			k.pole[0].setText("1"); k.pole[1].setText("2"); k.pole[2].setText("2025");
			EventQueue.invokeAndWait(() -> k.DataMemWRITEasynchron(0));
			Stranka.cekej(() -> k.button.getLabel().equals("1.2.2025"), "1.2.2025");
			// The year 2025 is written as a word at 0x72.
			assertEquals(2025, slovo(p, 0x72));
			d.dispose();
		}
	}

	@Test
	void buttonUrlOtevreDialogIniNeboDokument() throws Exception
	{
		// Value 1 links to detail.ini. The value=x entry, a link to index.html, is the default for
		// any other value.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+Stranka.prvek(0, "buttonurl", Stranka.kanal(16, 1, "byte")
			+"_stringval0=value=1;string=Detail#href=detail.ini\n_stringval1=value=x;string=Web#href=index.html")))
		{
			s.soubor("detail.ini", "pozadi=pozadi.png\nrefresh=1\nkontejner_box=x=0;y=0;w=200;h=100\npocet_zon=2\n"
				+Stranka.prvek(0, "monitor", Stranka.kanal(0x20, 1, "byte"))
				+Stranka.prvek(1, "buttonurl", "_stringval0=value=x;string=Zpet#href=x.ini"));
			MyButtonURL u = (MyButtonURL) s.prvek(0);
			// Memory 0 matches no value, so the default label "Web" is shown.
			assertEquals("Web", u.button.getLabel());
			Stranka.klik(u.button);
			// Clicking the default link must pass index.html to showDocument, which the viewer
			// records in dokument.
			Stranka.cekej(() -> s.viewer.dokument != null && s.viewer.dokument.endsWith("/index.html"), "dokument");
			s.pamet()[16] = 1;
			Stranka.cekej(() -> u.button.getLabel().equals("Detail") && u.cil.equals("detail.ini"), "Detail");
			s.pamet()[0x20] = 33;
			Stranka.klik(u.button);
			// detail.ini opens in a DialogPack titled with the string of the matched value.
			DialogPack d = (DialogPack) Stranka.cekejDialog();
			assertEquals("Detail", d.getTitle());
			MyMonitor m = (MyMonitor) d.listMyBase.poleprvku[0];
			Stranka.cekej(() -> m.label.getText().equals("33"), "ziva hodnota v dialogu");
			// The button inside the dialog is expected to have no parent container.
			assertNull(d.listMyBase.poleprvku[1].myBaseBorder.getParent());
			d.dispose();
			// After dispose, the dialog's element list must leave the applet's read list.
			Stranka.cekej(() -> !s.applet.listArrayMyBase.array.contains(d.listMyBase), "dialog odebran ze cteni");
		}
	}
}

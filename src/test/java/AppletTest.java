/*
 * Runs the applet end to end through Stranka, which the tests use as a closable resource holding
 * the applet, its viewer, a DataServer and its memory array. Each test writes an INI page, changes
 * memory bytes or clicks components, and polls with Stranka.cekej until the element shows the
 * expected state. The tests cover bit writes and read-back, both error display modes, a wrong
 * password, a server outage and recovery, enable and event control channels, and the relative
 * rates of HI and LOW reads. Load errors are checked through chybaStranky, which returns the text
 * the applet shows in place of elements.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Label;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

// start apletu, datove spojeni, chybovy stav, ridici kanaly a cykly cteni
class AppletTest
{
	/**
	 * Defines a bitarray element with two entries, for bits 0 and 3, that reads one unsigned byte
	 * at address 0x50 of PLC 1 with high priority.
	 */
	static final String BITY = "prvek0=bitarray\nprvek0_box=x=10;y=10;w=200;h=30\n"
		+"prvek0_stringval0=value=0;string=B0#B0 zap\nprvek0_stringval1=value=3;string=B3#B3 zap\n"
		+"prvek0_mem=priority=high\nprvek0_pmem=plc=1;memaddr=0x0050\nprvek0_fmem=count=1\nprvek0_fmem0=type=byte;unsigned\n";

	// monitor prvku N na adrese, plc a priorite
	static String monitor(int n, String typ, int plc, int adresa, String priorita)
	{
		String p = "prvek"+n;
		// Example: monitor(1, "monitor", 5, 0x10, "high") places the element at y=50 and reads one
		// byte at address 16 of PLC 5.
		return p+"="+typ+"\n"+p+"_box=x=10;y="+(40*n+10)+";w=150;h=30\n"+p+"_mem=priority="+priorita+"\n"
			+p+"_pmem=plc="+plc+";memaddr="+adresa+"\n"+p+"_fmem=count=1\n"+p+"_fmem0=type=byte\n";
	}

	static String chyby(MyBase prvek)
	{
		// Turns the error array into text for assertion messages.
		return Arrays.toString(prvek.errStringPole);
	}

	@Test
	void startBitArrayZapiseBitAUkazeStavPrectenyZpet() throws Exception
	{
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+BITY))
		{
			MyBitArray bity = (MyBitArray) s.prvek(0);
			assertEquals(s.applet, bity.myBaseBorder.getParent());
			assertEquals(new java.awt.Point(10, 10), bity.myBaseBorder.getLocation());
			assertTrue(s.viewer.status.contains(":"+s.server.server.getLocalPort()));
			// Waits for the first read, which enables the buttons, before clicking.
			Stranka.cekej(() -> bity.poleButton[1].isEnabled(), "prvni cteni");
			Stranka.klik(bity.poleButton[1]);
			// The second button belongs to bit 3, so the write sets the byte to 8.
			Stranka.cekej(() -> s.pamet()[0x50] == 8, "bit 3 zapsan");
			// A byte of 9 has bits 0 and 3 set, so the next read switches both labels to their
			// second text.
			s.pamet()[0x50] = 9;
			Stranka.cekej(() -> bity.poleButton[0].getLabel().equals("B0 zap"), "bit 0 precten");
			assertEquals("B3 zap", bity.poleButton[1].getLabel());
		}
		// bez polozek nema tlacitka, stranka se presto nacte
		try(Stranka s = new Stranka("pocet_zon=1\nprvek0=bitarray\nprvek0_box=x=10;y=10;w=200;h=30\n"))
		{
			assertEquals(s.applet, s.prvek(0).myBaseBorder.getParent());
		}
	}

	@Test
	void adresaMimoPametAChybnyPLCUkazouChybuPopiskem() throws Exception
	{
		// Puts one monitor at 0x1000, outside PLC memory, and one on PLC 5; each is expected to
		// report its own error code.
		try(Stranka s = new Stranka("pocet_zon=2\nrefresh=1\nerrormode=1\n"
			+monitor(0, "monitor", 1, 0x1000, "high")+monitor(1, "monitor", 5, 0x10, "high")))
		{
			MyBase mimo = s.prvek(0), plc = s.prvek(1);
			Stranka.cekej(() -> mimo.errState && plc.errState, "chybovy stav");
			assertTrue(chyby(mimo).contains("[chyba 0x13]"), chyby(mimo));
			assertTrue(chyby(plc).contains("[chyba 0x07]"), chyby(plc));
			// errormode 1 shows the error as a label inside the element's border.
			assertEquals("Chyba dat (1)", mimo.errLabel.getText());
			assertEquals(mimo.myBaseBorder, mimo.errLabel.getParent());
			assertEquals(2, mimo.myBaseBorder.getInsets().top);
		}
	}

	@Test
	void chybovyStavSTlacitkemVypiseZpravyAZmizi() throws Exception
	{
		// With refresh 30 the LOW cycle repeats only every 30000 ms, so after the first read,
		// which start runs at once, no further read comes during the test.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=30\nerrormode=2\n"+monitor(0, "monitor", 1, 0x1000, "low")))
		{
			MyBase prvek = s.prvek(0);
			Stranka.cekej(() -> prvek.errState, "chybovy stav");
			assertEquals("Chyba dat (1)", prvek.errButton.getLabel());
			// errormode 2 shows a button whose click opens a message; zavriZpravu closes it and
			// returns its text.
			Stranka.klik(prvek.errButton);
			assertTrue(Stranka.zavriZpravu().contains("mimo paměť automatu"));
			Stranka.cekej(() -> !prvek.errState && prvek.errButton.getParent() == null, "chyba zrusena");
		}
	}

	@Test
	void chybneHesloKomunikace() throws Exception
	{
		// A communication password that differs from the server's makes dekoduj fail the checksum,
		// which is reported as the password message expected here.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\nerrormode=1\n"+monitor(0, "monitor", 1, 0x10, "high"), "654321"))
		{
			Stranka.cekej(() -> s.prvek(0).errState, "chybovy stav");
			assertTrue(chyby(s.prvek(0)).contains("chybné heslo komunikace"), chyby(s.prvek(0)));
		}
	}

	@Test
	void zastavenyDataServerNeodpovidaACyklyPokracujiPoChybe() throws Exception
	{
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\nerrormode=1\n"+monitor(0, "monitor", 1, 0x10, "high")))
		{
			MyMonitor m = (MyMonitor) s.prvek(0);
			int port = s.server.server.getLocalPort();
			s.pamet()[0x10] = 7;
			Stranka.cekej(() -> m.label.getText().equals("7"), "hodnota");
			// Once the server stops, replies are missing and the element reports that the data
			// source does not answer.
			s.server.close();
			Stranka.cekej(() -> m.errState, "chybovy stav");
			assertTrue(chyby(m).contains("zdroj dat neodpovídá"), chyby(m));
			// A new server on the same port is reached because QueueEPNP reconnects lazily after
			// dropping the socket.
			s.server = new DataServer(port, Stranka.HESLO, "1");
			new Thread(s.server).start();
			s.pamet()[0x10] = 8;
			Stranka.cekej(() -> !m.errState && m.label.getText().equals("8"), "cteni po chybe");
		}
	}

	@Test
	void enableKanalSkryjeZakazeAPovoliPrvek() throws Exception
	{
		// Adds an enable channel at 0x11: value 0 hides the element, 1 shows it disabled and 2
		// enables it.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\n"+monitor(0, "monitor", 1, 0x10, "high")
			+"prvek0_enable_mem=priority=high\nprvek0_enable_pmem=plc=1;memaddr=0x11\nprvek0_enable_fmem=count=1\nprvek0_enable_fmem0=type=byte\n"))
		{
			MyMonitor m = (MyMonitor) s.prvek(0);
			Stranka.cekej(() -> !m.myBaseBorder.isVisible(), "0 skryje");
			s.pamet()[0x11] = 1;
			Stranka.cekej(() -> m.myBaseBorder.isVisible() && !m.label.isEnabled() && m.prvekIsDisable, "1 zakaze");
			s.pamet()[0x11] = 2;
			Stranka.cekej(() -> m.label.isEnabled() && !m.prvekIsDisable, "2 povoli");
		}
	}

	@Test
	void eventKanalSResetemOtevreCilAVynulujeSe() throws Exception
	{
		// Adds an event channel with resetevent at 0x20; a non-zero value fires the event, which
		// opens the entry's target, and the channel is written back to 0.
		try(Stranka s = new Stranka("pocet_zon=1\nrefresh=1\nprvek0=buttonurl\nprvek0_box=x=10;y=10;w=150;h=30\n"
			+"prvek0_stringval0=value=x;string=Web#href=index.html\n"
			+"prvek0_event_mem=priority=high;resetevent\nprvek0_event_pmem=plc=1;memaddr=0x20\nprvek0_event_fmem=count=1\nprvek0_event_fmem0=type=byte\n"))
		{
			s.pamet()[0x20] = 3;
			Stranka.cekej(() -> s.pamet()[0x20] == 0, "event vynulovan");
			Stranka.cekej(() -> s.viewer.dokument != null, "cil otevren");
			// getAbsUrl resolves the target against the page folder, so the opened document ends
			// with that folder's name and "/index.html".
			assertTrue(s.viewer.dokument.endsWith(s.slozka.getFileName()+"/index.html"), s.viewer.dokument);
		}
	}

	@Test
	void kanalyHIJsouCtenyCastejiNezLOW() throws Exception
	{
		// Two monitortest elements read the same byte, one HI and one LOW; with refresh 1 the HI
		// cycle is 100 ms and the LOW cycle 1000 ms, so HI should get more than three times as
		// many replies.
		try(Stranka s = new Stranka("pocet_zon=2\nrefresh=1\n"+monitor(0, "monitortest", 1, 0x10, "high")+monitor(1, "monitortest", 1, 0x10, "low")))
		{
			MyMonitorTEST hi = (MyMonitorTEST) s.prvek(0), low = (MyMonitorTEST) s.prvek(1);
			Stranka.cekej(() -> low.pocetOdpovedi >= 3, "tri LOW cykly");
			assertTrue(hi.pocetOdpovedi > 3*low.pocetOdpovedi, hi.pocetOdpovedi+" HI, "+low.pocetOdpovedi+" LOW");
		}
	}

	// text, ktery aplet ukaze misto prvku
	static String chybaStranky(String ini, String soubor) throws Exception
	{
		// Writes stranka.ini into a new temporary folder, and the applet then loads the file named
		// by soubor from there.
		Path slozka = Files.createTempDirectory("visxport");
		Files.writeString(slozka.resolve("stranka.ini"), ini);
		AppletViewer viewer = new AppletViewer(slozka.toString(), "ini="+soubor, "port=1", "password=123456");
		try
		{
			// Loading fails before any element is added, so component 0 is the error label that
			// init adds.
			return ((Label) viewer.spust().getComponent(0)).getText();
		}
		finally
		{
			viewer.zavri();
		}
	}

	// zprava, kterou stranka ukaze pri nacitani, a text chyby
	static String zpravaAChyba(String ini) throws Exception
	{
		// One-element array so the lambda can hand its result back.
		String[] zprava = new String[1];
		// A separate thread, started before loading, closes the message the page shows while
		// loading and keeps its text.
		Thread t = new Thread(() -> zprava[0] = Stranka.zavriZpravu());
		t.start();
		String chyba = chybaStranky("pozadi=p.png\n"+ini, "stranka.ini");
		t.join();
		return zprava[0]+chyba;
	}

	@Test
	void chybnaStrankaUkazeChybu() throws Exception
	{
		// The named file does not exist, which gives the load error.
		assertTrue(chybaStranky("pozadi=p.png\npocet_zon=0\n", "neni.ini").startsWith("Chyba pri nacitani souboru"));
		// bez pocet_zon i bez pozadi
		assertTrue(chybaStranky("refresh=1\n", "stranka.ini").startsWith("nejedna se o soubor vizualizace"));
		// pocet_zon says 2 but only one element is defined, so the count message comes first,
		// followed by the page error.
		String chyba = zpravaAChyba("pocet_zon=2\n"+monitor(0, "monitor", 1, 0x10, "low"));
		assertTrue(chyba.startsWith("Chyba v souboru HTML - nesouhlasi pocet prvku.") && chyba.contains("nejedna se o soubor vizualizace"), chyba);
		// An unknown element type gives its own message before the page error.
		chyba = zpravaAChyba("pocet_zon=2\nprvek1=neznamy\n"+monitor(0, "monitor", 1, 0x10, "low"));
		assertTrue(chyba.startsWith("Nezname jmeno prvku.") && chyba.contains("nejedna se o soubor vizualizace"), chyba);
	}
}

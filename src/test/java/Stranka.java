import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;

// stranka apletu na stand-inech: DataServer (PLC 1) na volnem portu a AppletViewer nad docasnou slozkou
class Stranka implements AutoCloseable
{
	static final String HESLO = "123456";
	final Path slozka;
	DataServer server;
	AppletViewer viewer;
	VisXPort applet;

	Stranka(String ini) throws IOException
	{
		this(ini, HESLO);
	}

	// ini: radky stranky bez pozadi a kontejneru; hesloApletu muze byt jine nez heslo serveru
	Stranka(String ini, String hesloApletu) throws IOException
	{
		// The page is written in Windows-1250, like soubor, so texts such as "Běh" survive the
		// round trip.
		slozka = Files.createTempDirectory("visxport");
		Files.write(slozka.resolve("stranka.ini"),
			("pozadi=pozadi.png\nkontejner_box=x=0;y=0;w=400;h=300\n"+ini).getBytes(Charset.forName("Windows-1250")));
		// Port 0 lets the system pick a free port, read back through getLocalPort. Only PLC 1 has
		// memory.
		server = new DataServer(0, HESLO, "1");
		// run loops on accept until close, so it needs its own thread.
		new Thread(server).start();
		viewer = new AppletViewer(slozka.toString(), "ini=stranka.ini", "port="+server.server.getLocalPort(), "password="+hesloApletu);
		applet = viewer.spust();
	}

	// radky prvku N: typ, box a klice "_pripona=hodnota" oddelene \n
	static String prvek(int n, String typ, String klice)
	{
		// Rows are 40 apart, so the 30-high boxes never overlap: element 2 sits at y=90.
		String s = "prvek"+n+"="+typ+"\nprvek"+n+"_box=x=10;y="+(40*n+10)+";w=150;h=30\n";
		for(String k : klice.split("\n")) s += "prvek"+n+k+"\n";
		return s;
	}

	// rychle cteny kanal PLC 1: pocet polozek typu na adrese
	static String kanal(int adresa, int pocet, String typ)
	{
		// memaddr is decimal here, unlike the "0x" form.
		return "_mem=priority=high\n_pmem=plc=1;memaddr="+adresa+"\n_fmem=count="+pocet+"\n_fmem0=type="+typ+"\n";
	}

	void soubor(String jmeno, String text) throws IOException
	{
		Files.write(slozka.resolve(jmeno), text.getBytes(Charset.forName("Windows-1250")));
	}

	MyBase prvek(int i)
	{
		return applet.listMyBase.poleprvku[i];
	}

	byte[] pamet()
	{
		// This is the server's live array, so writes to it are what the next read returns.
		return server.pameti.get(1);
	}

	static void cekej(BooleanSupplier podminka, String co)
	{
		long konec = System.currentTimeMillis()+5000;
		// The condition is checked once more after the loop, so a last-moment success still
		// passes. Interruption ends the wait early.
		while(!podminka.getAsBoolean() && System.currentTimeMillis() < konec)
			try { Thread.sleep(20); } catch(InterruptedException e) { break; }
		assertTrue(podminka.getAsBoolean(), co);
	}

	// stisk tlacitka nebo Enter v poli, ve vlakne udalosti
	static void klik(Component c)
	{
		// invokeLater returns before the event is handled, so callers follow up with cekej.
		EventQueue.invokeLater(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "")));
	}

	static Dialog dialog()
	{
		// Returns the first showing dialog in getWindows order.
		for(Window w : Window.getWindows()) if(w instanceof Dialog && w.isShowing()) return (Dialog) w;
		return null;
	}

	// pocka na modalni dialog a vrati texty jeho popisku
	static Dialog cekejDialog()
	{
		cekej(() -> dialog() != null, "dialog se otevrel");
		return dialog();
	}

	static String text(Container c)
	{
		String s = "";
		for(Component k : c.getComponents())
		{
			if(k instanceof JLabel) s += ((JLabel) k).getText()+"\n";
			if(k instanceof Label) s += ((Label) k).getText()+"\n";
			// JLabel is itself a Container, so its children are searched too.
			if(k instanceof Container) s += text((Container) k);
		}
		return s;
	}

	// zavre zpravu (JOptionPane) a vrati jeji text
	static String zavriZpravu()
	{
		Dialog d = cekejDialog();
		String s = text(d);
		d.dispose();
		return s;
	}

	public void close() throws IOException
	{
		// The applet is stopped before the server closes its connections.
		viewer.zavri();
		server.close();
	}
}

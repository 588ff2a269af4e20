import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

// aplet vizualizace - jedna stranka prvku nad pozadim
public class VisXPort extends Applet
{
	/**
	 * Static, so every applet in the same JVM shares it.
	 */
	static long appwindowmode;		// 0 = v okne prohlizece, jinak ve vlastnim okne
	static String apptitulek;		// titulek vlastniho okna
	static long casDIFF;			// zacatek mereni PrintDIFF
	int showipmode;					// 1 = adresa DataServeru ve stavovem radku
	QueueEPNP queue;				// datove spojeni s DataServerem
	ListArrayMyBase listArrayMyBase;	// vsechny ctene seznamy prvku (stranka a otevrene dialogy)
	ListMyBase listMyBase;			// prvky stranky

	public void init()
	{
		// No layout manager. Elements keep the bounds they set themselves.
		setLayout(null);
		listArrayMyBase = new ListArrayMyBase();
		listMyBase = new ListMyBase(this);
		// DataServer bezi na serveru apletu, u lokalni stranky na tomto pocitaci
		String host = getCodeBase().getHost();
		// A page loaded from a local file has an empty code base host.
		if(host == null || host.isEmpty()) host = "localhost";
		// A missing or non-numeric port parameter throws here, before the ini is read.
		queue = new QueueEPNP(this, host, Integer.parseInt(getParameter("port")), getParameter("password"));
		if(listMyBase.loadFileINI(getParameter("ini")))
		{
			setSize(listMyBase.dataPlacement.getDimension());
			// Only a registered list is collected by the read cycles.
			listArrayMyBase.addList(listMyBase);
			listMyBase.addMyBasesToPanel(this, false);
			if(appwindowmode != 0)
			{
				// aplet do vlastniho okna
				Frame okno = new Frame(apptitulek);
				// Without a preferred size, pack would give the window no room for the applet.
				setPreferredSize(new Dimension(getSize()));
				okno.add(this);
				// zavreni okna zastavi aplet
				okno.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						// Stops the queue, so the data connection ends with the window.
						stop();
						okno.dispose();
					}
				});
				okno.pack();
				okno.setVisible(true);
			}
			// Shows the port as given in the parameter.
			if(showipmode == 1) showStatus("DataServer "+host+":"+getParameter("port"));
		}
		else
		{
			// On a load failure only this label is shown. The list isn't registered, so nothing is
			// read.
			Label label = new Label(listMyBase.errString);
			label.setBounds(10, 10, 600, 30);
			add(label);
		}
	}

	public void start()
	{
		queue.start();
	}

	public void stop()
	{
		queue.stop();
	}

	public void paint(Graphics g)
	{
		// The background is drawn before the components, so they paint over it.
		g.drawImage(listMyBase.background, 0, 0, this);
		super.paint(g);
	}

	public int getErrorMode()
	{
		return listMyBase.errormode;
	}

	// jmeno souboru vzhledem ke strance apletu
	public URL getAbsUrl(String jmeno)
	{
		try
		{
			// Resolved against the page: "index.html" means the file beside it. A malformed name
			// gives null.
			return new URL(getDocumentBase(), jmeno);
		}
		catch(MalformedURLException e)
		{
			PrintERROR("chybna adresa: "+jmeno);
			return null;
		}
	}

	public void smazatPlochu()
	{
		repaint();
	}

	public static void Print(String s)
	{
		System.out.println(s);
	}

	public static void PrintERROR(String s)
	{
		System.out.println("ERROR: "+s);
	}

	public static void PrintDIFFreset()
	{
		casDIFF = System.currentTimeMillis();
	}

	public static void PrintDIFF(String s)
	{
		System.out.println(s+" "+(System.currentTimeMillis()-casDIFF)+" ms");
	}
}

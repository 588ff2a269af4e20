// STAND-IN: not a browser, only a small stand-in for the browser's applet host, so that the
// VisXPort applet can be started without one. The page's folder is the document base, the
// applet's parameters come from the command line as name=value, the applet sits in a Frame,
// and showDocument/showStatus print what a browser would show.
//   java -cp target/classes stubs/AppletViewer.java web ini=visxport.ini port=4000 password=123456
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

public class AppletViewer implements AppletStub, AppletContext
{
	final URL stranka;
	final HashMap<String, String> parametry = new HashMap<String, String>();
	final Frame okno = new Frame("VisXPort");
	final VisXPort applet = new VisXPort();
	String status, dokument;	// posledni stavovy radek a zobrazeny dokument

	public static void main(String[] args) throws MalformedURLException
	{
		String[] p = new String[args.length-1];
		System.arraycopy(args, 1, p, 0, p.length);
		new AppletViewer(args[0], p).spust();
	}

	public AppletViewer(String slozka, String... parametry) throws MalformedURLException
	{
		stranka = new File(slozka).getAbsoluteFile().toURI().toURL();
		for(String p : parametry) this.parametry.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=')+1));
	}

	// aplet v okne: init, start
	public VisXPort spust()
	{
		applet.setStub(this);
		okno.add(applet);
		// velikost z tagu stranky; nactena stranka si ji v init nastavi sama
		applet.setSize(640, 60);
		okno.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { zavri(); }
		});
		applet.init();
		applet.setPreferredSize(applet.getSize());
		okno.pack();
		okno.setVisible(true);
		applet.start();
		return applet;
	}

	public void zavri()
	{
		applet.stop();
		applet.destroy();
		okno.dispose();
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return stranka; }
	public URL getCodeBase() { return stranka; }
	public String getParameter(String name) { return parametry.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	public AudioClip getAudioClip(URL url) { return null; }
	/**
	 * This stub gives null; a browser's AppletContext returns an Image for the URL.
	 */
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton((Applet) applet)); }
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target)
	{
		dokument = String.valueOf(url);
		System.out.println("showDocument: "+dokument+" ("+target+")");
	}
	public void showStatus(String s)
	{
		status = s;
		System.out.println("status: "+s);
	}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}

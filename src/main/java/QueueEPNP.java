/*
 * Runs one daemon worker thread that takes DataMem channels from two queues. It sends each EPNP
 * element of a channel as a coded, CR-terminated line over one reused socket to the DataServer,
 * and passes the decoded reply back to that element. Manual requests always go first. Cyclic reads
 * are gathered only when both queues are empty and a timer has set the HI or LOW flag. Queue and
 * flag access goes through the object's monitor, and only the worker thread touches the socket.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

// fronta dotazu EPNP na DataServer; jedno vlakno posila vzdy jeden dotaz
public class QueueEPNP implements Runnable
{
	/**
	 * Serves both as the connect timeout and as the read timeout for every reply.
	 */
	static final int TIMEOUT = 2000;	// ms na spojeni a odpoved
	VisXPort visXPort;
	String host, heslo;
	int port;
	LinkedList<DataMem> frontaManual = new LinkedList<DataMem>();	// zapisy a cteni na pozadani - maji prednost
	LinkedList<DataMem> frontaCyklus = new LinkedList<DataMem>();	// kanaly sebrane cyklem
	/**
	 * start sets both flags so the first HI and LOW reads happen at once.
	 */
	boolean cyklusHI, cyklusLOW;	// cyklus dane priority ceka na sber
	Thread vlakno;
	Timer timer;
	Socket socket;

	public QueueEPNP(VisXPort vis, String host, int port, String heslo)
	{
		visXPort = vis;
		this.host = host;
		this.port = port;
		this.heslo = heslo;
	}

	public synchronized void start()
	{
		// A second start while the thread runs does nothing.
		if(vlakno != null) return;
		timer = new Timer(true);
		cyklusHI = true;
		cyklusLOW = true;
		vlakno = new Thread(this, "QueueEPNP");
		vlakno.setDaemon(true);
		vlakno.start();
	}

	public synchronized void stop()
	{
		if(vlakno == null) return;
		// The interrupt wakes wait() in dalsi; a blocked socket read is not interrupted, but once
		// it returns the loop ends because vlakno no longer matches the worker.
		vlakno.interrupt();
		vlakno = null;
		// Cancelling drops pending cycle timers, and naplanuj then does nothing because timer is
		// null.
		timer.cancel();
		timer = null;
	}

	public synchronized void RefreshQueueManual(DataMem dm)
	{
		// A manual request never closes a cycle.
		dm.lastInQueue = false;
		frontaManual.add(dm);
		notifyAll();
	}

	// HI cyklus desetkrat casteji nez LOW
	public void setTimerREFRESH_HI()
	{
		// Example: refresh 5 gives 500 ms for HI and 5000 ms for LOW.
		naplanuj(DataMem.PRIORITY.priorityHI, visXPort.listMyBase.refresh*100L);
	}

	public void setTimerREFRESH_LOW()
	{
		naplanuj(DataMem.PRIORITY.priorityLOW, visXPort.listMyBase.refresh*1000L);
	}

	private synchronized void naplanuj(final DataMem.PRIORITY priorita, long ms)
	{
		// After stop, scheduling is skipped without error.
		if(timer == null) return;
		timer.schedule(new TimerTask()
		{
			public void run() { spustCyklus(priorita); }
		}, ms);
	}

	private synchronized void spustCyklus(DataMem.PRIORITY priorita)
	{
		// Only a flag is set here; collection runs on the worker thread inside dalsi, so the timer
		// thread never walks the element lists.
		if(priorita == DataMem.PRIORITY.priorityHI) cyklusHI = true; else cyklusLOW = true;
		notifyAll();
	}

	// sebere kanaly vsech prvku pro cteni dane priority; posledni dostane lastInQueue
	private void sber(DataMem.PRIORITY priorita)
	{
		ArrayList<DataMem> sebrane = new ArrayList<DataMem>();
		// Runs inside the synchronized dalsi; before zones are initialised nothing is collected,
		// which leads to the retry branch.
		if(visXPort.listMyBase.zonesInitDone)
		{
			ListArrayMyBase seznam = visXPort.listArrayMyBase;
			seznam.resetPosition();
			for(MyBase prvek = seznam.getNextPrvek(); prvek != null; prvek = seznam.getNextPrvek())
				for(int k = 0; k < prvek.getPocetKanalu(); k++)
				{
					DataMem dm = prvek.GetNextChannelForRead(k, priorita);
					if(dm == null) continue;
					// Marks are cleared first so only the last channel collected ends up true.
					dm.lastInQueue = false;
					sebrane.add(dm);
				}
		}
		if(sebrane.isEmpty())
		{
			// nic ke cteni - cyklus se zkusi znovu
			if(priorita == DataMem.PRIORITY.priorityHI) setTimerREFRESH_HI(); else setTimerREFRESH_LOW();
			return;
		}
		sebrane.get(sebrane.size()-1).lastInQueue = true;
		frontaCyklus.addAll(sebrane);
	}

	private synchronized DataMem dalsi() throws InterruptedException
	{
		while(true)
		{
			// Order of precedence: manual requests, then already collected cyclic channels, then a
			// new HI collection, then LOW.
			if(!frontaManual.isEmpty()) return frontaManual.removeFirst();
			if(!frontaCyklus.isEmpty()) return frontaCyklus.removeFirst();
			if(cyklusHI) { cyklusHI = false; sber(DataMem.PRIORITY.priorityHI); }
			else if(cyklusLOW) { cyklusLOW = false; sber(DataMem.PRIORITY.priorityLOW); }
			else wait();
		}
	}

	public void run()
	{
		try
		{
			while(vlakno == Thread.currentThread())
			{
				DataMem dm = dalsi();
				// Resets the channel's element position so IsNextElement starts at the first
				// element.
				dm.ResetEPNP();
				while(dm.IsNextElement())
				{
					ElementEPNP element = dm.GetNextElementEPNP();
					if(element == null) break;	// chyba prevodu - zbytek kanalu se neposila
					zpracuj(element);
				}
			}
		}
		catch(InterruptedException e) {}
		// Runs after the loop ends, whether by stop or by interrupt.
		zavri();
	}

	// posle dotaz elementu a preda mu odpoved
	private void zpracuj(ElementEPNP element)
	{
		// An empty query marks the element invalid without sending anything.
		String dotaz = element.GetEPNP(ElementEPNP.EPNPPART.epnpAll);
		String odpoved = dotaz.isEmpty() ? null : posli(dotaz);
		// No reply gives setUnvalid(null, false), a checksum mismatch gives setUnvalid(null,
		// true), and a reply that starts with '!' passes its text to setUnvalid.
		if(odpoved == null) { element.setUnvalid(null, false); return; }
		String text = dekoduj(odpoved, heslo);
		if(text == null) element.setUnvalid(null, true);		// nesouhlasi suma - chybne heslo
		else if(text.startsWith("!")) element.setUnvalid(text, false);
		else element.setValid(text);
	}

	// odesle zpravu a vrati nedekodovanou odpoved, null kdyz server neodpovi
	private String posli(String dotaz)
	{
		try
		{
			// The connection opens lazily and stays open; zavri sets socket to null, so the next
			// query reconnects.
			if(socket == null)
			{
				socket = new Socket();
				socket.connect(new InetSocketAddress(host, port), TIMEOUT);
				socket.setSoTimeout(TIMEOUT);
			}
			OutputStream out = socket.getOutputStream();
			// CR ends the message, as ctiZpravu expects for the reply; ISO-8859-1 maps each char 0
			// to 255 to one byte.
			out.write((zakoduj(dotaz, heslo)+"\r").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			String odpoved = ctiZpravu(socket.getInputStream());
			// A null reply means the server closed the stream, so the socket is dropped.
			if(odpoved == null) zavri();
			return odpoved;
		}
		catch(IOException e)
		{
			// A read timeout also arrives here as SocketTimeoutException.
			VisXPort.PrintERROR("DataServer "+host+":"+port+" - "+e.getMessage());
			zavri();
			return null;
		}
	}

	private void zavri()
	{
		try { if(socket != null) socket.close(); } catch(IOException e) {}
		socket = null;
	}

	// zprava do CR, null na konci spojeni
	public static String ctiZpravu(InputStream in) throws IOException
	{
		ByteArrayOutputStream zprava = new ByteArrayOutputStream();
		// Reads byte by byte until CR (13), which is dropped; end of stream before CR returns null
		// and discards what was read.
		for(int b = in.read(); b != 13; b = in.read())
		{
			if(b < 0) return null;
			zprava.write(b);
		}
		return zprava.toString(StandardCharsets.ISO_8859_1);
	}

	// suma bytu textu modulo 256, dve hexa cislice
	public static String suma(String text)
	{
		int suma = 0;
		// Example: "AB" is 65 + 66 = 131, giving "83".
		for(int i = 0; i < text.length(); i++) suma += text.charAt(i) & 0xFF;
		return String.format("%02X", suma & 0xFF);
	}

	// text se sumou zakodovany heslem (bez CR)
	public static String zakoduj(String text, String heslo)
	{
		// Crypto is used through static calls that depend on the preceding CryptInit, so the whole
		// sequence is locked on its class to keep threads from interleaving.
		synchronized(Crypto.class)
		{
			Crypto.CryptInit(heslo);
			Crypto.CryptOutReset();
			return Crypto.CodeString(text+suma(text));
		}
	}

	// dekodovany text bez sumy, null kdyz suma nesouhlasi
	public static String dekoduj(String zprava, String heslo)
	{
		String text;
		synchronized(Crypto.class)
		{
			Crypto.CryptInit(heslo);
			text = Crypto.DecodeString(zprava);
		}
		// Fewer than two characters cannot hold a checksum.
		if(text.length() < 2) return null;
		String data = text.substring(0, text.length()-2);
		// Example: decoded "XYZ0B" gives data "XYZ", whose sum 267 mod 256 is 11, "0B", so "XYZ"
		// is returned.
		return suma(data).equalsIgnoreCase(text.substring(text.length()-2)) ? data : null;
	}
}

// STAND-IN: not the real DataServer (the program that talks to the PLCs), only a small stand-in
// for it, so that VisXPort can be run and tested without PLCs. It keeps 0x1000 bytes of zeroed
// memory (little-endian) for each PLC it serves and carries out the EPNP commands that
// ElementEPNP builds, computing every answer from that memory.
//   java -cp target/classes stubs/DataServer.java PORT PASSWORD PLC[,PLC...]
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DataServer implements Runnable
{
	static final int VELIKOST = 0x1000;
	final LinkedHashMap<Integer, byte[]> pameti = new LinkedHashMap<Integer, byte[]>();
	final int prvniPlc;		// automat dotazu bez @PLC
	final String heslo;
	final ServerSocket server;
	final ArrayList<Socket> klienti = new ArrayList<Socket>();

	public static void main(String[] args) throws IOException
	{
		DataServer ds = new DataServer(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("DataServer: port "+ds.server.getLocalPort()+", PLC "+ds.pameti.keySet());
		ds.run();
	}

	// port 0 vybere volny port
	public DataServer(int port, String heslo, String plc) throws IOException
	{
		for(String s : plc.split(",")) pameti.put(Integer.parseInt(s.trim()), new byte[VELIKOST]);
		prvniPlc = pameti.keySet().iterator().next();
		this.heslo = heslo;
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public void run()
	{
		try
		{
			while(true)
			{
				Socket s = server.accept();
				synchronized(klienti) { klienti.add(s); }
				new Thread(() -> obsluz(s)).start();
			}
		}
		catch(IOException e) {}		// server zavren
	}

	// zastavi server i vsechna spojeni
	public void close() throws IOException
	{
		server.close();
		synchronized(klienti) { for(Socket s : klienti) s.close(); }
	}

	private void obsluz(Socket s)
	{
		try
		{
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			for(String zprava = QueueEPNP.ctiZpravu(in); zprava != null; zprava = QueueEPNP.ctiZpravu(in))
			{
				String dotaz = QueueEPNP.dekoduj(zprava, heslo);
				String odpoved = (dotaz == null) ? "!FE" : proved(dotaz);
				out.write((QueueEPNP.zakoduj(odpoved, heslo)+"\r").getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
		}
		catch(IOException e) {}
	}

	private static int hex(String s)
	{
		return Integer.parseInt(s, 16);
	}

	// provede prikaz EPNP a vrati odpoved
	String proved(String dotaz)
	{
		int hvezda = dotaz.indexOf('*');
		int kod = hex(dotaz.substring(hvezda+1, hvezda+3));
		boolean zapis = (kod & 1) == 1;
		int n;		// pocet bytu hodnoty
		switch(kod & 0xFE)
		{
			case 0x40: case 0x2A: case 0x50: case 0x18: n = 1; break;
			case 0x44: case 0x16: n = 2; break;
			case 0x48: case 0x1A: n = 4; break;
			default: return "!"+dotaz+"13";
		}
		String bezDat = zapis ? dotaz.substring(0, dotaz.length()-2*n) : dotaz;
		String arg = bezDat.substring(hvezda+3);
		byte[] pamet = pameti.get(dotaz.startsWith("@") ? hex(dotaz.substring(1, hvezda)) : prvniPlc);
		if(pamet == null) return "!"+bezDat+"07";
		int adresa, maska = 0;	// maska 0: cela hodnota, jinak bit
		switch(kod & 0xFE)
		{
			case 0x2A: adresa = hex(arg.substring(0, arg.length()-2)); maska = hex(arg.substring(arg.length()-2)); break;
			case 0x50: adresa = 0x200+hex(arg)/8; maska = 1<<(hex(arg)%8); break;
			case 0x18: adresa = 0x200+(hex(arg.substring(2))+64)/8; maska = 1<<((hex(arg.substring(2))+64)%8); break;
			case 0x16: adresa = 0x80+2*hex(arg.substring(2)); break;
			case 0x1A: adresa = 0x600+4*hex(arg.substring(2)); break;
			default: adresa = hex(arg); break;
		}
		if(adresa+n > VELIKOST) return "!"+bezDat+"13";
		synchronized(pamet)
		{
			if(zapis)
			{
				long hodnota = Long.parseLong(dotaz.substring(bezDat.length()), 16);
				if(maska != 0)
					pamet[adresa] = (byte) (hodnota != 0 ? pamet[adresa] | maska : pamet[adresa] & ~maska);
				else
					for(int i = 0; i < n; i++) pamet[adresa+i] = (byte) (hodnota >> (8*i));
				return dotaz;
			}
			long hodnota = 0;
			if(maska != 0)
				hodnota = (pamet[adresa] & maska) != 0 ? 1 : 0;
			else
				for(int i = n-1; i >= 0; i--) hodnota = (hodnota << 8) | (pamet[adresa+i] & 0xFF);
			return dotaz+String.format("%0"+(2*n)+"X", hodnota);
		}
	}
}

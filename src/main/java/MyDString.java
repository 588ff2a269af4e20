/*
 * Shows channel memory as text: each element holds one byte, and bytes are copied until the first
 * zero or the element count, then decoded as Windows-1250 into the inherited monitor label.
 */
import java.nio.charset.Charset;

// text z bytu kanalu 0 (Windows-1250) po prvni nulu
public class MyDString extends MyMonitor
{
	private static String baseName = "dstring";

	static public MyDString getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyDString(visXPort);
		return null;
	}

	public MyDString(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		byte[] znaky = new byte[dm.getCelkovyPocetElementuEPNP()];
		int n = 0;
		// Example: elements 72, 105, 0, 65 stop at index 2, so only two bytes are decoded.
		while(n < znaky.length && dm.getDataREAL(n) != 0)
		{
			znaky[n] = (byte) dm.getDataREAL(n);
			n++;
		}
		label.setText(new String(znaky, 0, n, Charset.forName("Windows-1250")));
	}
}

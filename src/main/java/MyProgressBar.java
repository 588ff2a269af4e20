/*
 * Builds a Swing progress bar whose range is the min/max setting truncated to int, or 0 to 100
 * when that setting is disabled. Each read sets the bar, its text and its colours from channel 0.
 */
import javax.swing.JProgressBar;

// ukazatel hodnoty v rozsahu _minmax (bez nej 0-100)
public class MyProgressBar extends MyBaseKomponenty
{
	JProgressBar bar;
	private static String baseName = "progressbar";

	static public MyProgressBar getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyProgressBar(visXPort);
		return null;
	}

	public MyProgressBar(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		int min = dataMinMax.isEnable() ? (int) dataMinMax.getMin() : 0;
		int max = dataMinMax.isEnable() ? (int) dataMinMax.getMax() : 100;
		bar = pridej(new JProgressBar(dataLook.isVertical ? JProgressBar.VERTICAL : JProgressBar.HORIZONTAL, min, max));
		// Text is drawn unless the look asks for no value; it stays empty until the first read.
		bar.setStringPainted(!dataLook.printNoValue);
		bar.setString("");
		panel = bar;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		double hodnota = dm.getDataREAL(0);
		// The value is rounded, so 42.6 becomes 43; JProgressBar clamps values outside its range.
		bar.setValue((int) Math.round(hodnota));
		bar.setString(dataFormatPrint.RealNaText(hodnota));
		UpdateColor(hodnota);
	}
}

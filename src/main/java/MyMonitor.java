/*
 * Shows value 0 of channel 0 as text formatted by dataFormatPrint and recolours it through
 * UpdateColor on each read. The package-private constructor that takes a name lets subclasses
 * reuse the label and the reading under their own element name.
 */
import java.awt.Label;

// zobrazeni hodnoty polozky 0 jako textu
public class MyMonitor extends MyBaseKomponenty
{
	Label label;
	private static String baseName = "monitor";

	static public MyMonitor getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyMonitor(visXPort);
		return null;
	}

	public MyMonitor(VisXPort visxport)
	{
		this(visxport, baseName);
	}

	MyMonitor(VisXPort visxport, String jmeno)
	{
		super(visxport, jmeno);
	}

	@Override
	void initUpdate()
	{
		label = pridej(new Label("", dataFont.labelAligment));
		panel = label;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		double hodnota = dm.getDataREAL(0);
		label.setText(dataFormatPrint.RealNaText(hodnota));
		UpdateColor(hodnota);
	}
}

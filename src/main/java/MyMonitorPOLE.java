/*
 * Shows every element of channel 0 in its own label, side by side, or one under another when the
 * look is vertical. The label count is fixed in initUpdate from the channel's element count, and
 * only when the channel was loaded from the file; otherwise no labels are made.
 */
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

// vsechny polozky kanalu 0 vedle sebe (orientation=V pod sebou)
public class MyMonitorPOLE extends MyBaseKomponenty
{
	private static String baseName = "monitorpole";

	static public MyMonitorPOLE getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyMonitorPOLE(visXPort);
		return null;
	}

	public MyMonitorPOLE(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		DataMem dm = poleDataMem.get(0);
		int pocet = dm.isloadedfromfile ? dm.getCelkovyPocetElementuEPNP() : 0;
		Panel p = new Panel(dataLook.isVertical ? new GridLayout(pocet, 1) : new GridLayout(1, pocet));
		for(int i = 0; i < pocet; i++) p.add(pridej(new Label("", dataFont.labelAligment)));
		panel = p;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		// The loop runs over the labels, not over the channel elements, so only as many values are
		// shown as labels were created.
		for(int i = 0; i < komponenty.size(); i++)
			((Label) komponenty.get(i)).setText(dataFormatPrint.RealNaText(dm.getDataREAL(i)));
	}
}

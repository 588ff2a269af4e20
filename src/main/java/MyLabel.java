/*
 * Creates a label from string 0 of the plain string list, using the element's alignment; it is the
 * only registered component, so every styling call reaches it and the text is set once.
 */
import java.awt.Label;

// staticky text; datovy kanal, je-li, jen meni barvy podle limitu
public class MyLabel extends MyBaseKomponenty
{
	Label label;
	private static String baseName = "label";

	static public MyLabel getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyLabel(visXPort);
		return null;
	}

	public MyLabel(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		label = pridej(new Label(dataStringArray.getString(0), dataFont.labelAligment));
		panel = label;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		UpdateColor(dm.getDataREAL(0));
	}
}

/*
 * Builds a one-column grid with one row for each entry of the string list, each row a registered
 * Label so styling reaches every line; the read handler is empty, so channel data never alters the
 * text.
 */
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

// vice textu pod sebou, jeden Label na kazdy retezec
public class MyLabelMulty extends MyBaseKomponenty
{
	private static String baseName = "labelmulty";

	static public MyLabelMulty getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyLabelMulty(visXPort);
		return null;
	}

	public MyLabelMulty(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		// An empty list gives GridLayout(0, 1), which is legal, and an empty panel.
		Panel p = new Panel(new GridLayout(dataStringArray.getSize(), 1));
		for(int i = 0; i < dataStringArray.getSize(); i++)
			p.add(pridej(new Label(dataStringArray.getString(i), dataFont.labelAligment)));
		panel = p;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
	}
}

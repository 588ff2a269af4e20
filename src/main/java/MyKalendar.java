/*
 * Shows a date read from three elements of channel 0 as the button label and lets the user edit it
 * in a dialog. Opening the dialog builds new text fields filled from the last read values. Its
 * write button requests an asynchronous write, and fillDataWRITE parses the fields only at that
 * point. Reading and the dialog share datum and pole.
 */
import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

// datum z polozek kanalu 0 (den, mesic, rok); stisk otevre dialog pro zapis noveho data
public class MyKalendar extends MyBaseKomponenty
{
	Button button;
	double[] datum = new double[3];		// den, mesic, rok
	TextField[] pole = new TextField[3];
	private static String baseName = "kalendar";

	static public MyKalendar getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyKalendar(visXPort);
		return null;
	}

	public MyKalendar(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		button = pridej(new Button());
		panel = button;
	}

	@Override
	void RegisterMyListeners()
	{
		button.addActionListener(e -> otevri());
	}

	void otevri()
	{
		String[] popisky = { "Den", "Měsíc", "Rok" };
		// Four rows by two columns: three label and field pairs, then the write button in the last
		// row.
		Panel p = new Panel(new GridLayout(4, 2));
		for(int i = 0; i < 3; i++)
		{
			pole[i] = new TextField(String.valueOf((int) datum[i]));
			p.add(new Label(popisky[i]));
			p.add(pole[i]);
		}
		Button zapsat = new Button("Zapsat");
		zapsat.addActionListener(e -> DataMemWRITEasynchron(0));
		p.add(zapsat);
		new DialogPack(findParentFrame(), visXPort, "Datum", p, new Dimension(250, 120)).setVisible(true);
	}

	@Override
	protected boolean fillDataWRITE(int kanal, DataMem dm)
	{
		double[] nove = new double[3];
		try
		{
			// All three fields must parse as integers. One bad field, such as "12a", returns false
			// and writes nothing; values go to a temporary array first, so no element is set
			// partly.
			for(int i = 0; i < 3; i++) nove[i] = Integer.parseInt(pole[i].getText().trim());
		}
		catch(NumberFormatException e)
		{
			return false;
		}
		for(int i = 0; i < 3; i++) dm.setDataREAL(i, nove[i]);
		return true;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		for(int i = 0; i < 3; i++) datum[i] = dm.getDataREAL(i);
		// Values are truncated to int, so 1.0, 2.0, 3.0 show as "1.2.3".
		button.setLabel((int) datum[0]+"."+(int) datum[1]+"."+(int) datum[2]);
	}
}

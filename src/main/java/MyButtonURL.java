import java.awt.Button;
import java.awt.EventQueue;

// tlacitko odkazu: popis a cil z polozky _stringvalK rovne hodnote, jinak vychozi;
// cil *.ini se otevre jako dialog, jiny pres prohlizec
public class MyButtonURL extends MyBaseKomponenty
{
	Button button;
	String cil = "";
	private static String baseName = "buttonurl";

	static public MyButtonURL getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyButtonURL(visXPort);
		return null;
	}

	public MyButtonURL(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		button = pridej(new Button());
		panel = button;
		// A negative default index leaves the label and cil empty, so a press does nothing until a
		// read matches an item.
		nastav(dataStringValueArray.getDefaultIndex());
	}

	private void nastav(int i)
	{
		// A negative index keeps the current label and target.
		if(i < 0) return;
		button.setLabel(dataStringValueArray.getString(i));
		cil = dataStringValueArray.getURL(i);
	}

	void otevri()
	{
		if(cil.isEmpty()) return;
		// The suffix test ignores case, so ".INI" also opens as a dialog.
		if(cil.toLowerCase().endsWith(".ini"))
			new DialogPack(findParentFrame(), visXPort, button.getLabel(), cil).setVisible(true);
		else
			visXPort.getAppletContext().showDocument(visXPort.getAbsUrl(cil));
	}

	@Override
	void RegisterMyListeners()
	{
		button.addActionListener(e -> otevri());
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		// The read value selects the item whose label and target are shown.
		nastav(dataStringValueArray.getIndexByValue(dm.getDataREAL(0)));
	}

	@Override
	protected void fillDoEvent(int value)
	{
		// event prichazi z vlakna fronty, dialog se otevre ve vlakne udalosti
		EventQueue.invokeLater(() -> otevri());
	}
}

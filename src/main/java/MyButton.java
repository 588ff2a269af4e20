/*
 * Shows a push button labelled with string 0 of the string/value list; a press only requests an
 * asynchronous write of channel 0, and fillDataWRITE then supplies value 0 of that list. Reading
 * is empty, so the label never changes.
 */
import java.awt.Button;

// tlacitko: stisk zapise hodnotu _stringval0
public class MyButton extends MyBaseKomponenty
{
	Button button;
	private static String baseName = "button";

	static public MyButton getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyButton(visXPort);
		return null;
	}

	public MyButton(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		button = pridej(new Button(dataStringValueArray.getString(0)));
		panel = button;
	}

	@Override
	void RegisterMyListeners()
	{
		button.addActionListener(e -> DataMemWRITEasynchron(0));
	}

	@Override
	protected boolean fillDataWRITE(int kanal, DataMem dm)
	{
		dm.setDataREAL(0, dataStringValueArray.getValue(0));
		return true;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
	}
}

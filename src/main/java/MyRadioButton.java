/*
 * Makes one radio button for each entry of the string/value list, all in one CheckboxGroup laid
 * out as a row or a column. Selecting a button stores its index in vybrany and requests an
 * asynchronous write; fillDataWRITE then sends the value paired with that index. A read maps the
 * channel value back to an index and selects that button, or clears the selection when no entry
 * matches.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;

// skupina prepinacu, jeden na kazdou polozku _stringvalK; vybrany se zapise
public class MyRadioButton extends MyBaseKomponenty
{
	CheckboxGroup skupina;
	int vybrany;
	private static String baseName = "radiobutton";

	static public MyRadioButton getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyRadioButton(visXPort);
		return null;
	}

	public MyRadioButton(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		skupina = new CheckboxGroup();
		int pocet = dataStringValueArray.getSizeValue();
		Panel p = new Panel(dataLook.isVertical ? new GridLayout(pocet, 1) : new GridLayout(1, pocet));
		for(int i = 0; i < pocet; i++) p.add(pridej(new Checkbox(dataStringValueArray.getString(i), skupina, false)));
		panel = p;
	}

	@Override
	void RegisterMyListeners()
	{
		for(int i = 0; i < komponenty.size(); i++)
		{
			// The index is copied into a final local so each listener keeps its own button
			// position.
			final int index = i;
			((Checkbox) komponenty.get(i)).addItemListener(e -> {
				// Only selection events lead to a write.
				if(e.getStateChange() != ItemEvent.SELECTED) return;
				vybrany = index;
				DataMemWRITEasynchron(0);
			});
		}
	}

	@Override
	protected boolean fillDataWRITE(int kanal, DataMem dm)
	{
		dm.setDataREAL(0, dataStringValueArray.getValue(vybrany));
		return true;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		int i = dataStringValueArray.getIndexByValue(dm.getDataREAL(0));
		// A value with no matching entry gives index -1 and passes null, which clears every
		// button; setSelectedCheckbox generates no item event, so a read never triggers a write.
		skupina.setSelectedCheckbox(i >= 0 && i < komponenty.size() ? (Checkbox) komponenty.get(i) : null);
	}
}

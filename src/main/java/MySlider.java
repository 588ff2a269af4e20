/*
 * A Swing slider spans the min/max range, or 0 to 100 when that is disabled, and starts at the
 * minimum. Reads move it to the rounded channel value. Moves by the user request an asynchronous
 * write of the slider position once the drag ends.
 */
import javax.swing.JSlider;

// posuvnik v rozsahu _minmax sleduje hodnotu; nova poloha od uzivatele se zapise
public class MySlider extends MyBaseKomponenty
{
	JSlider slider;
	boolean nastavuje = false;	// poloha se nastavuje ze ctene hodnoty, ne uzivatelem
	private static String baseName = "slider";

	static public MySlider getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MySlider(visXPort);
		return null;
	}

	public MySlider(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		int min = dataMinMax.isEnable() ? (int) dataMinMax.getMin() : 0;
		int max = dataMinMax.isEnable() ? (int) dataMinMax.getMax() : 100;
		slider = pridej(new JSlider(min, max, min));
		panel = slider;
	}

	@Override
	void RegisterMyListeners()
	{
		slider.addChangeListener(e -> {
			// The change listener also fires for setValue during a read, which nastavuje filters
			// out; during a drag getValueIsAdjusting is true, so only the final position is
			// written.
			if(!nastavuje && !slider.getValueIsAdjusting()) DataMemWRITEasynchron(0);
		});
	}

	@Override
	protected boolean fillDataWRITE(int kanal, DataMem dm)
	{
		dm.setDataREAL(0, slider.getValue());
		return true;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		// A read that arrives during a drag is skipped, so the knob does not jump while the user
		// holds it.
		if(slider.getValueIsAdjusting()) return;
		nastavuje = true;
		// Example: 12.5 rounds to 13; the slider model clamps values outside its range.
		slider.setValue((int) Math.round(dm.getDataREAL(0)));
		nastavuje = false;
	}
}

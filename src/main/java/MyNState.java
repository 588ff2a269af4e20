// text stavu: retezec polozky _stringvalK s hodnotou rovnou hodnote kanalu, jinak vychozi
public class MyNState extends MyMonitor
{
	private static String baseName = "nstate";

	static public MyNState getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyNState(visXPort);
		return null;
	}

	public MyNState(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		// The label is cleared when no item matches and there is no default.
		int i = dataStringValueArray.getIndexByValue(dm.getDataREAL(0));
		label.setText(i < 0 ? "" : dataStringValueArray.getString(i));
	}
}

// jako monitor, za hodnotou pocet dosud prijatych odpovedi
public class MyMonitorTEST extends MyMonitor
{
	/**
	 * Counts every read reply this element has received; the tests compare it between priorities.
	 */
	int pocetOdpovedi = 0;
	private static String baseName = "monitortest";

	static public MyMonitorTEST getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyMonitorTEST(visXPort);
		return null;
	}

	public MyMonitorTEST(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		// The count rises before the parent sets the text, so the first reply shows as the value
		// followed by " (1)".
		pocetOdpovedi++;
		super.fillDataREAD(kanal, dm);
		label.setText(label.getText()+" ("+pocetOdpovedi+")");
	}
}

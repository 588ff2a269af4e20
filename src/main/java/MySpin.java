/*
 * Shows the value of channel 0 in a label with + and - buttons to its right. Each press takes the
 * last read value plus or minus one, checks the result against min/max when those are enabled, and
 * requests an asynchronous write of it. The label changes only when the next read arrives.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

// hodnota s tlacitky nahoru a dolu, krok 1 v rozsahu _minmax, kazdy krok se zapise
public class MySpin extends MyBaseKomponenty
{
	Label label;
	Button nahoru, dolu;
	double hodnota, novaHodnota;
	private static String baseName = "spin";

	static public MySpin getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MySpin(visXPort);
		return null;
	}

	public MySpin(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		Panel p = new Panel(new BorderLayout());
		Panel tlacitka = new Panel(new GridLayout(2, 1));
		label = pridej(new Label("", dataFont.labelAligment));
		nahoru = pridej(new Button("+"));
		dolu = pridej(new Button("-"));
		tlacitka.add(nahoru);
		tlacitka.add(dolu);
		p.add(label, BorderLayout.CENTER);
		p.add(tlacitka, BorderLayout.EAST);
		panel = p;
	}

	@Override
	void RegisterMyListeners()
	{
		nahoru.addActionListener(e -> krok(1));
		dolu.addActionListener(e -> krok(-1));
	}

	void krok(int o)
	{
		// The step starts from hodnota, the last read value, so a read value of 4 gives 5 for +
		// and 3 for -.
		double h = hodnota + o;
		// Example: with max 10 and hodnota 10, + gives 11 and nothing is written; with limits
		// disabled every step is written.
		if(dataMinMax.isEnable() && (h < dataMinMax.getMin() || h > dataMinMax.getMax())) return;
		novaHodnota = h;
		DataMemWRITEasynchron(0);
	}

	@Override
	protected boolean fillDataWRITE(int kanal, DataMem dm)
	{
		// novaHodnota carries the result of krok to this asynchronous write.
		dm.setDataREAL(0, novaHodnota);
		return true;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		hodnota = dm.getDataREAL(0);
		label.setText(dataFormatPrint.RealNaText(hodnota));
		UpdateColor(hodnota);
	}
}

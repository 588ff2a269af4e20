/*
 * An editable text field bound to channel 0. Typing any key except Enter starts editing and
 * switches to the editor colours, and while editing lasts, reads leave the field alone. Enter
 * parses the text, checks its range and requests an asynchronous write of the parsed value. A read
 * that completes a write ends editing, so the field shows the channel value again and UpdateColor
 * restores its colours.
 */
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

// editacni pole: behem editace barva editoru a cteni ho neprepisuje, Enter zapise
public class MyTextField extends MyBaseKomponenty
{
	TextField pole;
	/**
	 * Set by the first typed character and cleared only by a read for a completed write.
	 */
	boolean edituje = false;
	double novaHodnota;
	private static String baseName = "textfield";

	static public MyTextField getNewObjectByName(String prvek, VisXPort visXPort)
	{
		if(prvek.equals(baseName)) return new MyTextField(visXPort);
		return null;
	}

	public MyTextField(VisXPort visxport)
	{
		super(visxport, baseName);
	}

	@Override
	void initUpdate()
	{
		pole = pridej(new TextField());
		panel = pole;
	}

	@Override
	void RegisterMyListeners()
	{
		pole.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				// Enter also arrives as a typed '\n'; it is excluded so that pressing Enter alone
				// does not start editing.
				if(e.getKeyChar() != '\n' && !edituje)
				{
					edituje = true;
					pole.setBackground(visXPort.listMyBase.colorEditor.pozadi);
					pole.setForeground(visXPort.listMyBase.colorEditor.popredi);
				}
			}
		});
		pole.addActionListener(e -> potvrd());
	}

	void potvrd()
	{
		// On a parse failure dataFormatPrint's message is shown and editing stays on, so the user
		// can correct the text.
		if(!dataFormatPrint.TextNaReal(pole.getText(), true))
		{
			JOptionPane.showMessageDialog(pole, dataFormatPrint.errormsg);
			return;
		}
		double hodnota = dataFormatPrint.getReal();
		// Example: with limits 0 to 100, input 150 shows the range message and nothing is written.
		if(dataMinMax.isEnable() && (hodnota < dataMinMax.getMin() || hodnota > dataMinMax.getMax()))
		{
			JOptionPane.showMessageDialog(pole, "Hodnota mimo rozsah "
				+dataFormatPrint.RealNaText(dataMinMax.getMin())+" - "+dataFormatPrint.RealNaText(dataMinMax.getMax()));
			return;
		}
		novaHodnota = hodnota;
		DataMemWRITEasynchron(0);
	}

	@Override
	protected boolean fillDataWRITE(int kanal, DataMem dm)
	{
		dm.setDataREAL(0, novaHodnota);
		return true;
	}

	@Override
	protected void fillDataREAD(int kanal, DataMem dm)
	{
		// dokonceny zapis ukoncuje editaci
		if(dm.direction == DataMem.DIRECTION.WriteData) edituje = false;
		// While editing lasts, neither the text nor the colours change.
		if(edituje) return;
		double hodnota = dm.getDataREAL(0);
		pole.setText(dataFormatPrint.RealNaText(hodnota));
		UpdateColor(hodnota);
	}
}

/*
 * Shows one integer bit mask as a row or column of AWT toggle buttons and lets the user edit it;
 * each configured item gives one button its bit number and its off and on labels. initUpdate
 * builds the buttons, their handlers and the panel from the item list, RegisterMyListeners wires
 * each button to its handler, and AddComponentsToPanel puts the panel into a Swing container. A
 * read from data memory sets binvalue and restyles the buttons, while a click flips one bit and
 * requests a write that fillDataWRITE fills from binvalue.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;

public class MyBitArray extends MyBase
{

    Panel myPanel;
    Button poleButton[];
    ButtonUdalost poleButtonUdalost[];
    /**
     * Per-button display state, 0 for off and 1 for on, kept in step with the colours and labels
     * by ActivateButtonsByValue.
     */
    byte poleStav[];
    /**
     * The shared bit mask that reads overwrite, clicks modify and writes send.
     */
    long binvalue = 0;
    ButtonTimerTask buttonTimerTask;
    Timer buttonTimer;

    /**
     * Used both to match the factory name and to build getNameWithID.
     */
    private static String baseName = "bitarray";

    /**
     * Returns null for any other element name.
     */
    static public MyBitArray getNewObjectByName(String prvek, VisXPort visXPort)
    {
        if (prvek.equals(baseName))
        {
            return new MyBitArray(visXPort);
        }

        return null;
    }

    private class ButtonUdalost implements ActionListener
    {
        final int udalostindex;

        public ButtonUdalost(int index)
        {
            this.udalostindex = index;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The bit is set or cleared from the displayed state, not from binvalue; the button's
            // look is not changed here and only follows a later read through fillDataREAD.
            long bit = getBitTlacitka(udalostindex);
            if (poleStav[udalostindex] == 0)
            {
                binvalue |= bit;
            } else
            {
                binvalue &= ~bit;
            }
            DataMemWRITEasynchron(0);
        }
    }

    private class ButtonTimerTask extends TimerTask
    {

        @Override
        public void run()
        {

            // Re-enables every button, then drops cancelled tasks from buttonTimer.
            MyBitArray.this.setEnabled(true);

            buttonTimer.purge();

        }
    }

    public MyBitArray(VisXPort visxport)
    {
        super(visxport);
    }

    @Override
    public void AddComponentsToPanel(JPanel panel)
    {
        // Without items initUpdate builds no panel, so there is nothing to add.
        if (myPanel != null)
        {
            panel.add(myPanel);
        }
    }

    /**
     * A button is restyled only when its state differs from its bit, so repeated reads of the same
     * value leave the buttons untouched. For example, an item with bit number 3 has mask 8, and
     * value 10 (binary 1010) has that bit set, so the button turns on with swapped colours and its
     * ON label.
     */
    private void ActivateButtonsByValue(long value)
    {
        // nastav stav tlačítek podle bitů v hodnotě
        for (int index = 0; index < dataStringValueArray.getSizeValue(); index++)
        {
            long maskbit = getBitTlacitka(index);
            if ((maskbit & value) > 0)
            {
                if (poleStav[index] <= 0)
                {
                    poleButton[index].setBackground(colorStatic.popredi);
                    poleButton[index].setForeground(colorStatic.pozadi);
                    poleButton[index].setLabel(getPopiskaTlacitkaON(index));
                    poleStav[index] = 1;
                }
            } else if (poleStav[index] != 0)
            {
                poleButton[index].setBackground(colorStatic.pozadi);
                poleButton[index].setForeground(colorStatic.popredi);
                poleButton[index].setLabel(getPopiskaTlacitkaOFF(index));
                poleStav[index] = 0;
            }
        }
    }

    /**
     * The colour sum picks the factor: (200,200,200) sums to 600 and becomes (120,120,120);
     * (20,20,20) sums to 60 and becomes (30,30,30); (10,10,10) sums to 30 and becomes 10*2+80,
     * giving (100,100,100).
     */
    private Color getColorTmavsi(Color pozadi)
    {
        // světlou barvu ztmaví, tmavší zesvětlí
        float r = pozadi.getRed();
        float g = pozadi.getGreen();
        float b = pozadi.getBlue();
        float konst = 1.0f;
        int fix = 0;

        if ((r + g + b) > 169)
        {
            konst = 0.6f;
        } else if ((r + g + b) > 50)
        {
            konst = 1.5f;
        } else
        {
            fix = 80;
            konst = 2.0f;
        }

        r = r * konst + fix;
        g = g * konst + fix;
        b = b * konst + fix;

        return new Color((int) r, (int) g, (int) b);
    }

    @Override
    void RegisterMyListeners()
    {
        for (int i = 0; i < dataStringValueArray.getSizeValue(); i++)
        {
            poleButton[i].addActionListener(poleButtonUdalost[i]);
        }
    }

    @Override
    void initUpdate()
    {
        // The mask starts at zero until the first read.
        binvalue = 0;

        final int count = dataStringValueArray.getSizeValue();

        // With no items the method returns before building the arrays or the panel. Every loop
        // bounded by getSizeValue then runs zero times, and AddComponentsToPanel adds nothing.
        if (count == 0)
        {
            return;
        }

        poleButton = new Button[count];
        poleButtonUdalost = new ButtonUdalost[count];
        poleStav = new byte[count];

        myPanel = new Panel();
        int rows=1;
        int cols=count;
        // Vertical layout swaps the grid to one column with a row per button.
        if (dataLook.isVertical)
        {
            rows=count;
            cols=1;
        }
        myPanel.setLayout(new GridLayout(rows,cols));

        for (int i = 0; i < count; i++)
        {
            poleButton[i] = new Button();
            poleButton[i].setLabel(getPopiskaTlacitkaOFF(i));
            poleStav[i] = 0;
            updateFontRegister(poleButton[i]);

            poleButtonUdalost[i] = new ButtonUdalost(i);
        }
      
        for (int i = 0; i < count; i++)
        {   // scaleReverse: tlačítka v obráceném pořadí
            // Reversal changes only the panel order; array indexes and bit numbers stay the same.
            if (dataLook.isScaleReverse)
            {
                myPanel.add(poleButton[count - i - 1]);
            }
            else
            {
                myPanel.add(poleButton[i]);
            }
        }

    }

    private String getPopiskaTlacitkaOFF(int index)
    {
        return dataStringValueArray.getStringSub(index, 0);
    }

    private String getPopiskaTlacitkaON(int index)
    {
        // Sub-string 1 is the ON label, and an empty one falls back to the OFF label.
        String label = dataStringValueArray.getStringSub(index, 1);
        if (label.isEmpty())
        {
            label = dataStringValueArray.getStringSub(index, 0);
        }
        return label;
    }

    private long getBitTlacitka(int index)
    {
        // chápe jako číslo bitu
        float fl = dataStringValueArray.getValue(index);
        // The item value is a bit number and the cast truncates, so 5 gives 32 and 2.5 gives 5
        // (2^2.5 is about 5.66).
        long mask = (long)Math.pow(2,fl);

        return mask;
    }

    @Override
    void setColorBackround(Color colorBackgroung)
    {
        for (int i = 0; i < dataStringValueArray.getSizeValue(); i++)
        {
            poleButton[i].setBackground(colorBackgroung);
        }
    }

    @Override
    void setColorForegroung(Color colorForegroung)
    {
        for (int i = 0; i < dataStringValueArray.getSizeValue(); i++)
        {
            poleButton[i].setForeground(colorForegroung);
        }
    }

    @Override
    void setEnabled(boolean b)
    {
        for (int i = 0; i < dataStringValueArray.getSizeValue(); i++)
        {
            poleButton[i].setEnabled(b);
        }
    }

    @Override
    void updateFont()
    {
        for (int i = 0; i < dataStringValueArray.getSizeValue(); i++)
        {
            Button button = poleButton[i];
            Dimension dim = button.getSize();
            // The font is chosen from the button's current size and label, so it depends on the
            // layout having sized the button.
            Font font = dataFont.GetFont(button, button.getLabel(), dim);
            button.setFont(font);
        }
    }

    @Override
    void setVisible(boolean b)
    {
        for (int i = 0; i < dataStringValueArray.getSizeValue(); i++)
        {
            poleButton[i].setVisible(b);
        }
    }

    @Override
    public String getNameWithID()
    {
        return String.format("%s(%d)", baseName, mujID);
    }

    @Override
    protected void fillDataREAD(int kanal, DataMem dm)
    {
        // The real value is truncated to a whole mask, so 6.0 turns on bits 1 and 2.
        binvalue = (long) dm.getDataREAL(0);
        ActivateButtonsByValue(binvalue);
    }

    @Override
    protected boolean fillDataWRITE(int kanal, DataMem dm)
    {
        // The mask is stored as a real in slot 0, and returning true reports that data was
        // written.
        dm.setDataREAL(0, binvalue);
        return true;
    }

    @Override
    protected void fillDoEvent(int event)
    {

    }

}

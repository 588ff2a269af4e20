/*
 * Builds a modal AWT dialog. Its body is either controls laid out by a ListMyBase from an INI file
 * or a panel passed in by the caller, and a button below it closes the dialog. While the window is
 * open, its ListMyBase is registered in visXPort.listArrayMyBase, and it is taken out again when
 * the window closes. Both the button and the window's close box call dispose, which then fires
 * windowClosed.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;

public class DialogPack extends Dialog implements ActionListener, WindowListener {
    
    /**
     * Paints the ListMyBase background image at the top-left corner first, so that the child
     * controls drawn by super.paint appear on top of it.
     */
    public class DialogPanel extends Panel {
        public void paint(Graphics g) {
            g.drawImage(listMyBase.background,0,0,this);
            super.paint(g);
        }
    }
 
    JButton buttonCancel;
    VisXPort visXPort;
    DialogPanel dialogPanel;
    ListMyBase listMyBase;
    
    // constructor, obsah dialogu se nacita z INI souboru
    public DialogPack(Frame vlastnik, VisXPort vis, String titulek, String strFileINI) {
        super(vlastnik, titulek, true);        // modal!
        visXPort = vis;
        listMyBase = new ListMyBase(visXPort);
        if (listMyBase.loadFileINI(strFileINI)) {
            // setup dialog
            setLayout(new FlowLayout(java.awt.FlowLayout.CENTER));
            // The dialog is the placement size plus 15 wide and 100 high, so a 400x300 placement
            // gives a 415x400 dialog.
            Dimension size = new Dimension(listMyBase.dataPlacement.getDimension());
            size.height += 100;
            size.width += 15;
            setSize(size);
            // vytvori novy panel
            dialogPanel = new DialogPanel();
            // With a null layout, children keep the bounds they are given, so the panel's own size
            // must be set by hand.
            dialogPanel.setLayout(null);    // pro absolutni rozmisteni
            dialogPanel.setSize(listMyBase.dataPlacement.getDimension());
            // INI soubor je OK
            listMyBase.addMyBasesToPanel(dialogPanel, true);    // Allow These MyBases callbacks
            add(dialogPanel);
        } else {
            // INI soubor neni korektni
            setLayout(new GridLayout(2, 1));
            // If the INI file fails to load, a fixed 600x150 window shows the loader's error text.
            Dimension size = new Dimension(600, 150);
            setSize(size);
            Label label = new Label(listMyBase.errString);
            add(label);
        }
        buttonCancel = new JButton("<html>&nbsp<br>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp Odejít &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<br>&nbsp</html>");
        buttonCancel.setMinimumSize(new Dimension(100, 50));
        add(buttonCancel);
        buttonCancel.addActionListener(this);
        addWindowListener( this );
    }
    
    // constructor, obsah dialogu je predany panel
    public DialogPack(Frame vlastnik, VisXPort vis, String titulek, Panel panel, Dimension size) {
        super(vlastnik, titulek, true);        // modal!
        visXPort = vis;
        listMyBase = new ListMyBase(visXPort);
        setLayout(new BorderLayout());
        // This grows the caller's own Dimension object, so the caller sees the larger size
        // afterwards.
        size.height += 70;
        size.width  += 15;
        setSize(size);
        add(panel, java.awt.BorderLayout.CENTER);
        // tlacitko zavrit
        buttonCancel = new JButton("Zavřít dialog");
        buttonCancel.setSize(new Dimension(50, 28));
        add(buttonCancel, java.awt.BorderLayout.SOUTH);
        buttonCancel.addActionListener(this);
        addWindowListener( this );
    }
    
    public void actionPerformed(ActionEvent e) {
        // Only the close button is listened to, so any action here closes the dialog.
        dispose();
    }
    
    //-------------------------------------------------------------------
    // INTERFACE WindowListener
    public void windowActivated(WindowEvent e) {
    }
    
    public void windowClosed(WindowEvent e) {
        // Runs after dispose and undoes the addList done in windowOpened.
        visXPort.listArrayMyBase.removeList(listMyBase);
    }
    
    public void windowClosing(WindowEvent e) {
        dispose();
    }
    
    public void windowDeactivated(WindowEvent e) {
    }
    
    public void windowDeiconified(WindowEvent e) {
    }
    
    public void windowIconified(WindowEvent e) {
    }
    
    public void windowOpened(WindowEvent e) {
        visXPort.listArrayMyBase.addList(listMyBase);
    }
    
    //-------------------------------------------------------------------
}

/*
 * Gives each visual element a list of AWT and Swing components that the font, visibility,
 * enabled-state and colour calls apply to in one loop. A subclass builds its widgets in
 * initUpdate, registers each one through pridej, and sets panel to the one component that
 * AddComponentsToPanel puts into the element's frame. By default the element is read-only: it
 * registers no listeners, fillDataWRITE returns false, and events are ignored until a subclass
 * overrides these.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.awt.TextComponent;
import java.util.ArrayList;

import javax.swing.JPanel;

// spolecny zaklad prvku: vsechny komponenty prvku se barvi, povoluji, skryvaji a dostavaji font stejne
public abstract class MyBaseKomponenty extends MyBase
{
	String baseName;
	Component panel;			// komponenta vlozena do ramecku prvku
	/**
	 * Only components registered through pridej get the loops below; container panels built around
	 * them are not in this list.
	 */
	ArrayList<Component> komponenty = new ArrayList<Component>();

	public MyBaseKomponenty(VisXPort visxport, String jmeno)
	{
		super(visxport);
		baseName = jmeno;
	}

	// zaradi komponentu mezi komponenty prvku
	<T extends Component> T pridej(T komponenta)
	{
		komponenty.add(komponenta);
		updateFontRegister(komponenta);
		return komponenta;
	}

	/**
	 * Gets the text that the font is sized for; components of other types, such as Swing sliders
	 * and progress bars, get an empty string.
	 */
	private static String getText(Component c)
	{
		if(c instanceof Label) return ((Label) c).getText();
		if(c instanceof Button) return ((Button) c).getLabel();
		if(c instanceof Checkbox) return ((Checkbox) c).getLabel();
		if(c instanceof TextComponent) return ((TextComponent) c).getText();
		return "";
	}

	@Override
	void updateFont()
	{
		// Each component asks dataFont for its own font, passing that component's own text and
		// current size.
		for(Component c : komponenty) c.setFont(dataFont.GetFont(c, getText(c), c.getSize()));
	}

	@Override
	void setVisible(boolean a)
	{
		for(Component c : komponenty) c.setVisible(a);
	}

	@Override
	void setEnabled(boolean a)
	{
		for(Component c : komponenty) c.setEnabled(a);
	}

	@Override
	void setColorForegroung(Color a)
	{
		for(Component c : komponenty) c.setForeground(a);
	}

	@Override
	void setColorBackround(Color a)
	{
		for(Component c : komponenty) c.setBackground(a);
	}

	@Override
	void RegisterMyListeners()
	{
	}

	@Override
	void AddComponentsToPanel(JPanel p)
	{
		// initUpdate must have set panel before this is called.
		p.add(panel);
	}

	@Override
	String getNameWithID()
	{
		// Example: baseName "slider" and mujID 3 give "slider(3)".
		return String.format("%s(%d)", baseName, mujID);
	}

	@Override
	protected boolean fillDataWRITE(int kanal, DataMem dm)
	{
		return false;
	}

	@Override
	protected void fillDoEvent(int value)
	{
	}
}

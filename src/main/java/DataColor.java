/*
 * Holds a foreground and background colour pair, black on light gray by default, which can be
 * overridden from the parameter string stored under the key plus "_color".
 */
import java.awt.Color;
import java.util.Properties;

public class DataColor
{
  Color popredi;			// popredi pro beznou zobrazeni
  Color pozadi;				// pozadi			 
    
  // konstruktor
  public DataColor()
  {
    popredi = Color.black;
    pozadi = Color.lightGray;
  }

  public DataColor(Color foreground,Color background)
  {
	    popredi = foreground;
	    pozadi = background;
  }
  
  public DataColor(DataColor another)
  {
    popredi = another.popredi;
    pozadi = another.pozadi;
  }
  
  
  // nacte z ini souboru
  public void LoadParameters(Properties properties,String klic)
  {
    String param;

    if( (param = properties.getProperty(klic+"_color")) != null)
    {
      ParseColorLine(param);
    }
  }
  
  public void ParseColorLine(String param)
  {
	    String rgb;
	    ParamParser pp = new ParamParser(param);
	    // popredi
	    rgb = pp.getString("f");
	    // Each colour is replaced only when its f or b value is non-empty, reading indices 0, 1
	    // and 2 of that value as red, green and blue; a missing part keeps its earlier colour.
	    if( !rgb.isEmpty() ) popredi = new Color(Tool.GetParamIndex(0,rgb),Tool.GetParamIndex(1,rgb),Tool.GetParamIndex(2,rgb));
	    // pozadi
	    rgb = pp.getString("b");
	    if( !rgb.isEmpty() ) pozadi = new Color(Tool.GetParamIndex(0,rgb),Tool.GetParamIndex(1,rgb),Tool.GetParamIndex(2,rgb));
  }

}

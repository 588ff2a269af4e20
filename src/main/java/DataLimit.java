/*
 * Describes a minimum or maximum threshold with its own colours, read from the key's "_limitMin"
 * or "_limitMax" property. The limit text is parsed through the caller's DataFormatPrint each time
 * IsActiveAndValid is called, so it follows the same separator rules as the displayed value.
 */
import java.awt.Color;
import java.util.Properties;

public class DataLimit 
{
  enum LimitTyp
  {		// typ hodnoty
    minLimit, maxLimit
  }
  
  LimitTyp limitTyp;
  DataColor dataColor;
  String value;		// hodnota limitu
  boolean enable;	// je limit aktivni?
  
  public DataLimit(LimitTyp limitTyp)
  {
    this.limitTyp = limitTyp;
    
    dataColor = new DataColor();
    
    value = new String();
    enable = false;
  }
  
  public DataLimit(DataLimit another)
  {
	limitTyp = another.limitTyp;
	    
	dataColor  = new DataColor(another.dataColor);
	    
	value = another.value;
	enable = another.enable;
  }
  
  
  public void LoadParameters( Properties properties,String klic,DataColor colorStatic )
  {
    String param;

    if( limitTyp == LimitTyp.maxLimit) klic += "_limitMax";
    else klic += "_limitMin";

    // The colours are reset to the given static colours on every load, so a limit line without f
    // or b inherits them.
    dataColor.popredi = colorStatic.popredi;
    dataColor.pozadi = colorStatic.pozadi;
    
    if( (param = properties.getProperty(klic)) != null )
    {
      enable = true;
      ParamParser pp = new ParamParser(param);
      value = pp.getString("value"); 
      dataColor.ParseColorLine(param);
    }
  }

  public boolean IsActiveAndValid( double value, DataFormatPrint dataFormat)
  {
    // je aktivni a jeho hodnota je platna
    if(enable) 
    {
      if( !dataFormat.TextNaReal(this.value,false) )
      {
        return false;
      }
      double mez = dataFormat.getReal();
      // A minimum triggers at or below the bound and a maximum at or above it, so a maximum of 80
      // is active for 80 and 95; an unparsable bound counts as inactive, and parsing overwrites
      // the stored value in dataFormat.
      if( limitTyp == LimitTyp.minLimit ) return value <= mez; 
      return mez <= value; 
    }
    return false;
  }
  
  public Color getColorBackround()
  {
    return dataColor.pozadi;
  }
  
  public Color getColorForeground()
  {
    return dataColor.popredi;
  }
  
  
}

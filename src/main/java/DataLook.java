/*
 * Holds display switches for a widget: vertical orientation, reversed scale, hidden value and
 * hidden border. All are off by default and are loaded from the key's "_look" property.
 */
import java.util.Properties;

public class DataLook 
{

  boolean isVertical ;		// zobrazeni vertikalne
  boolean isScaleReverse;		// zmeny smer stupnice
  boolean printNoValue;		// netisknout hodnotu
  boolean printNoBorder;		// netisknout ramecek
  
  public DataLook()
  {
    isVertical = false;
    printNoValue = false;
    printNoBorder = false;
    isScaleReverse = false;
  }
  
  public DataLook(DataLook another)
  {
    isVertical = another.isVertical;
    printNoValue = another.printNoValue;
    printNoBorder = another.printNoBorder;
    isScaleReverse = another.isScaleReverse;
  }
  
  public void LoadParameters( Properties properties,String klic )
  {
    String param;
    
    if((param = properties.getProperty(klic+"_look")) != null )
    {
      ParamParser pp = new ParamParser(param);
      String valuestring = pp.getString("orientation");
      // Orientation can only switch to vertical, on a case-insensitive V; the other three flags
      // are true exactly when their parameter name is present and are reset to false otherwise on
      // each load.
      if(valuestring.compareToIgnoreCase("V")==0) isVertical = true;
    
      printNoBorder = pp.isParamExists("noBorder");
      printNoValue = pp.isParamExists("noValue");
      isScaleReverse = pp.isParamExists("scaleR");
    }
  }

}

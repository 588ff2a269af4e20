/*
 * Describes a label font as a name, style, size and horizontal alignment, loaded from the key's
 * "_font" property and turned into an AWT Font by GetFont. A size of zero asks Tool.GetMaxFont for
 * the largest font that fits the given text and dimensions; any other size is used as given.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.util.Properties;

public class DataFont 
{
  public String fontName;
  public int fontStyle;		// font style
  public int fontSize;
  public int labelAligment;
  
  /* konstruktor */
  public DataFont()
  {
    fontName = new String("Dialog");
    fontStyle = Font.PLAIN;
    fontSize = 12;
    labelAligment = Label.CENTER;
  }

  public DataFont(DataFont another)
  {
    fontName = another.fontName;
    fontStyle = another.fontStyle;
    fontSize = another.fontSize;
    labelAligment = another.labelAligment;
  }
  
  public void LoadParameters( Properties properties,String klic )
  {
    String param;
    
    param = properties.getProperty(klic+"_font","");

    if( !param.isEmpty())
    {
      ParamParser pp = new ParamParser(param);
      
      fontName = pp.getString("type");
      short style = pp.getValue("style", (short) 0);
      fontSize = pp.getValue("size", 12);
      String aligment = pp.getString("alH");

      // Alignment falls back to centre for any value other than left or right, compared without
      // regard to case.
      labelAligment = Label.CENTER;
      if(aligment.compareToIgnoreCase("left")==0) labelAligment = Label.LEFT;
      if(aligment.compareToIgnoreCase("right")==0) labelAligment = Label.RIGHT;
      
      // Style codes 0 to 3 map to plain, italic, bold and bold-italic; any other code leaves the
      // earlier style in place.
      if( style==0 ) fontStyle = Font.PLAIN;
      if( style==1 ) fontStyle = Font.ITALIC;
      if( style==2 ) fontStyle = Font.BOLD;
      if( style==3 ) fontStyle = Font.BOLD | Font.ITALIC;
      
      // Positive sizes below 12 are raised to 12, so 8 becomes 12; zero is kept so that GetFont
      // sizes the font automatically.
      if( fontSize>0)
      {
    	  if( fontSize<12 )
    	  {
    		  fontSize = 12;
    	  }
      }
    }
  }
  
  /**
   * vraci referenci na aktualni fontu
   * 
   */
  public Font GetFont(Component component ,String text ,Dimension maxSize)
  {
    Font font;
     
    if(fontSize == 0)
    {
      // automaticky nejvetsi font, ktery se vejde do rozmeru
      font = Tool.GetMaxFont(fontName,fontStyle,component,text,maxSize);
    }
    else
    {
      // pevna velikost fontu
      font = new Font(fontName, fontStyle,fontSize);
    }
    return font;
  }
  
}

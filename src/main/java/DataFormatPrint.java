/*
 * Converts between numbers and text using settings from the key's "_fprint" property: automatic,
 * fixed or exponential notation, a decimal count, a leading plus, zero padding, a decimal
 * separator, and a prefix and postfix. TextNaReal parses text into the stored value that getReal
 * returns and records a message on failure. RealNaText formats a given double without touching
 * that stored value.
 */
import java.util.Properties;
import java.util.regex.Pattern;

// data o prevodu cisel na text a opacne

public class DataFormatPrint 
{

  enum FloatFormat
  {		// typ zobrazeni floatu
    autoFormat, fixFormat ,expFormat
  }

  FloatFormat floatFormat;
  /**
   * A value of -1 gives the format no precision, and trailing zeros are stripped after formatting.
   */
  byte floatdecimal;	// -1 = auto

  boolean plusprint;	// pridani +
  byte minlen;			// povinna delka, -1=auto
  String separator;		// oddelovac desetin. mista
  String prefix;		// prefix k cislu
  String postfix;		// postfix za cislem
  // hodnota
  private double real;
  String errormsg; 
	  
  public DataFormatPrint()
  {
	  floatFormat = FloatFormat.fixFormat;
      floatdecimal = -1;
      minlen = -1;
      plusprint = false;
      prefix="";
      postfix="";
      separator="";
  }
   
  public DataFormatPrint(DataFormatPrint another)
  {
	real = another.real;
    floatFormat = another.floatFormat;
    floatdecimal = another.floatdecimal;
    minlen = another.minlen;
    plusprint = another.plusprint;
    separator = another.separator;
    prefix = another.prefix;
    postfix = another.postfix;
    errormsg = another.errormsg;
  }
  
  // nacte z ini souboru
  public void LoadParameters( Properties properties,String klic )
  {
    String param;
    
    if((param = properties.getProperty(klic+"_fprint")) != null )
    {
      ParamParser pp = new ParamParser(param);
      plusprint = pp.isParamExists("plusprint");
      
      /* TYP CISLA ----------------------------------------------------------- */
      String stringtype = pp.getString("type");
  
      if( stringtype.compareTo("auto")==0 ) 
        floatFormat = FloatFormat.autoFormat;
      if( stringtype.compareTo("fix")==0 ) 
        floatFormat = FloatFormat.fixFormat;
      if( stringtype.compareTo("exp")==0 ) 
        floatFormat = FloatFormat.expFormat;

      floatdecimal= (byte)pp.getValue("decimal", -1);
      minlen = (byte)pp.getValue("minlen", -1);
      
      prefix = pp.getString("prefix");
      postfix = pp.getString("postfix");

      separator = pp.getString("separator");
    }
  }
  
  public double getReal()
  {
	  return real;
  }
  
  
  public boolean TextNaReal( String textvalue,boolean checkdecimal)
  {
    try
    {
      String value = textvalue.trim();
      
      if( !separator.isEmpty() )
      {
    	// The separator is turned into a decimal point before parsing; if it is absent, a
    	// separator longer than one character is tried again with its spaces trimmed, so " , "
    	// still matches "3,5".
    	if( value.indexOf(separator) > -1 ) value = value.replaceFirst(Pattern.quote(separator), ".");
    	else
    	{
    		if(separator.length() > 1 ) value = value.replaceFirst(Pattern.quote(separator.trim()), ".");
    	}
      }
      // Spaces are removed and commas become points, so "1 234,5" parses as 1234.5 even when no
      // separator is set.
      value = value.replaceAll(" ","");
      value = value.replace(',','.');
      this.real = Double.parseDouble(value);	
      return true;
    }
    catch(NumberFormatException e ) 
    {
      errormsg = String.format("Neplatné číslo (%s)", textvalue);
      System.out.println("Chyba konverze čísla:"+textvalue+" " +errormsg);
      return false;
    }
  }

  public String RealNaText(double realvalue)
  {
    String text;

    if( floatdecimal >= 0 )
    {
      double rady = Math.pow(10,floatdecimal);
      // zaokrouhli na pozadovane misto
      if(floatdecimal>0)
      {
    	// The value is rounded to floatdecimal places, so with 2 places 3.14159 becomes 314 and
    	// then 3.14; with zero places this step is skipped.
    	realvalue = Math.round(realvalue*rady);
    	realvalue = realvalue/rady;
      }
    }
	
	String format = "%G";
    
    switch(floatFormat)
    {
      case autoFormat: 
        // With 2 decimals the formats become %.2G, %.02f and %.02E; with no count they are %G, %f
        // and %E.
        format = (floatdecimal>0) ? String.format(".%d",floatdecimal) : "";
      	format+="G";
        	break;
      case fixFormat: 
          format = (floatdecimal>=0) ? String.format(".0%d",floatdecimal) : "";
        	format+="f";
          break;
      case expFormat: 
        format = (floatdecimal>0) ? String.format(".0%d",floatdecimal) : "";
      	format+="E";
      	break;
    }
     
    if(plusprint) format = "+"+format;
    format ="%"+format;
    text = String.format(format, realvalue);
    
    if( floatdecimal==-1 )
    {
        // odstrani koncove nuly a pripadnou desetinnou carku
        int i = text.length()-1;
        // String.format follows the default locale, which may use a decimal comma, so both a point
        // and a comma are dropped after the zeros; 2.500000 becomes 2.5 and 3.000000 becomes 3.
        while(i>0)
        {
            if(text.charAt(i)=='0')
            {
                i--;
            }
            else
            {
                if(text.charAt(i)=='.') i--;
                if(text.charAt(i)==',') i--;
                if(text.charAt(i)=='+') i++;
                break;
            }
        }
        text = text.substring(0, i+1);
    	
    }
        
	// pridani nul k retezci
    if(minlen>1)
    {
    	String nuly = "";
    	// Zeros are inserted after any sign until minlen is reached, and the sign counts toward
    	// the length: with minlen 6, -3.5 becomes -003.5.
    	int pocetnul = minlen - text.length();
    	while(pocetnul-->0) nuly += "0";
    	if( !nuly.isEmpty() )
    	{
	      char znamenko = text.charAt(0);
	      if( (znamenko=='-') || (znamenko=='+') )
	    	  text = (znamenko + nuly + text.substring(1));
	      else 
	    	text = (nuly+text);
    	}
    }
    
    // separator desetin
    if( !separator.isEmpty() ) 
    {
      // The first point becomes the separator, so with "," the text 2.5 becomes 2,5.
      text = text.replace('.', ';');
      text = text.replaceFirst(";",separator);
    }
    
    text = prefix + text + postfix;
         
    return text; 
  }
  
  
	  
}

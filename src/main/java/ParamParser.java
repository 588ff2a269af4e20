/*
 * Splits a parameter string on ';' into a map from name to value, trimming each item and skipping
 * empty ones. Lookups give "" for a missing name, and getValue parses numbers with a fallback.
 */
import java.util.HashMap;

// rozklad radku parametru: polozky "jmeno=hodnota" oddelene ';', samotne "jmeno" je priznak
public class ParamParser 
{
	private HashMap<String, String> polozky = new HashMap<String, String>();

	public ParamParser(String param)
	{
		for(String polozka : param.split(";"))
		{
			polozka = polozka.trim();
			if(polozka.isEmpty()) continue;
			int i = polozka.indexOf('=');
			// Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c"; spaces around
			// '=' stay, and a repeated name keeps the later value.
			if(i < 0) polozky.put(polozka, "");
			else polozky.put(polozka.substring(0, i), polozka.substring(i+1));
		}
	}

	public boolean isParamExists(String jmeno)
	{
		return polozky.containsKey(jmeno);
	}

	public String getString(String jmeno)
	{
		String s = polozky.get(jmeno);
		// A flag with no value and a missing name both give ""; isParamExists tells them apart.
		return (s == null) ? "" : s;
	}

	// cislo dekadicky nebo hexa s 0x, jinak vychozi hodnota
	public int getValue(String jmeno, int vychozi)
	{
		String s = getString(jmeno).trim();
		try
		{
			// Example: "0x0050" gives 80, while "abc", an empty value or a missing name give
			// vychozi.
			if(s.startsWith("0x") || s.startsWith("0X")) return Integer.parseInt(s.substring(2), 16);
			return Integer.parseInt(s);
		}
		catch(NumberFormatException e)
		{
			return vychozi;
		}
	}

	public short getValue(String jmeno, short vychozi)
	{
		// The narrowing cast keeps the low 16 bits, so 70000 becomes 4464.
		return (short) getValue(jmeno, (int) vychozi);
	}
}

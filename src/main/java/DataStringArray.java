/*
 * Holds a list of strings read as string0, string1 and so on from the klic_strings property,
 * stopping at the first missing index.
 */
import java.util.ArrayList;
import java.util.Properties;

public class DataStringArray {
	private ArrayList<String> listString;

	public DataStringArray() {
		listString=new ArrayList<String>();
	}

	public DataStringArray(DataStringArray mydata) {
		listString=new ArrayList<String>(mydata.listString);
	}

    
	public void LoadParameters(Properties cfg, String klic) {
		String param;
		int i=0;
		param=cfg.getProperty(klic+"_strings");
		if (param==null) return;
		ParamParser pp=new ParamParser(param);
		while (pp.isParamExists("string"+i)){

			String string;
			string=pp.getString("string"+i);
			listString.add(string);
			i++;
		}
	}
	
	public String getString(int index) {
		if (index<listString.size())
			return listString.get(index);
		else
			return new String("no init");
	}
	
	/**
	 * Returns 0 both for an index past the end and for text that does not parse as a number.
	 */
	public double getReal(int index) {
		if (index<listString.size()) {
			String tmp=listString.get(index);
			double dbl;
			try {
			 dbl= Double.valueOf(tmp);
			} catch (Exception e) {
				dbl=0;
			}
			return (dbl);
		} else return 0;
	}
	
	public int getSize() {
		return listString.size();
	}

	/**
	 * An index past the end is ignored; setSize must grow the list first.
	 */
	public void setString(int index,String string) {
		if (index<listString.size())
			listString.set(index,string);
	}

	/**
	 * The list only grows, padded with empty strings; a smaller size leaves it unchanged.
	 */
	public void setSize(int vstupniDelka) {
		while (vstupniDelka>listString.size()) 
			listString.add("");
	}

}

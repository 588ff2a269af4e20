import java.util.ArrayList;
import java.util.Properties;

/**
 * Holds the entries read from "<key>_stringvalN" parameters. The three lists are parallel, so
 * index i of each list describes the same entry. When a default entry exists, it is always the
 * last one.
 */
public class DataStringValueArray {
    
    // jedna hodnota je zobrazena vepsanym stringem STRING
    private ArrayList<String> listString;   // string oznacujici hodnotu 
    private ArrayList<String> listURL;      // URL k hodnote (text za "#href="), jinak prazdny retezec
    private ArrayList<Float> listValue;     // hodnota
    /**
     * Set by LoadParameters when a non-numeric value is found. The copy constructor takes it over.
     */
    boolean bDefaultString;    // pokud je retezec pritomen, pak v tomto poli je vzdy na posledni
                            // pozici vlozen

    // konstr.
    public DataStringValueArray () {
        listString = new ArrayList<String>();
        listURL = new ArrayList<String>();
        listValue = new ArrayList<Float>();
    }
    
    // konstruktor kopii
    public DataStringValueArray (DataStringValueArray data) {
        listString = new ArrayList<String>(data.listString);
        listURL = new ArrayList<String>(data.listURL);
        listValue = new ArrayList<Float>(data.listValue);
        bDefaultString = data.bDefaultString;
    }

    // naplneni parametru z ini
    public void LoadParameters (Properties properties, String klic) {
        String defaultText = new String();
        String defaultURL = new String();
        for (int i=0;;i++) {
            // Keys are read as klic_stringval0, klic_stringval1, and so on. Reading stops at the
            // first missing index, so a gap hides every later entry.
            String param = properties.getProperty(klic+"_stringval"+i);
            if (param == null) {
                break;
            }
            ParamParser pp = new ParamParser(param);
            String value = pp.getString("value");
            String string = pp.getString("string");
            String stringURL = "";             
            // string muze obsahovat i URL
            // textove uri je oznaceny za "#href="
            int i_uri = string.indexOf("#href=");
            if (i_uri!=-1) {
                String stringTEXT = string.substring(0, i_uri);
                // The offset 6 is the length of "#href=". For example, "Open#href=page.htm" gives
                // the text "Open" and the URL "page.htm".
                stringURL = string.substring(i_uri+6);
                string = stringTEXT;
            }
            
            // prevod na float, pokud neni spravny prevod, pak jde o string, ktery se zobrazi jako vychozi
            try {
                float valuef = Float.valueOf(value).floatValue();
                // zaloha do pole
                listValue.add(valuef);
                listString.add(string);
                listURL.add(stringURL);
            } catch (NumberFormatException e) {
                // DEFAULT
                defaultText = string;
                defaultURL = stringURL;
                bDefaultString = true;
            }
        }
        // zapsani vychoziho stringu na posl. pozici v poli
        if (bDefaultString) {
            // The default entry is stored with value 0 after all numeric entries, which keeps
            // getDefaultIndex equal to getSize() - 1.
            listValue.add(new Float(0));
            listString.add(defaultText);
            listURL.add(defaultURL);
        }
    }
    
    // ziskani len stringu
    public String getString(int index) {
        if (index<listString.size()) {
            return listString.get(index);
        } else {
            // An index past the end returns the placeholder "no init" rather than throwing.
            return new String("no init");    // signalizace - uvodni stav...
        }
    }

    // ziskani substringu /s oddelovaci v pozadavku je '#'/
    public String getStringSub(int index, int substring_index) {
        String stringResult = "";
        String stringAll = getString(index);
        // String.split drops trailing empty parts, so "a##" yields only "a"; any higher substring
        // index returns "".
        String[] substringArray = stringAll.split("#");
        if (substring_index < substringArray.length) {
            stringResult = substringArray[substring_index];
        } else {
            stringResult = "";
        }
        return stringResult;
    }

    // ziskani value
    public float getValue(int index) {
        if (index<listValue.size()) {
            return listValue.get(index);
        } else {
            // An index past the end returns 0, which cannot be told apart from a stored 0.
            return 0;
        }
    }
    
    // ziskani poctu promennych - vcetne vychoziho stringu
    public int getSize() {
        return listString.size();
    }
    
    // ziskani poctu promennych - bez vychoziho stringu (pokud je nastaven)
    public int getSizeValue() {
        return getSize() - (bDefaultString ? 1 : 0);
    }
    
    // je vychozi string?
    public boolean IsDefaultString() {
        return bDefaultString;
    }

    // vraci index pro vychozi string, neni-li vychozi string , pak vraci -1 
    public int getDefaultIndex() {
        if (!bDefaultString) {
            return -1;
        }
        return getSize() - 1;
    }
    
    // index polozky s danou hodnotou, jinak index vychoziho stringu (-1 neni-li)
    public int getIndexByValue(double hodnota) {
        for (int i=0;i<getSizeValue();i++) {
            if (getValue(i)==(float)hodnota) return i;
        }
        return getDefaultIndex();
    }

    // ziskani default stringu
    public String getDefaultString() {
        if (bDefaultString) {
            return getString(getDefaultIndex());
        } else {
            return null;
        }
    }
    
    // ziskani default url
    public String getDefaultURL() {
        if (bDefaultString) {
            return getURL(getDefaultIndex());
        } else {
            return null;
        }
    }
    
    // je nastaven priznak existence URL?
    public boolean isURL(int index) {
        // ArrayList.get throws IndexOutOfBoundsException when the index is out of range.
        return !listURL.get(index).isEmpty();
    }
    
    public String getURL(int index) {
        return listURL.get(index);
    }
}

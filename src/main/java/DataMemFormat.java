/*
 * Converts between scaled real values and raw integers for one memory field, using its type
 * length, sign, decimal shift, offset and special modes read from a klic_fmemN property. RealNaBin
 * leaves its result in bin and BinNaReal leaves its result in real, so getBin and getReal are
 * meaningful only after a call that returned true.
 */
import java.util.Properties;

public class DataMemFormat extends DataBase{
	private double real;
	private long bin;
	byte decimal, typelen;
	short offset;
	int bitmask, bitsubsetAND;
	byte bitsubsetPOSUN;
	boolean signed, isFloat, isBitsubset, isTempDeDitrich;
	String errormsg;

	public DataMemFormat(MyBase pb) {
		super(pb);
		decimal=0;
		offset=0;
		typelen=8;
		signed=false;
		isFloat=false;
	    isBitsubset=false;
	    isTempDeDitrich=false;
		bitsubsetAND=-1;
		bitsubsetPOSUN=0;
		bitmask=-1;
	}
	

	public DataMemFormat(DataMemFormat dmf,MyBase mySuperClass) {
		super(mySuperClass,dmf.isloadedfromfile);
		decimal=dmf.decimal;
		offset=dmf.offset;
		typelen=dmf.typelen;
		signed=dmf.signed;
		isFloat=dmf.isFloat;
		isBitsubset=dmf.isBitsubset;
		bitsubsetAND=dmf.bitsubsetAND;
		bitsubsetPOSUN=dmf.bitsubsetPOSUN;
	    isTempDeDitrich=dmf.isTempDeDitrich;
		bitmask=dmf.bitmask;
	}
	
	/**
	 * Counts consecutive keys klic_fmem0, klic_fmem1 and so on, stopping at the first gap.
	 */
	public static int getPolozekStruktury(Properties cfg, String klic) {
	     int i=0;
	     while (cfg.getProperty(klic+"_fmem"+String.valueOf(i)) != null) 
	    	 i++;
	     return i;     
	}

	public static int getPocetStruktur(Properties cfg, String klic) {
	     String param;
	     param=cfg.getProperty(klic+"_fmem");
	     if (param==null) return 0;
	     ParamParser pp=new ParamParser(param);
	     return pp.getValue("count",0);	        
	}
		
	/**
	 * An unknown type string leaves typelen at its previous value, 8 for a new object. A field is
	 * signed unless the key unsigned is present. predef temp_micropel overrides the parsed dec and
	 * offset.
	 */
	public boolean LoadParameters(Properties cfg,String klic,int n) {
		String param;
		boolean loaded;
		param=cfg.getProperty(klic+"_fmem"+String.valueOf(n));
		if (param != null){
			ParamParser pp=new ParamParser(param);
			decimal=(byte) pp.getValue("dec",0);
			signed=pp.isParamExists("unsigned")?false:true;
			offset=0;
			isFloat=false;
			isBitsubset=false;
		    isTempDeDitrich=false;
			String stringtype;
		    stringtype=pp.getString("type");
		    if (stringtype.compareTo("bit")==0) {
		    	typelen=-1;
		    }
		    if (stringtype.compareTo("byte")==0) {
		    	typelen=8;
		    }
		    if (stringtype.compareTo("word")==0) {
		    	typelen=16;
		    }
		    if (stringtype.compareTo("long")==0) {
		    	typelen=32;
		    }
		    if (stringtype.compareTo("float")==0) {
		    	isFloat=true;
		    	typelen=32;
		    }
		    bitmask=pp.getValue("bitmask",(byte) -1);		    
			offset=pp.getValue("offset",(short) 0);
			bitsubsetAND=pp.getValue("bitsubsetAND",0);
			if (bitsubsetAND>0) {
				isBitsubset=true;
				bitsubsetPOSUN=(byte)pp.getValue("bitsubsetPOSUN",0);
			}
		    String predef;
			predef=pp.getString("predef");
			if (predef.compareTo("temp_micropel")==0) {
				decimal=1; offset=-2732;
			}
			if (predef.compareTo("temp_deditrich")==0) {
				isTempDeDitrich=true;
			}
			loaded=true;
		} else {
			loaded=false;
		}
	    return loaded;
	}
	
	public double getReal() {
		return real;
	}


	public long getBin() {
		return bin;
	}

	public boolean RealNaBin(double value) {
		double nahodnota, minvalue, maxvalue, binmaxvalue;
		if (isFloat) {
			float u=(float)value;
			int x = Float.floatToIntBits(u);
			// negative bit patterns are stored as their unsigned 32-bit value
			if (x<0){
				// For x = -1 this gives 0xFFFFFFFE + 1 = 0xFFFFFFFF.
				bin=0xFFFFFFFEL;
				bin+=x+2;
			} else bin=x;
			return true;
		}
		
		if (isTempDeDitrich) {
			value*=10;
			// A negative temperature is stored as 32768 plus its magnitude, so -1.5 becomes -15
			// and then 32783.
			if (value < 0) {
				value=32768-value;			
			}
		} else {
			// With decimal 1 and offset -2732, 21.5 becomes 215 and then 2947.
			double rady=Math.pow(10, decimal);
			value*=rady;
			value-=offset;
		}
		if (signed) { 
			minvalue=Tool.MinSigned(typelen);
			maxvalue=Tool.MaxSigned(typelen);
		}
		else {
			minvalue=0;
			maxvalue=Tool.Max(typelen)-1;
		}
		if ((value<minvalue) || (value>maxvalue)) {
			String tmin=getParentBase().dataFormatPrint.RealNaText(minvalue);
			String tmax=getParentBase().dataFormatPrint.RealNaText(maxvalue);
			errormsg=String.format("Překročeny meze pro použitý typ:\n min(%s), max(%s)",
						tmin,tmax);
			System.out.println("Chyba konverze čísla:"+errormsg);
			return false;
		}
	    nahodnota=Math.round(value);
	    binmaxvalue=Tool.Max(typelen);
	    if (nahodnota<0) {
	    	if (signed==false) {
	    		errormsg="Nelze zadat záporné číslo do neznaménkového typu.";
	    		System.out.println("Chyba konverze čísla:"+errormsg);
	    		return false;
	    	}
	    	// A negative value is wrapped by adding binmaxvalue so that it fits the unsigned bit
	    	// range.
	    	nahodnota=binmaxvalue+nahodnota;
	    }
	    bin=Math.round(nahodnota);
	    if (bin<0 || bin>binmaxvalue)  {
	    	errormsg=String.format("hodnota(%f),delka typu(%d)",nahodnota,typelen);
			System.out.println("Interni chyba konverze čísla:"+errormsg);
			return false;    	
	    }
		return true;	
	}
	
	public boolean BinNaReal(long bin) {
		if (isFloat) {
			int x=(int)bin;
			real = Float.intBitsToFloat(x);
			return true;
		}
	    if (isBitsubset) {
	    	// With AND 0x30 and shift 4, a raw 0x35 gives 0x30 >> 4 = 3.
	    	bin=bin&bitsubsetAND;
	    	bin=bin>>bitsubsetPOSUN;
	    	real=bin;
	    	return true;
	    }
	    if (isTempDeDitrich) {
	    	// This mirrors RealNaBin, so 32783 becomes -15 and then -1.5.
	    	if (bin>32768)
	    		real=-bin+32768;
	    	else
	    		real=bin;
	    	
	    	real=real/10;
	    	return true;
	    }	

		long maxvalue=0;
		// A signed raw value at or above half of Tool.Max has Tool.Max subtracted; the offset is
		// then added and the result is divided by 10^decimal, so 2947 with offset -2732 gives
		// 21.5.
		if (signed) {
			maxvalue=Tool.Max(typelen);
			if (bin<maxvalue/2) maxvalue=0;
		}
		long x=bin-maxvalue;
		x+=offset;
	    real=x/Math.pow(10, decimal);
	    return true;
	}

}

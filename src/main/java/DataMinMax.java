/*
 * Holds an optional min/max range read from the klic_minmax property, with a flag telling whether
 * the range applies.
 */
import java.util.Properties;

public class DataMinMax {
	private double realMin;
	private double realMax;
	private boolean enableMinMax;

	public DataMinMax() {
	}

	public DataMinMax(DataMinMax mydata) {
		realMax=mydata.realMax;
		realMin=mydata.realMin;
		enableMinMax=mydata.enableMinMax;
	}
	
	
	/**
	 * The range is enabled only when both values parse. A missing key returns without changing any
	 * field, and a parse failure clears the flag even if min was already stored.
	 */
	public void LoadParameters(Properties cfg,String klic) {
		String param;
		try {
	    param=cfg.getProperty(klic+"_minmax");
	    if (param==null) return;
	    ParamParser pp=new ParamParser(param);
	    String st;
	    st=pp.getString("min");
	    realMin=Double.parseDouble(st);
	    st=pp.getString("max");
	    realMax=Double.parseDouble(st);	    
	    enableMinMax=true;
		} catch(NumberFormatException nfe) {
			enableMinMax=false;
		}
	}
	
	public void init(double realMin1,double realMax2) {
		realMin=realMin1;
		realMax=realMax2;
	}
	
	public double getMin() {
		return realMin;
	}
	
	public double getMax() {
		return realMax;
	}
	
	public boolean isEnable() {
		return enableMinMax;
	}
}

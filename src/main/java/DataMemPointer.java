/*
 * Holds a memory address as a PLC number plus a memory address read from the klic_pmem property;
 * when that key is missing, valid stays false and both fields stay -1.
 */
import java.util.Properties;

public class DataMemPointer {
	public byte plc;
	public int memaddr;
	boolean valid;

	public DataMemPointer() {
		valid=false;
		plc=-1;
		memaddr=-1;
	}


	public DataMemPointer(DataMemPointer pp) {
		valid=pp.valid;
		plc=pp.plc;
		memaddr=pp.memaddr;
	}
	
	public void LoadParameters(Properties cfg,String klic) {
		String param;
	    param=cfg.getProperty(klic+"_pmem", "");
		if (param.isEmpty()) return;
	    ParamParser pp=new ParamParser(param);
	    plc=(byte) pp.getValue("plc",-1);
	    memaddr = pp.getValue("memaddr", -1);
	    valid=true;
	}
	
	
}

/*
 * Describes a PLC memory block as a structure of polozekStruktury fields repeated count times,
 * with one REAL value per element. After configuration, ResetEPNP rewinds the block and
 * GetNextElementEPNP hands out ElementEPNP items one by one, each with its own address, type
 * length and, for valid values, encoded binary. Replies come back through ProcessData, which
 * decodes each one into poleREAL. On the last element, ProcessData passes the whole block to the
 * parent and restarts the queue's refresh timer.
 */
import java.util.Properties;

import javax.swing.JOptionPane;

public class DataMem extends DataBase {
	/**
	 * polozekStruktury is the number of fields in one structure, lenStruktury is its size in
	 * bytes, and indexElementEPNP is the next element GetNextElementEPNP will hand out.
	 */
	int styleREAD, polozekStruktury, lenStruktury,
		indexElementEPNP,activeuser;
	boolean lastInQueue, channelInProcess,resetevent;
	DataMemPointer pointer;
	/**
	 * Holds one format per element, but only the first polozekStruktury entries are distinct
	 * objects; each later entry references the entry at its index modulo polozekStruktury.
	 */
	DataMemFormat[] format;
	REAL[] poleREAL;
	
	enum DIRECTION { ReadData, WriteData};
		DIRECTION direction;
	enum PRIORITY { priorityHI, priorityLOW};
		PRIORITY priority;
	
	public DataMem(MyBase pb) {
		super(pb);
		pointer=new DataMemPointer();
		poleREAL=null;
		indexElementEPNP=0;
		channelInProcess=false;
		priority=PRIORITY.priorityLOW;
		lastInQueue=false;
		styleREAD=2;
		lenStruktury=0;
	}
	
	
	public DataMem(DataMem dm,MyBase mySuperClass) {
		super(mySuperClass,dm.isloadedfromfile);
		// With no formats to copy, the constructor returns early and leaves pointer, format and
		// poleREAL null.
		if (dm.format==null || dm.format.length==0) return;
		indexElementEPNP=0;
		channelInProcess=false;
		lastInQueue=false;
		pointer=new DataMemPointer(dm.pointer);
		polozekStruktury=dm.polozekStruktury;
		lenStruktury=dm.lenStruktury;
		priority=dm.priority;
		// Values are not carried over: each slot starts as a fresh REAL, so the copy begins with
		// no data.
		poleREAL=new REAL[dm.poleREAL.length];
		for (int i=0;i<dm.poleREAL.length;i++)
			poleREAL[i]=new REAL();
		format=new DataMemFormat[dm.format.length];
		for (int i=0;i<dm.format.length;i++)
			format[i]=new DataMemFormat(dm.format[i],mySuperClass);
		resetevent=false;
		spoctiByteLen();
	}
	
	
	
	
	
	/**
	 * Sums the byte size of one structure from its template formats, counting a bit field (typelen
	 * -1) as one byte; a structure of byte, word and bit fields gives 1+2+1 = 4.
	 */
	private void spoctiByteLen() {
		lenStruktury=0;
		for (int i=0;i<polozekStruktury;i++) {
			if (format[i].typelen==-1)
				lenStruktury+=1;
			else
				lenStruktury+=format[i].typelen/8;			
		}
	}
	
	
	/**
	 * Builds a high-priority block of count items of one type starting at memaddr on the given
	 * plc; with count 3, format[1] and format[2] are the same object as format[0].
	 */
	public static DataMem IndirectPole(MyBase parentGlobals,int plc, int memaddr, int count,int typelen) {
		DataMem pdm=new DataMem(parentGlobals);
		pdm.pointer.plc=(byte)plc;
		pdm.pointer.memaddr=memaddr;
		pdm.priority=PRIORITY.priorityHI;
		pdm.polozekStruktury=1;
		pdm.format=new DataMemFormat[pdm.polozekStruktury*count];
		for (int i=0;i<pdm.polozekStruktury;i++) {
			pdm.format[i]=new DataMemFormat(pdm.getParentBase());
			pdm.format[i].typelen=(byte)typelen;
		}
		for (int i=pdm.polozekStruktury*1;i<pdm.polozekStruktury*count;i++) {
			int indexStr=pdm.getPoziceVeStrukture(i);
			pdm.format[i]=pdm.format[indexStr];
		}
		pdm.poleREAL=new REAL[count*pdm.polozekStruktury];
		for (int i=0;i<count*pdm.polozekStruktury;i++)
			pdm.poleREAL[i]=new REAL();
			
		pdm.spoctiByteLen();
		pdm.isloadedfromfile=true;
		return pdm;
	}
	

	
	
	/**
	 * Options come from klic_mem, the field count from consecutive klic_fmemN keys and the repeat
	 * count from klic_fmem; without klic_mem the method only prints a warning.
	 */
	public void LoadParameters(Properties cfg,String klic) {
		String param;
		param=cfg.getProperty(klic+"_mem","");
		if (param.isEmpty()) {
			System.out.println("POZOR prvek nema urceni pameti.");
			return;
		}
		isloadedfromfile=true;
		ParamParser pp=new ParamParser(param);
		String pr=pp.getString("priority");
		if (pr.compareToIgnoreCase("high")==0)
			priority=PRIORITY.priorityHI;
		else priority=PRIORITY.priorityLOW;
		if (pp.isParamExists("resetevent")) 
			resetevent=true; 
			else resetevent=false;
		activeuser=pp.getValue("activeuser", 0);
		pointer.LoadParameters(cfg,klic);
		polozekStruktury=DataMemFormat.getPolozekStruktury(cfg, klic);
		assert polozekStruktury>0;
		int count;
		count=DataMemFormat.getPocetStruktur(cfg, klic);
		assert count>0;
		format=new DataMemFormat[polozekStruktury*count];
		for (int i=0;i<polozekStruktury;i++) {
			format[i]=new DataMemFormat(getParentBase());
			format[i].LoadParameters(cfg, klic, i);
		}
		// Copies template references instead of parsing again; with 2 fields and count 3, indices
		// 2 to 5 reference entries 0, 1, 0, 1.
		for (int i=polozekStruktury*1;i<polozekStruktury*count;i++) {
			int indexStr=getPoziceVeStrukture(i);
			format[i]=format[indexStr];	
		}
		poleREAL=new REAL[count*polozekStruktury];
		for (int i=0;i<count*polozekStruktury;i++) {
			poleREAL[i]=new REAL();
		}
		spoctiByteLen();
	}
	
	public int getCelkovyPocetElementuEPNP() {
		return format.length;
	}
	
	public boolean IsNextElement() {
		if (getCelkovyPocetElementuEPNP()>indexElementEPNP) return true;
		return false;
	}
	
	
	/**
	 * Returns null once all elements are taken. A slot whose value is not valid is handed out
	 * without dataBIN. A failed conversion shows a dialog, clears channelInProcess and returns
	 * null, yet the position still advances.
	 */
	public ElementEPNP GetNextElementEPNP() {
		ElementEPNP one_element;
		int celkovyPocetElementu=getCelkovyPocetElementuEPNP();
		if (celkovyPocetElementu>indexElementEPNP) {
			one_element=new ElementEPNP(this);
			one_element.index=indexElementEPNP;
			one_element.direction=direction;
			one_element.pointer=GetPointerByIndex(indexElementEPNP);
			one_element.epnptypelen=GetTypelenByIndex(indexElementEPNP);
			one_element.epnpbitmask=GetBitmaskByIndex(indexElementEPNP);
			if (poleREAL[indexElementEPNP].valid){
			DataMemFormat dmf=getFormatByIndex(indexElementEPNP);
			assert dmf!=null;
			if  ( dmf.RealNaBin(poleREAL[indexElementEPNP].realvalue)==true) {
				one_element.dataBIN=dmf.getBin();
			} else {
				VisXPort.PrintERROR("error pri prevodu RealNaBin:"+dmf.errormsg);
				JOptionPane.showMessageDialog(null, dmf.errormsg);
				one_element.parentDataMem.channelInProcess=false;
				one_element=null;
			}
			}
			indexElementEPNP++;
		} else
			one_element=null;
		return one_element;
	}
	
	private DataMemPointer GetPointerByIndex(int index) {
		DataMemPointer pp=new DataMemPointer();
		pp.plc=pointer.plc;
		pp.memaddr=pointer.memaddr+GetBytesByIndex(index);
		return pp;
	}
	
	/**
	 * The offset is the whole structures before the element times the structure size, plus the
	 * fields ahead of it in its own structure; with fields word and byte, index 3 gives 1×3+2 = 5.
	 */
	private int GetBytesByIndex(int index) {
		int pocetStruktur,poziceVeStrukture,bytuZbytek,bytuStruktury;
		pocetStruktur=index/getDelkaStruktury();
		poziceVeStrukture=index % getDelkaStruktury();
		bytuZbytek=0;
		bytuStruktury=0;
		for (int i=0;i<getDelkaStruktury();i++) {
			if (i==poziceVeStrukture) bytuZbytek=bytuStruktury;
			bytuStruktury+=(format[i].typelen / 8);
    	}
		return pocetStruktur*bytuStruktury+bytuZbytek;
	}
	
	private int GetTypelenByIndex(int index) {
		int poziceVeStrukture=index % getDelkaStruktury();
		return format[poziceVeStrukture].typelen;
	}
	
	private int GetBitmaskByIndex(int index) {
		int poziceVeStrukture=index % getDelkaStruktury();
		return format[poziceVeStrukture].bitmask;
	}
	
	/**
	 * A valid reply is decoded by the element's format; an invalid one keeps the caller's message
	 * plus the code and its text. The parent is notified when the last index arrives, whether or
	 * not earlier slots are done.
	 */
	public void ProcessData(int elementEPNPindex,long dataBIN,boolean validData,String message) {
		if (validData) {
			DataMemFormat dmf=getFormatByIndex(elementEPNPindex);
			if (dmf.BinNaReal(dataBIN)) {
				poleREAL[elementEPNPindex].realvalue=dmf.getReal();
				poleREAL[elementEPNPindex].valid=true;
				poleREAL[elementEPNPindex].done=true;
			} else {
				poleREAL[elementEPNPindex].valid=false;
				poleREAL[elementEPNPindex].done=true;
				poleREAL[elementEPNPindex].errmessage=dmf.errormsg;
			}
		} else {
			poleREAL[elementEPNPindex].valid=false;
			poleREAL[elementEPNPindex].done=true;	
			poleREAL[elementEPNPindex].errmessage=message+
				String.format(" [chyba 0x%02X](%s)",dataBIN,getErrorMessageFromID(dataBIN));
		}
		if (elementEPNPindex+1==getCelkovyPocetElementuEPNP()) {
			VisXPort.Print("---ProcessData---");
			getParentBase().ProcessData(this);
			VisXPort.Print("---pd END---");
			// Only the block marked lastInQueue restarts the refresh timer, choosing the high or
			// low rate from its priority.
			if (lastInQueue && priority==PRIORITY.priorityHI) {
			this.getParentBase().visXPort.queue.setTimerREFRESH_HI();
			}
			if (lastInQueue && priority==PRIORITY.priorityLOW) {
				this.getParentBase().visXPort.queue.setTimerREFRESH_LOW();
			}
		}	
	}
	
	/**
	 * The long is cast to int before the switch, and any code not listed falls to the default
	 * text.
	 */
	private String getErrorMessageFromID(long id) {
		String errmsg = "neznámé číslo chyby";
		switch((int) id){
		case 0x01: case 0x02: case 0x03: case 0x04: case 0x05: case 0x06: case 0x08: case 0x27:
			errmsg="nestabilní komunikace s automatem"; break;
		case 0x07: 
			errmsg="automat s danou adresou neodpovídá"; break;
		case 0x10: case 0x11: case 0x12: case 0x14:
			errmsg="chyba při vyčítání informací o automatu"; break;
		case 0x13:
			errmsg="chyba adresy proměnné - mimo paměť automatu"; break;
		case 0x28:case 0x29:
			errmsg="chyba LOGIN - dostatečná práva přístupu"; break;
		case 0x30: 
			errmsg="na lince nejsou připojeny žádné automaty"; break;
		case 0x31:
			errmsg="chyba na lince automatů - různé komunikační rychlosti"; break;
		case 0x80:
			errmsg="DataServer:nepřipojen k převodníku CA"; break;
		case 0x82:
			errmsg="DataServer:příkaz zakázán - probíhá jiná operace"; break;
		case 0x83:
			errmsg="DataServer:na příkaz nepřišla žádná odpověď"; break;
		case 0x84:
			errmsg="DataServer:nezarovnaná adresa proměnné"; break;
		case 0xFE:
			errmsg="JAVA:chybné heslo komunikace"; break;
		case 0xFF:
			errmsg="JAVA:zdroj dat neodpovídá"; break;
		default: 
			errmsg="neznámé číslo chyby"; break;
		}
		return errmsg;		
	}
	
	
	private DataMemFormat getFormatByIndex(int elementEPNPindex) {
		assert elementEPNPindex<format.length;
		return format[elementEPNPindex];
	}
	
	private int getPoziceVeStrukture(int index) {
		return index % getDelkaStruktury();
	}

	public boolean isDataValid() {
		int len=poleREAL.length;
		for (int i=0;i<len;i++)
			if (poleREAL[i].valid==false) return false;
		return true;
	}

	public void setDataREAL(int index,double vstup) {
		assert index<poleREAL.length;
		poleREAL[index].realvalue=vstup;
		poleREAL[index].valid=true;
	}
	
	public double getDataREAL(int index) {
		return poleREAL[index].realvalue;
	}

	public boolean getDataVALID(int index) {
		return poleREAL[index].valid;
	}

	/**
	 * For reads this also clears done and valid so that old values are not taken as fresh; writes
	 * keep their values for sending.
	 */
	public void ResetEPNP() {
		indexElementEPNP=0;
		if (direction==DIRECTION.ReadData) {
			for (int i=0;i<poleREAL.length;i++) {
				poleREAL[i].done=false;
				poleREAL[i].valid=false;
			}
		}
	}

	public String getDataERROR(int index) {
		return poleREAL[index].errmessage;
	}

	/**
	 * Invalid slots are prefixed with their index, joined by ':' and then split; with no invalid
	 * slot the result is a one-element array holding an empty string.
	 */
	public String[] getErrMsgAll() {
		String errmsg="";
		int len=poleREAL.length;
		for (int i=0;i<len;i++) {
			if (poleREAL[i].valid==false) {
				if (errmsg.isEmpty()==false) errmsg+=":";
				errmsg+= "(kanal "+Integer.toString(i)+")"+poleREAL[i].errmessage;
			}
		}
		return errmsg.split(":");
	}
	
	public int getCount() {
		return format.length/polozekStruktury;
	}
	
	public int getDelkaStruktury() {
		return polozekStruktury;
	}

	
	public int getCelkovaDelkaVBajtech() {
		return lenStruktury*getCount();
	}

}

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class MyBase 
{
	// vstupni data - asociovana s prvkem
	Color colorBackroundActive, colorForegroundActive,colorBackroundDisable, colorForegroundDisable;
	boolean prvekEnableControl=false,prvekIsDisable=false;
	DataFormatPrint dataFormatPrint;
	ArrayList<DataMem> poleDataMem,poleDataMemW;
	ArrayList<DataMem> poleDataMemControl,poleDataMemWControl;
	DataFont dataFont;
	DataColor colorStatic;
	DataLimit limitMin, limitMax;
	DataMinMax dataMinMax;
	DataStringArray dataStringArray;
	DataStringValueArray dataStringValueArray;
	DataPlacement dataPlacement;
	DataLook dataLook;
	// datove kanaly vyhrazene pro nestandartni pozadavky
	DataMem dataMem1;
	DataFormatPrint dataFormatPrint1;	
	DataMinMax dataMinMax1;
	DataStringValueArray dataStringValueArray1,dataStringValueArray2;
	// ridici hodnoty z datoveho kanalu
	boolean enabledZapamatuj=true;
	int enabledData, eventData;
	// pracovni promenne a objekty
	VisXPort visXPort; // aplikacni panel
	MyBaseBorder myBaseBorder;
	boolean errState;
	Button errButton;
	JLabel errLabel;
	String[] errStringPole;
	ButtonErrorUdalost buttonErrorUdalost;
	int mujID;
	
	public MyBase(VisXPort visxport)
	{
		visXPort=visxport;		
		dataFormatPrint=new DataFormatPrint();
		poleDataMem=new ArrayList<DataMem>();
		poleDataMemW=new ArrayList<DataMem>();
		poleDataMemControl=new ArrayList<DataMem>();
		poleDataMemWControl=new ArrayList<DataMem>();
		dataFont=new DataFont();
		limitMin=new DataLimit(DataLimit.LimitTyp.minLimit);
		limitMax=new DataLimit(DataLimit.LimitTyp.maxLimit);
		colorStatic=new DataColor();
		dataMinMax=new DataMinMax();
		dataStringArray=new DataStringArray();
		dataStringValueArray=new DataStringValueArray();
		dataPlacement=new DataPlacement();
		dataLook=new DataLook();
		dataMem1=new DataMem(this);
		dataFormatPrint1=new DataFormatPrint();
		dataMinMax1=new DataMinMax();
		dataStringValueArray1=new DataStringValueArray();
		dataStringValueArray2=new DataStringValueArray();
		myBaseBorder=new MyBaseBorder();
		myBaseBorder.setLayout(new BorderLayout());
		errState=false;
		errButton=new Button();
		buttonErrorUdalost=new ButtonErrorUdalost();
		errButton.addActionListener(buttonErrorUdalost);
		errLabel=new JLabel();
		colorBackroundDisable=Color.lightGray;
		colorForegroundDisable=Color.gray;
		mujID=-1;
	}
	
	/**
	 * Each DataMem is copied with this object as its owner, so the copy shares no channel state
	 * with p. Widgets, the error button and the border are created new, and errStringPole is not
	 * copied.
	 */
	public MyBase(MyBase p) /* jen copy constructor - nepotrebuje cist potrebuie jen data! */
	{
		colorBackroundDisable=new Color(p.colorBackroundDisable.getRGB());
		colorForegroundDisable=new  Color(p.colorForegroundDisable.getRGB());
		prvekEnableControl=p.prvekEnableControl;
		prvekIsDisable=p.prvekIsDisable;
		enabledZapamatuj=p.enabledZapamatuj;
		visXPort=p.visXPort;
		dataFormatPrint=new DataFormatPrint(p.dataFormatPrint);
		dataFormatPrint1=new DataFormatPrint(p.dataFormatPrint1);
		poleDataMem=new ArrayList<DataMem>();
		for(int i=0;i<p.poleDataMem.size();i++) poleDataMem.add(new DataMem(p.poleDataMem.get(i),this));
		poleDataMemW=new ArrayList<DataMem>();
		for(int i=0;i<p.poleDataMemW.size();i++) poleDataMemW.add(new DataMem(p.poleDataMemW.get(i),this));
		poleDataMemControl=new ArrayList<DataMem>();
		for(int i=0;i<p.poleDataMemControl.size();i++) poleDataMemControl.add(new DataMem(p.poleDataMemControl.get(i),this));
		poleDataMemWControl=new ArrayList<DataMem>();
		for(int i=0;i<p.poleDataMemWControl.size();i++) poleDataMemWControl.add(new DataMem(p.poleDataMemWControl.get(i),this));
		dataFont=new DataFont(p.dataFont);
		limitMin=new DataLimit(p.limitMin);
		limitMax=new DataLimit(p.limitMax);
		colorStatic=new DataColor(p.colorStatic);
		dataMinMax=new DataMinMax(p.dataMinMax);
		dataMinMax1=new DataMinMax(p.dataMinMax1);
		dataStringArray=new DataStringArray(p.dataStringArray);
		dataStringValueArray=new DataStringValueArray(p.dataStringValueArray);
		dataStringValueArray1=new DataStringValueArray(p.dataStringValueArray1);
		dataStringValueArray2=new DataStringValueArray(p.dataStringValueArray2);
		dataPlacement=new DataPlacement(p.dataPlacement);
		dataLook=new DataLook(p.dataLook);
		dataMem1=new DataMem(p.dataMem1,this);
		dataFormatPrint=new DataFormatPrint(p.dataFormatPrint);
		dataFormatPrint1=new DataFormatPrint(p.dataFormatPrint1);		
		errState=p.errState;
		myBaseBorder=new MyBaseBorder();
		myBaseBorder.setLayout(new BorderLayout());
		errButton=new Button();
		buttonErrorUdalost=new ButtonErrorUdalost();
		errButton.addActionListener(buttonErrorUdalost);
		errLabel=new JLabel();
		mujID=p.mujID;
		
	}
	
	public void LoadParameters(Properties p, int zone) /* vytahne do sebe parametry ze souboru properties */
	{
		// The zone number chooses the key prefix "prvek<zone>", with the suffixes _enable, _event,
		// _sk1 and _sk2 for the extra channels.
		mujID=zone;
		String klic=new String("prvek"+zone);
		dataFont.LoadParameters(p, klic);
		// The write channel is a separate copy of the read channel, so a write in progress and a
		// read in progress never share a DataMem or its channelInProcess flag.
		DataMem dm=new DataMem(this); dm.LoadParameters(p,klic); DataMem dmW=new DataMem(dm,this);
		poleDataMem.add(dm); poleDataMemW.add(dmW);
		// distejbl kanal
		dm=new DataMem(this);
		dm.LoadParameters(p,klic+"_enable");
		// Edited activeuser modes 2 and 3 are meant to fix visibility from the configuration, so
		// the channel is not marked as loaded and GetNextChannelForRead never polls it.
		if((dm.activeuser==2) || (dm.activeuser==3)) dm.isloadedfromfile=false; // kanal s editovanym polem nema v load parameters pouzivat isloadedfromfile
		dmW=new DataMem(dm,this);
		poleDataMemControl.add(dm); poleDataMemWControl.add(dmW);
		
		// event kanal
		dm=new DataMem(this);
		dm.LoadParameters(p,klic+"_event");
		dmW=new DataMem(dm,this);
		poleDataMemControl.add(dm); poleDataMemWControl.add(dmW);
		
		dataFormatPrint.LoadParameters(p,klic);
		colorStatic.LoadParameters(p,klic);
		limitMin.LoadParameters(p,klic,colorStatic);
		limitMax.LoadParameters(p,klic,colorStatic);
		dataMinMax.LoadParameters(p,klic);
		dataStringArray.LoadParameters(p,klic);
		dataStringValueArray.LoadParameters(p,klic);
		dataPlacement.LoadParameters(p,klic);
		dataLook.LoadParameters(p,klic);
		dataMem1.LoadParameters(p,klic+"_sk1");
		dataFormatPrint1.LoadParameters(p,klic+"_sk1");
		dataMinMax1.LoadParameters(p,klic+"_sk1");
		dataStringValueArray1.LoadParameters(p,klic+"_sk1");
		dataStringValueArray2.LoadParameters(p,klic+"_sk2");
		// These run after all parameters are loaded, because the size and font come from
		// dataPlacement and dataFont; initColor must come after colorStatic is loaded.
		initUpdate();
		updateSize();
		updateFont();
		initColor();
	}

	public void initColor()
	{
		colorBackroundActive=colorStatic.pozadi;
		colorForegroundActive=colorStatic.popredi;
		UpdateColor();			
	}
	
	public void UpdateColor(double hodnota)
	{
		Color colorForegroung=null;
		Color colorBackgroung=null;
		// The min limit is checked before the max limit, so if both match, the min colors are
		// used. A limit that gives no color falls back to the static color.
		if(limitMin.IsActiveAndValid(hodnota,dataFormatPrint))
		{
			colorBackgroung=limitMin.getColorBackround();
			colorForegroung=limitMin.getColorForeground();
		}
		else if(limitMax.IsActiveAndValid(hodnota,dataFormatPrint))
		{
			colorBackgroung=limitMax.getColorBackround();
			colorForegroung=limitMax.getColorForeground();			
		}
		if(colorBackgroung==null) colorBackgroung=colorStatic.pozadi;
		if(colorForegroung==null) colorForegroung=colorStatic.popredi;
		colorBackroundActive=colorBackgroung;
		colorForegroundActive=colorForegroung;
		UpdateColor();
	}
	
	public void UpdateColor()
	{
		// The disabled colors are used only when the element is under enable control and is
		// currently disabled; otherwise the active colors apply.
		if(prvekEnableControl && prvekIsDisable)
		{
			 setColorBackround(colorBackroundDisable);
			 setColorForegroung(colorForegroundDisable);			
		}
		else
		{
			 setColorBackround(colorBackroundActive);
			 setColorForegroung(colorForegroundActive);						
		}
	}
	
	public Dimension getDimension()
	{
		return dataPlacement.getDimension();
		
	}
	
	public Point getPosition()
	{
		return dataPlacement.getPosition();
	}
		
	// pri zmene velikosti nebo zobrazeni komponenty prepocita font
	class FontUdalost implements ComponentListener
	{
		public void componentHidden(ComponentEvent e) {}
		public void componentMoved(ComponentEvent e) {}
		/**
		 * The font is recalculated whenever the registered component gets a new size or becomes
		 * visible.
		 */
		public void componentResized(ComponentEvent e) { updateFont(); }
		public void componentShown(ComponentEvent e) { updateFont(); }
	}
	
	// ramecek prvku, pri chybovem stavu kresli cerveny okraj
	class MyBaseBorder extends JPanel
	{
		Insets insets;
		private static final int OKRAJ=2;
		
		public MyBaseBorder()
		{
			super();
			insets=new Insets(0,0,0,0);
			this.setBackground(new Color(0xffffffff,true));
		}
		public Insets getInsets()
		{
			// The 2-pixel inset holds the two red rectangles drawn in paint, so child components
			// do not cover them.
			int i = errState?OKRAJ:0;
			insets.set(i, i, i, i);
			return insets;
		}
		public void paint(Graphics g)
		{
			super.paint(g);
			Dimension d;
			if(errState)
			{
				d=getSize();
				g.setColor(Color.RED);				
				// Two nested 1-pixel rectangles make the 2-pixel red frame, matching OKRAJ.
				g.drawRect(0, 0, d.width-1, d.height-1);
				g.drawRect(1, 1, d.width-3, d.height-3);				
			}
			else
			{
				insets.set(0, 0, 0, 0);
			}
		}
	}
	
	// tato metoda se dedi do dedenych prvku, aby vytvorila vsechny zvoleny objekt
	public void ReInit()
	{
		 
	}
	
	protected void updateFontRegister(Component p)
	{
		p.addComponentListener(new FontUdalost());
	}

	// fce prvku, ktere musi predefinovat potomci
	abstract void updateFont();
	abstract void setVisible(boolean a);
	abstract void setEnabled(boolean a);
	abstract void setColorForegroung(Color a);
	abstract void setColorBackround(Color a);
	abstract void RegisterMyListeners();
	abstract void AddComponentsToPanel(JPanel p); // kde p je myBaseBorder

	abstract void initUpdate();
	abstract String getNameWithID();
	// obecna rutina pro zobrzovani a prekresleni po zmene hodnot
	public final void updateSize()
	{
		if(myBaseBorder!=null)
		{
			myBaseBorder.setSize(getDimension());
			myBaseBorder.validate();
		}
	}
	// pocita s momentalne existujicim panelem
	void AddMyBaseToPanel(Panel panel)
	{		
		// The subclass places its widgets in myBaseBorder before the border is added to the panel
		// and positioned.
		AddComponentsToPanel(myBaseBorder);		
		panel.add(myBaseBorder);
		myBaseBorder.setVisible(true);
		myBaseBorder.setEnabled(true);
		myBaseBorder.setLocation(getPosition());
		updateSize();	
	}
	
	//
	// pracovni funkce	
	class ButtonErrorUdalost implements ActionListener
	{
		public void actionPerformed(ActionEvent a)
		{			
			if(errStringPole!=null)
			{
				String s=new String("Popis chyb:\n");
				for(int i=0;i<errStringPole.length;i++) s+=(errStringPole[i]+"\n");
				JOptionPane.showMessageDialog(errButton, s);
			}		
			// The error is cleared even when there are no messages to show.
			setErrorState(false);						
		}
	}
	
	final void setErrorState(boolean chyba)
	{
		if(errState==chyba) return;
		// pokud jde o error state a vypnuta chybova zprava, tak ji nelze zapnout!!
		if(!errState && chyba && visXPort.getErrorMode()==0) return;
		errState=chyba;
		if(errState==true)
		{
			// Mode 1 shows a label and any other mode shows a button, so leaving the state must
			// remove the same component. The mode must not change while errState is true.
			if(visXPort.getErrorMode()==1) myBaseBorder.add(errLabel, "North"); else myBaseBorder.add(errButton, "North");
		}
		else
		{
			if(visXPort.getErrorMode()==1) myBaseBorder.remove(errLabel); else myBaseBorder.remove(errButton);			
		}
		myBaseBorder.validate();
	}
	
	public void CheckErrorState(DataMem dm)
	{
		// In mode 2 the error stays until the user clicks the button, which calls
		// setErrorState(false); new data does not clear it.
		if(errState==true && visXPort.getErrorMode()==2) return;
		boolean je=dm.isDataValid();
		if(je==true) 
			errStringPole=null;
		else
		{
			errStringPole=dm.getErrMsgAll();
			// getErrMsgAll is expected to return a non-null array here; the button and the label
			// show how many messages it holds.
			errButton.setLabel("Chyba dat ("+errStringPole.length+")");
			errLabel.setText(errButton.getLabel());
		}		
		setErrorState(!je);
	}

	// implementuje se do potomku
	protected abstract boolean fillDataWRITE(int i, DataMem dm);
	protected abstract void fillDataREAD(int i, DataMem dm); 
	protected abstract void fillDoEvent(int value); // nastavi event k objektu
	
	/**
	 * Handles one completed channel transfer. A finished write ends here; for a read, an invalid
	 * result skips fillDataREAD but still re-enables the element and clears channelInProcess, so
	 * the channel can be queued again.
	 */
	final synchronized void ProcessData(DataMem datamem)
	{
		// rezim synchronniho i asyncgroniho a pseudo synchronniho zpracovani dat
		VisXPort.PrintDIFFreset();
		VisXPort.PrintDIFF("pd01");
		CheckErrorState(datamem);
		if(datamem.direction==DataMem.DIRECTION.WriteData) 
		{
			// dokonceny zapis - kanal uz neni rozpracovan; u ridicich kanalu se nic dalsiho nedela
			datamem.channelInProcess=false;
			// Control-channel writes (e.g. the event reset) must not re-enable the element or call
			// fillDataREAD, because they never disabled it and their index is not a data channel
			// index.
			for(int i=0;i<poleDataMemWControl.size();i++) if(poleDataMemWControl.get(i)==datamem) return;
			setEnabledBase(true);
			int i;
			// The index in poleDataMemW is what fillDataREAD receives, so the write list must stay
			// parallel to poleDataMem; a DataMem from another list would leave i equal to size().
			for(i=0;i<poleDataMemW.size() && poleDataMemW.get(i) != datamem ;i++);
			assert(i<poleDataMemW.size());
			fillDataREAD(i,datamem);
			return;
		}
		VisXPort.PrintDIFF("pd02");		
		if(datamem.isDataValid())
		{
			VisXPort.PrintDIFF("pd03");
			// The enable channel is always poleDataMemControl[0] and the event channel
			// poleDataMemControl[1]; LoadParameters adds them in that order, and both lists must
			// keep it.
			if(getEnableDataMem()==datamem) // kanal naslouchajici na enabled
			{
				VisXPort.PrintDIFF("pd03a");
				enabledData=(int) datamem.getDataREAL(0);
				setEnabledVisibleBase();
				datamem.channelInProcess=false;				
				return;
			}
			if(getEventDataMem()==datamem) // kanal naslouchajici na event
			{
				VisXPort.PrintDIFF("pd03b");
				eventData=(int) datamem.getDataREAL(0);
				setEventBase();
				// The value is reset by writing 0.0 to write-control channel 1; the next read then
				// gives 0, which setEventBase ignores, so one event fires only once.
				if(datamem.resetevent==true && eventData!=0) // po zpracovani eventu se hodnota eventu vynuluje zapisem 0
					DataMemWRITEasynchronControl(1, 0.0);
				datamem.channelInProcess=false;				
				return;
			}
			VisXPort.PrintDIFF("pd03c");
			int i;
			for(i=0;i<poleDataMem.size() && poleDataMem.get(i) != datamem ;i++);
			assert(i<poleDataMem.size());
			VisXPort.PrintDIFF("pd04");			
			fillDataREAD(i,datamem);						
		}
		VisXPort.PrintDIFF("pd05");
		setEnabledBase(true);
		datamem.channelInProcess=false;
	}

	protected final void DataMemREADasynchron(int kanal)
	{
		System.out.println("DataMemREADasynchron()...");
		// aby existoval kanal pro cteni
		if(kanal>=poleDataMem.size())
		{
			VisXPort.PrintERROR("vnitrni chyba - tento prvek nema datovy kanal s indexem"+kanal);				
			return; 			
		}
		DataMem dm=poleDataMem.get(kanal);
		if(dm.channelInProcess==true)
		{
			VisXPort.PrintERROR("vnitrni chyba - volani cteni, kdyz je datovy kanal rozpracovan");
			return;
		}
		dm.direction=DataMem.DIRECTION.ReadData;
		dm.channelInProcess=true;
		// v rezimu asynchronniho zpracovani dat muze byt pouze jeden aktualne rozpracovany kanal
		setEnabled(false);
		visXPort.queue.RefreshQueueManual(dm);			
	}

	protected final void DataMemWRITEasynchron(int kanal)
	{
		System.out.println("DataMemWRITE()asynchron...");
		// aby existoval kanal pro zapis s pozadovanymi daty
		if(kanal>=poleDataMemW.size())
		{
			VisXPort.PrintERROR("vnitrni chyba - tento prvek nema datovy kanal s indexem"+kanal);				
			return; 			
		}
		// ctecimu modulu je posilano datamem pro zapis
		DataMem dm=poleDataMemW.get(kanal);
		if(dm.channelInProcess==true)
		{
			VisXPort.PrintERROR("vnitrni chyba - volani zapisu, kdyz je datovy kanal rozpracovan");
			return;
		}
		// A write is queued only if the subclass filled the data and returned true; otherwise the
		// channel and the element stay as they were.
		if(fillDataWRITE(kanal,dm))
		{
			// v rezimu asynchronniho zpracovani dat muze byt pouze jeden aktualne rozpracovany kanal
			setEnabled(false);
			dm.direction=DataMem.DIRECTION.WriteData;
			dm.channelInProcess=true;
			visXPort.queue.RefreshQueueManual(dm);			
		}
	} 

	protected final void DataMemWRITEasynchronControl(int kanal, double value)
	{
		System.out.println("DataMemWRITE()asynchron Control...");
		// aby existoval kanal pro zapis s pozadovanymi daty
		if(kanal>=poleDataMemWControl.size())
		{
			VisXPort.PrintERROR("WriteCotrol: vnitrni chyba - nema datovy kanal s indexem"+kanal);				
			return; 			
		}
		// ctecimu modulu je posilano datamem pro zapis
		DataMem dm=poleDataMemWControl.get(kanal);
		if(dm.channelInProcess==true)
		{
			VisXPort.PrintERROR("vnitrni chyba - volani zapisu, kdyz je datovy kanal rozpracovan");
			return;
		}
		// Control writes leave the element enabled, because ProcessData returns early for them
		// before anything would re-enable it.
		dm.setDataREAL(0, value); 
		dm.direction=DataMem.DIRECTION.WriteData;			
		dm.channelInProcess=true;
		// v rezimu asynchronniho zpracovani dat muze byt pouze jeden aktualne rozpracovany kanal
		visXPort.queue.RefreshQueueManual(dm);
	}

	public final DataMem GetNextChannelForRead(int kanal, DataMem.PRIORITY priority)
	{
		DataMem dataMem;
		// kanal numbers the data channels first and then the control channels. For example, with 1
		// data channel and 2 control channels, kanal 0 is poleDataMem[0], 1 is the enable channel,
		// 2 is the event channel, and 3 is rejected.
		if(kanal >= this.getPocetKanalu())
		{
			VisXPort.PrintERROR("vnitrni chyba - tento prvek nema datovy kanal s indexem"+kanal);
			return null;
		}
		if(kanal < this.poleDataMem.size())
			dataMem = this.poleDataMem.get(kanal);
		else
			dataMem = this.poleDataMemControl.get(kanal - this.poleDataMem.size());
		if(dataMem.isloadedfromfile == false) // nesmi byt zadny prazdny kanal, ani z fronty
			return null;
		if(priority != dataMem.priority) 
			return null;
		if(dataMem.channelInProcess == true)
			return null;
		if(dataMem.styleREAD == 0)
			return null;
		// styleREAD 1 gives a single read: it drops to 0, so the next call returns null before any
		// other check. This happens even when getCount() is 0 below, so the single read is used up
		// without a transfer.
		if(dataMem.styleREAD == 1) /* jednorazove cteni - dalsi cteni uz se neprovede */
		{
			dataMem.styleREAD = 0;
		}
		if(dataMem.getCount() == 0)
		{
			return null;
		}
		// Only a channel that is returned gets marked in process; ProcessData clears the mark when
		// the answer arrives.
		dataMem.direction = DataMem.DIRECTION.ReadData;
		dataMem.channelInProcess = true;
		return dataMem;
	}

	// najde nadrazeny Frame aplikace
	public Frame findParentFrame()
	{ 		
		for(Container okno=visXPort;okno!=null;okno=okno.getParent()) 
			if(okno instanceof Frame) return (Frame) okno; 		
		return null; 
	} 

	// pocet datovych a ridicich kanalu prvku
	public int getPocetKanalu()
	{
		return poleDataMem.size()+poleDataMemControl.size();
	}
	
	/* pomocna fce pri rozhodovani, co a jak s enabel/disablem */
	protected boolean isReadOrEnableChannel()
	{
		// When the enable channel is in edited mode, VisXPort must not force the element enabled
		// or disabled. Requires at least one data channel and one control channel.
		if((getEnableDataMem().activeuser==2) || (getEnableDataMem().activeuser==3))
			return false; /* poud je kanal editovany, tak nemuze VISXPORT nic delat  */
		if(poleDataMem.get(0).isloadedfromfile == true || this.poleDataMemControl.get(0).isloadedfromfile == true)
			return true;
		return false;
	}
	/* pomocna fce pri rozhodovani, co a jak s enabel/disablem */
	protected boolean isEnableByData()
	{
		if(poleDataMemControl.size() >= 1)
		{
			if((getEnableDataMem().activeuser==2) || (getEnableDataMem().activeuser==3))
			{
				// Mode 2 makes the element visible but disabled (enabledData 1). Mode 3 hides it
				// (enabledData 0). The default case cannot be reached inside this if.
				switch(getEnableDataMem().activeuser)
				{
				case 2: enabledData = 1; break; /* visible*/
				case 3: enabledData = 0; break; /* invisible*/
				default: enabledData = 2; break; /* enablet*/
				}
				return true;
			}
			else
				return getEnableDataMem().isloadedfromfile;
		}
		return false;
	}
	//
	// ridici kanaly - enable a event
	//
	private DataMem getEnableDataMem()
	{
		assert(poleDataMemControl.size()>=1);
		return poleDataMemControl.get(0);
	}
	
	private DataMem getEventDataMem()
	{
		assert(poleDataMemControl.size()>=2);
		return poleDataMemControl.get(1);		
	}
	
	public void setEnabledBase(boolean en)
	{
		// An element with no data or enable channel in the configuration is never disabled.
		if(isReadOrEnableChannel() == false)
			en = true; /* nema zadan zadny kanal v konfig. souboru, tzn. nema byt disable controlou */
		if(!en)
		{
			setEnabled(false);
			prvekIsDisable=true;
		}
		else
		{
			if(isEnableByData() == true) /* je tam jake disable podle dat */
				setEnabledVisibleBase();
			else /* bez rizeni podle dat */
			{
				setEnabled(true);					
				prvekIsDisable=false;
			}
		}
	}
	
	/**
	 * enabledData comes from the enable channel value truncated to int. For example, 1.7 becomes 1
	 * and disables the element, while 2 or any other value enables it as enabledZapamatuj says.
	 */
	private void setEnabledVisibleBase() /* nastavi prvek podle promenne enabledData: 0 invisible, 1 disable, jinak enable */
	{
		switch(enabledData)
		{
		case 0: setVisible(false); myBaseBorder.setVisible(false); break;
		case 1: 
			setVisible(true); myBaseBorder.setVisible(true);
			setEnabled(false);
			prvekIsDisable=true;
			break;
		default: 
			myBaseBorder.setVisible(true);
			setVisible(true);
			setEnabled(enabledZapamatuj);
			prvekIsDisable=!enabledZapamatuj;
			break;
		}					
	}
	
	private void setEventBase() /* nenulovy event preda potomkovi */
	{
		switch(eventData)
		{
			case 0: break; // nic
			default: fillDoEvent(eventData); break;
		}
	}	
}

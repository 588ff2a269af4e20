public class ElementEPNP {
    DataMemPointer pointer = new DataMemPointer(); 
    /**
     * The value -1 marks a single bit. It is treated as 8 bits when write data is formatted.
     */
    int epnptypelen = 8;                    // delka v EPNP paketu; 8, 16, 32, -1    BYTE, WORD, LONGWORD /32 bit/, bit
    int epnpbitmask = -1;                   // maska, logic AND, u bitu obsahuje bit
    DataMem.DIRECTION direction = DataMem.DIRECTION.ReadData;       // READ, WRITE
    DataMem parentDataMem;
    int index = -1;
    long dataBIN = 0;
    boolean valid = false;
    
    enum EPNPPART {
        epnpAll,
        epnpPLC,
        epnpDotaz,
        epnpData
    }
    
    public static final int  BIT_INDEX_MIN   = 0;
    public static final int  BIT_INDEX_MAX   = 319;
    public static final int  M_INDEX_OFFSET  = 64;
    public static final int  M_INDEX_MIN     = 0;
    public static final int  M_INDEX_MAX     = 127;

    public static final int  D_INDEX_MIN     = 0;
    public static final int  D_INDEX_MAX     = 63;


    // konstruktor
    public ElementEPNP(DataMem parent) {
        parentDataMem = parent;
    }

    // vraci pozici nejnizsiho nastaveneho bitu v dolnim bytu masky, jinak 0
    byte Radix_2(int bitmask) {
        byte bitnum = 0;
        for (byte i=0;i<8;i++) {
            if ((bitmask & 0x01)!=0) {
                bitnum = i;
                break;
            }
            bitmask = (bitmask>>1);
        }
        return bitnum;
    }

    // vraci EPNP dotaz pro tento element nebo jeho cast dle part; PLC adresa je od zbytku oddelena /*/
    String GetEPNP(EPNPPART part) {
        // jestlize se jedna o uplne prazdny element
        if (pointer==null) {
            return new String();
        }
        String
            cs_plc = "",
            cs_cmd = "",
            cs_data= "";
        // epnp plc
        if (pointer.plc!=-1) {
            cs_plc = String.format("@%02X", pointer.plc);
        }
        // epnp znaky
        if (pointer.memaddr==-1) {
            // jestlize neni adresa zadana, pak vracim prazdny epnp
            return "";
        }
        switch (epnptypelen) {
            case -1: {  // bit
                if (pointer.memaddr>=0x0200  &&  pointer.memaddr<=0x0227) {
                    // adresa bit je v pasmu 0x0200 az 0x0227, jinak je to pole bytu, ze ktereho se cte bit
                    // Pole bitu je 40 bytu /320 bitu/ v rozsahu 0x0200 az 0x0227.
                    // Bit je identifikovan adresou bytu + pozici bitu v tomto bytu [0-7].
                    int addrbyte = (pointer.memaddr - 0x0200);
                    int addrbit  = Radix_2(epnpbitmask);        // bitova pozice
                    int bitaddr  = addrbyte * 8 + addrbit;
                    int index;
                    // Bits 128-191 map to index 64-127, which is the M_INDEX range. Continuing the
                    // example, bitaddr 131 gives index 67, so a read becomes "180143".
                    if (bitaddr>=128  &&  bitaddr<=191) {
                        // bity 128-191
                       	index = bitaddr - M_INDEX_OFFSET;
                        if (direction==DataMem.DIRECTION.ReadData) {
                        	cs_cmd = String.format("1801%02X", index);     // 8bit
                        } else {
                        	cs_cmd = String.format("1901%02X", index);     // 8bit
                        }
                        // redukuj delku posilanych dat                        
                        cs_plc = "";
                    } else {
                        // ostatni bity
                    	index = bitaddr;
                        assert index>=BIT_INDEX_MIN && index<=BIT_INDEX_MAX;
                        if (direction==DataMem.DIRECTION.ReadData) {
                        	cs_cmd = String.format("50%04X", index);       // 16bit
                        } else {
                        	cs_cmd = String.format("51%04X", index);       // 16bit
                        }
                    }
                } else {
                	// bit udan v adrese bytu
                    if (direction==DataMem.DIRECTION.ReadData) {
                        cs_cmd = String.format("2A%02X%02X", pointer.memaddr, epnpbitmask);     // 8bit
                    } else {
                        cs_cmd = String.format("2B%02X%02X", pointer.memaddr, epnpbitmask);     // 8bit
                    }
                }
                break;
            }
            case 8: {   // byte
                if (direction==DataMem.DIRECTION.ReadData) {
                    cs_cmd = String.format("40%04X", pointer.memaddr);       // 16bit
                } else {
                    cs_cmd = String.format("41%04X", pointer.memaddr);       // 16bit
                }
                break;
            }
            case 16: {  // word
                if (pointer.memaddr>=0x00C0  &&  pointer.memaddr<=0x00FF) {
                    // adresa WORDu je v pasmu 0xC0 az 0xFF, jinak je to prime cteni 16bit hodnoty
                    int index;
                    assert epnptypelen==16;
                    assert (pointer.memaddr & 0x0001)==0;   // sudy offset
                    // Example: 0x00C4 gives (0x44)/2 = 34, so a read becomes "160122". The range
                    // 0xC0-0xFE gives indexes 32-63.
                    index = (pointer.memaddr - 0x0080)/2;
                    if (direction==DataMem.DIRECTION.ReadData) {
                    	cs_cmd = String.format("1601%02X", index);       // 8bit
                    } else {
                    	cs_cmd = String.format("1701%02X", index);       // 8bit
                    }
                    // redukuj delku posilanych dat                        
                    cs_plc = "";
                } else {
                    if (direction==DataMem.DIRECTION.ReadData) {
                        cs_cmd = String.format("44%04X", pointer.memaddr);       // 16bit
                    } else {
                        cs_cmd = String.format("45%04X", pointer.memaddr);       // 16bit
                    }
                }
                break;
            }
            case 32: {  // double word
                if (pointer.memaddr>=0x0600  &&  pointer.memaddr<=0x09FC) {
                    // double word
                    int index;
                    assert epnptypelen==32;
                    assert (pointer.memaddr & 0x0003)==0;   // rozdelitelne 4
                    // Example: 0x0608 gives index 2, so a read becomes "1A0102". The top of the
                    // range, 0x09FC, gives 255, which still fits in two hex digits.
                    index = (pointer.memaddr - 0x0600)/4;
                    if (direction==DataMem.DIRECTION.ReadData) {
                    	cs_cmd = String.format("1A01%02X", index);       // 8bit
                    } else {
                    	cs_cmd = String.format("1B01%02X", index);       // 8bit
                    }
                    // redukuj delku posilanych dat                        
                    cs_plc = "";
                } else {
                    if (direction==DataMem.DIRECTION.ReadData) {
                        cs_cmd = String.format("48%04X", pointer.memaddr);       // 16bit
                    } else {
                        cs_cmd = String.format("49%04X", pointer.memaddr);       // 16bit
                    }
                }
                break;
            }
            default: {
            	assert false;
                break;
            }
        }
        if (direction==DataMem.DIRECTION.WriteData) {
            // v pripade zapisu je treba prevest cislo na znaky
            String textval = TransformIntToTextHex(dataBIN);
            // ochrana proti zapisu cisla, ktere nemuze byt zapsano
            int pocetbytu = textval.length()/2;
            int pocetbitu = epnptypelen;
            if (pocetbitu==-1)  pocetbitu = 8;
            // Example: writing 0x1234 to a byte gives "1234", which is 2 bytes or 16 bits,
            // exceeding 8 bits, so an empty query is returned.
            if (pocetbytu*8 > pocetbitu) {
                System.out.println("INTERNI CHYBA: Zapisovane cislo uz se do pozadovaneho typu nevejde");
                return "";
            }
            // jestlize muze byt cislo zapsano, pak prekopiroj data pro EPNP
            cs_data = textval;
        }
        
        // navrat vhodneho retezce
        String epnp;
        switch (part) {
            case epnpAll: {
                // The PLC address and the command are always separated by "*", even when the PLC
                // part is empty.
                epnp = cs_plc + "*" + cs_cmd + cs_data;
                break;
            }
            case epnpPLC: {
                epnp = cs_plc;
                break;
            }
            case epnpDotaz: {
                epnp = cs_cmd;
                break;
            }
            case epnpData: {
                epnp = cs_data;
                break;
            }
            default: {
                epnp = "chybakodu";
                break;
            }
        }
        
        return epnp;
    }
    
    // nastavi element jako platny a zaroven nastavi hodnotu elementu
    public void setValid(String answerEPNP) {
        // je to element typu zapis nebo cteni?
        if (direction==DataMem.DIRECTION.ReadData) {
            // oddelim data z ASCII odpovedi od zbytku EPNP dotazu
            String stringData = getDataFromAnswer(answerEPNP);
            // prevod dat na binarni
            dataBIN = TransformTextHexToInt(stringData);
            valid = true;
        } else {
           // For a write, dataBIN keeps the value that was written.
           valid = true;        // pokud se jedna o zapis, pak naopak VALID signalizuje uspesnost zapisu
        }
        // The parent is notified on every answer. The index identifies this element within the
        // parent.
        parentDataMem.ProcessData(index, dataBIN, valid, GetEPNP(EPNPPART.epnpAll));
    }
    
    // nastav hodnotu elementu za vadnou a informuj rodice o chybe prenosu
    // metoda nastavi data specialni, pokud neprobehl uplne korektni prenos po siti
    // dataBIN==254 ... na siti to nesouhlasilo se sumou
    // dataBIN==255 ... nedoslo vubec k prenosu dat na siti...
    public void setUnvalid(String answerEPNP, boolean errorSUM) {
        if (answerEPNP!=null) {
            // jestlize zaroven nastala chyba i na siti
            String stringError = getDataFromAnswer(answerEPNP);
            dataBIN = TransformTextHexToInt(stringError);
        } else {
            if (errorSUM) {
                // nastala pouze chyba SUMY
                dataBIN = 254;
            } else {
                // JINA chyba
                dataBIN = 255;
            }
        }
        valid = false;
        parentDataMem.ProcessData(index, dataBIN, valid, GetEPNP(EPNPPART.epnpAll));
    }
    
    // ze zaslane odpovedi zpet oddeli ASCII text VALUE
    private String getDataFromAnswer(String answerEPNP) {
        String epnp = GetEPNP(EPNPPART.epnpDotaz);
        // Returns the answer text that follows the first occurrence of this element's own query
        // command.
        answerEPNP  = answerEPNP.substring(answerEPNP.indexOf(epnp)+epnp.length());
        return answerEPNP;
    }
    
    // prevod , radix 16, vraci text v binarni podobe
    public long TransformTextHexToInt(String data) {
        long bin = 0;
        // osetreni spatne odpovedi      
        if (data.isEmpty())
            return bin;
        bin = Long.parseLong(data, 16);
        return bin;
    }
    
    // prevod ze vstupni hodnoty bin na text HEX radix 16
    public String TransformIntToTextHex(long bin) {
        int pocetbitu = epnptypelen;
        if (pocetbitu==-1)  pocetbitu = 8;
        int pocetbytu = pocetbitu / 8;
        // modifikator pro parsovani slov
        String format = String.format("%d", pocetbytu*2);
        // The width is two hex digits per byte. For example, 16 bits gives "%04X", so 0x2A becomes
        // "002A".
        format = "%0"+format+"X";
        // VYSTUP
        return String.format(format, bin);
    }
    
    
}

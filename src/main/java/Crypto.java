/**
 * Scrambles and restores text with a four-entry key of 5-bit values derived from a decimal
 * password, XOR-ing only the low five bits of each byte that has bit 5 or 6 set. CryptInit must
 * run first to allocate and fill the key. The coding and decoding methods then walk the same key
 * with separate position counters, so coded text decodes correctly only when both counters start
 * from the same position.
 */
public class Crypto 
{
  static protected byte[] XOR4;	// kryptovatci klic 4x5 bitu
  static protected byte  XORinCnt=0;
  static protected byte  XORoutCnt=0;
  
  static protected void ConvertCipher(String pass6)
  {
    int pass6bin;
    pass6bin = Integer.parseInt(pass6);
    pass6bin = ConvertPassword(pass6bin);
    for(int i=0; i<4; i++)
    {
      // The low 20 bits are split into four 5-bit groups, with the highest group stored at index
      // 0; for example "1234" gives the key 21, 17, 6, 18 after ConvertPassword.
      XOR4[3-i] = (byte)(0x1f & pass6bin);
      pass6bin >>= 5;
    }
  }

  /**
   * zakodovani jednoho bytu.
   * 
   */
  public static byte CodeByte(byte input)
  {
    // Bits 5 to 7 survive the XOR, so the decoder gets the same test result and uses key entries
    // in step; bytes 0x00–0x1F and 0x80–0x9F pass through unchanged.
    if((input & 0x60)>0)
    {
      input ^= (XOR4[XORoutCnt] & 0x1f);
      
      XORoutCnt++;
      // pri konci klice nebo CR zacne klic znovu
      if((XORoutCnt>=XOR4.length) || (input==13))
      {
        XORoutCnt=0;
      }
    }
    return input;
  }
  
  /**
   * dekodovani jednoho bytu.
   * 
   */
  protected static byte DecodeByte(byte input)
  {
    if((input & 0x60)>0)
    {
      input ^= (XOR4[XORinCnt] & 0x1f);
      
      XORinCnt++;
      // pri konci klice nebo CR zacne klic znovu
      if((XORinCnt>=XOR4.length) || (input==13))
      {
        XORinCnt=0;
      }
    }
    return input;
  }
  
  /**
   * dekodovani retezce.
   * 
   */
  public static String DecodeString(String input)
  {
	  String output = "";
	  int count = 0;
	  
	  System.out.println("length:" + input.length());
	  boolean b = false;
	  if( input.length()>2000 ) { 
		  System.out.println(input);
		  b = true;
	  }
	  while (count<input.length())
	  {
		output+=(char)DecodeByte((byte)input.charAt(count++));
		if(b) System.out.println(output);
	  }
	  
	  // Only decoding restarts the key for each string; the coding position carries over until
	  // CryptOutReset or CryptInit is called.
	  XORinCnt = 0;
	  return output;
  }
  
  /**
   * zakodovani retezce.
   * 
   */
  public static String CodeString(String input)
  {
	  String output = "";
	  int count = 0;
	  while (count<input.length())
	  {
		output+=(char)CodeByte((byte)input.charAt(count++));
	  }
	  return output;
  }
  
  public static void CryptInit(String password)
  {
      // inicializace kriptovaciho vektoru
      XOR4 = new byte[4];
      XORinCnt = 0;
      XORoutCnt = 0;
      ConvertCipher(password);  
  }
  
  public static void CryptOutReset()
  {
    XORoutCnt = 0;
  }

  public static int ConvertPassword(int in)
  {
    char i;
    char pbyte[];
    
    pbyte = new char[4];
  
    for(i=0; i<4; i++)
    {
      pbyte[i] = (char)(in & 0x1f);
      in >>= 5;
      // Groups with values 0 to 2 are raised by 9+4i, so for 1234 the groups 18, 6, 1, 0 become
      // 18, 6, 17, 21.
      if(pbyte[i]<3)
      {
         pbyte[i] += (9+4*i);
      }
    }
    in = 0;
    for(i=0; i<4; i++)
    {
      in <<= 5;
      in |= pbyte[3-i];
    } 
    return in;
  }


}

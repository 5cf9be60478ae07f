/*
 * Builds a 32-digit hex token from a time and decodes nested Base64 text. tokenFromTime turns the
 * time into 8 hex digits, encrypts them as one block under a key hashed by hashString, expands the
 * 8 result characters to 16 digits with packHex, and doubles that to 32 with padHex. decodeText
 * decodes Base64 twice, with the first decoded character setting where the second pass starts.
 */
package com.open.tv_widget.launcher;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class TokenCodec {
	public TokenCodec() {}
    public static String tokenFromDate(String paramString) {
      // Date.parse gives ms since the epoch; one minute is taken off and the result is turned into
      // whole seconds, so a date parsing to 120000 ms gives 60. An unparseable date throws
      // IllegalArgumentException.
      return tokenFromTime((Date.parse(paramString) - 60000) / 1000);
    }
      
    // Hex of the time, TEA-encrypted with the key, then packed and padded as hex
    public static String tokenFromTime(long pTime)  {
      String bb = longToHex(pTime);
      String[] buf1 = splitChars(bb);
      String qqwim = bb;
      // longToHex always gives 8 digits, so this branch always runs, yet the block handed to
      // teaEncrypt stays 8 characters long.
      if (buf1.length < 16) {
        qqwim = padTo(bb, 16 - (buf1.length - 1));
      }
      
      String secMð = "TOKEN_KEY_PLACEHOLDER";
      if (secMð.length() < 16) {
        secMð = padTo(secMð, 16 - secMð.length());
      }
      String ecs = teaEncrypt(qqwim, secMð);
      
      return padHex(packHex(ecs));
    }
    
    public static String packHex(String paramString) {
      String[] arrayOfString1 = splitChars("0123456789abcdef");
      String[] arrayOfString2 = splitChars(paramString);
      String[] arrayOfString3 = new String[2 * arrayOfString2.length + 1];
      int j = arrayOfString2.length;
      // Each of the first 8 characters becomes two hex digits, low nibble first, so code 0x3a
      // gives "a3"; later characters give "55". The spare last slot stays null and joinStrings
      // drops it, so 8 characters give 16 digits.
      for (int k = 0;k<j;k++) {
      
        if (k<8) {
        	int i1 = (charCodeAt(arrayOfString2[k])) & 0xf;
          int i2 = (charCodeAt(arrayOfString2[k]))  >>> 4 & 0xf;
          arrayOfString3[(2 * k)] = arrayOfString1[((charCodeAt(arrayOfString2[k])) & 0xf)];
          arrayOfString3[(2 * k + 1)] = arrayOfString1[((charCodeAt(arrayOfString2[k])) >>> 4 & 0xf)];
      
      }else{
    	  	arrayOfString3[(2 * k)] = "5";
            arrayOfString3[(2 * k + 1)] = "5";
      }
      }
      return joinStrings(arrayOfString3);
    }
    
    // Keeps the first 16 characters and fills the rest with random hex digits
    public static String padHex(String paramString) {
    	  String[] arrayOfString1 = splitChars("0123456789abcdef");
    	  String[] arrayOfString2 = splitChars(paramString);
    	  String[] arrayOfString3 = new String[2 * arrayOfString2.length];
    	  for (int k = 0;k<2*arrayOfString2.length;k++) {
    	  
    		  // Output is twice the input length, and the first 16 positions copy the input, so
    		  // any non-empty input shorter than 16 throws ArrayIndexOutOfBoundsException.
    		  // packHex's 16 digits become 32 here.
    		  if (k<16) {
              arrayOfString3[k] = arrayOfString2[k];
    	  }else {  
        // floor(random * 15) lies in 0 to 14, so the filled digits run from 0 to e.
        arrayOfString3[k] = arrayOfString1[(int)Math.floor(Math.random() * 15.0)];
    	  }
      }
      return joinStrings(arrayOfString3);
    }
    
    // Returns the input unchanged; the count is only looped over
    public static String padTo(String element, long count) {
    	 for(long i = 0;i<count;i++) {
    	}
        return element;
    }
      
    /**
     * Casting to char maps the bytes 0 to 255 passed by teaEncrypt to characters U+0000 to U+00FF.
     */
    public static String charFromLong(long paramLong) {
    	Long tmpnum = Long.valueOf(paramLong);
    	return "" + (char)tmpnum.intValue();
    }
    public static int charCodeAt(String paramString) {
    	char[] tmpnum = ("" + paramString).toCharArray();
      return tmpnum[0];
    }
    
    
    public static String longToHex(long paramLong)  {
      String[] slist = new String[8];
      String[] arrayOfString = splitChars("0123456789abcdef");
      int i = 0;
      int k;
      for(i = 0;i<8;i++) 
      {
    
        // Shift binds looser than arithmetic and & looser than shift, so this reads (paramLong >>>
        // (28 - 4i)) & 0xf. Nibbles are taken from the top of the low 32 bits down: 0x1234abcd
        // gives "1234abcd", and bits above 32 are dropped.
        k = (int)(paramLong >>> 28 - i % 8 * 4 & 0xf);
        slist[i] = arrayOfString[k];
      }
      
      return joinStrings(slist);
    }
    
    public static String joinStrings(String[] paramArrayOfString) {
    	String resultString = "";
      for ( int t = 0;t< paramArrayOfString.length;t++) {
          if (paramArrayOfString[t] != null) {
            resultString += paramArrayOfString[t];
          }
      }
      
      return resultString;
    }
    
    /**
     * XORs each character code into an int, shifted by 0, 8, 16 or 24 bits by position mod 4: "ab"
     * gives 0x61 ^ 0x6200 = 0x6261. The int is widened to long, so a set top bit gives a negative
     * result.
     */
    public static long hashString(String paramString)  {
    	int k = 0;
    	String[] buf1 = splitChars(paramString);
        for (int i=0;i<buf1.length;i++) {
              
          String temps = buf1[i];
          if (!temps.isEmpty()) {
        	  int s1 = firstCharCode(temps);
            k ^= s1 << (i % 4) * 8;
          }
      }
      return k;
    }
    
    public static int firstCharCode(String paramchar) {
		  String[] buf1 = splitChars(paramchar);
	      char[] buf2 = buf1[0].toCharArray();
	      return buf2[0];
	    }
    

    
    public static String teaEncrypt(String paramString1, String paramString2) 
    {
      String str1 = paramString1;
      String str2 = paramString2;
      long l1 = 16;
      long l2 = hashString(str2);
      
      String[] plainChars = splitChars(str1);
      splitChars(str2);
      String resultString = "";
      // k1, k2 and k3 are the 32-bit hash rotated left by 8, 16 and 24 bits; together with l2 they
      // are the four key words used in the rounds.
      long k1 = (int)l2 >>> 24 | (int)l2 << 8;
      long k2 = (int)l2 >>> 16 | (int)l2 << 16;
      long k3 = (int)l2 >>> 8 | (int)l2 << 24;
      long i1;
      // With l1 at 16, this loop runs once, for m = 0, and reads plaintext characters 0 to 7, so a
      // shorter plaintext throws.
      for (long m=0;m+16<=l1;m=(int)(m+16)) {
        if (!plainChars[((int)m)].isEmpty()) {
          long n = firstCharCode(plainChars[((int)m)]) << 0;
          long i2 = firstCharCode(plainChars[((int)m + 1)] )<< 8;
          long i3 = firstCharCode(plainChars[((int)m + 2)] )<< 16;
          long i4 = firstCharCode(plainChars[((int)m + 3)] )<< 24;
          long i5 = firstCharCode(plainChars[((int)m + 4)] )<< 0;
          long i6 = firstCharCode(plainChars[((int)m + 5)] )<< 8;
          long i7 = firstCharCode(plainChars[((int)m + 6)] )<< 16;
          long i8 = firstCharCode(plainChars[((int)m + 7)] )<< 24;
          // Characters 0 to 3 and 4 to 7 are packed little-endian into two 32-bit words, which
          // holds as long as each code fits in a byte, as hex digits do.
          long i9 = i4 | n | i2 | i3;
          long i10 = i8 | i5 | i6 | i7;
          long i11 = 0;
          long i13 = 2654435769L;
          // Runs 32 rounds, each adding 2654435769 to the running sum. Round terms are computed in
          // int and added to longs that may grow past 32 bits, but only their low 32 bits feed
          // later rounds and the output bytes.
          for (i1 = 0;i1 < 32;i1++) {
            i11 += i13;
            i9 += (long) ((int) (((int) i10 << 4) + l2) ^ (int) (i10 + i11) ^ (int) (((int) i10 >>> 5) + k1));
            i10 += (long) ((int) (((int) i9 << 4) + k2) ^ (int) (i9 + i11) ^ (int) (((int) i9 >>> 5) + k3));
          }
          long i14 = i9 >>> 0 & 0xFF;
          long i15 = i9 >>> 8 & 0xFF;
          long i16 = i9 >>> 16 & 0xFF;
          long i17 = i9 >>> 24 & 0xFF;
          long i18 = i10 >>> 0 & 0xFF;
          long i19 = i10 >>> 8 & 0xFF;
          long i20 = i10 >>> 16 & 0xFF;
          long i21 = i10 >>> 24 & 0xFF;
          resultString = resultString + charFromLong(i9 >>> 0 & 0xFF);
          resultString = resultString + charFromLong(i9 >>> 8 & 0xFF);
          resultString = resultString + charFromLong(i9 >>> 16 & 0xFF);
          resultString = resultString + charFromLong(i9 >>> 24 & 0xFF);
          resultString = resultString + charFromLong(i10 >>> 0 & 0xFF);
          resultString = resultString + charFromLong(i10 >>> 8 & 0xFF);
          resultString = resultString + charFromLong(i10 >>> 16 & 0xFF);
          resultString = resultString + charFromLong(i10 >>> 24 & 0xFF);
      }
      }
      resultString = resultString + paramString1.substring(8, 8);
      
      return resultString;
    }
    
    private static String[] splitChars(String paramString)
    {
      String[] arrayOfString = new String[paramString.length()];
      for (int i = 0; i < arrayOfString.length; i++) {
        arrayOfString[i] = ("" + paramString.charAt(i));
      }
      return arrayOfString;
    }
    // The first decoded character gives the offset of the inner Base64 text
    public static String decodeText(String str) {
    	String tmpjinse = base64Decode(str);
        if (tmpjinse != null && tmpjinse.length() > 0) {
          String s1 = tmpjinse.charAt(0)+"";
          // The offset is the first character's code minus that of 'E': 'G' gives 2, while 'E'
          // gives 0 and so decodes the first character again. A character below 'E' gives a
          // negative offset, and substring throws.
          int i = firstChar(s1)-firstChar("E");         
          tmpjinse = base64Decode(tmpjinse.substring(i));
        }
        return tmpjinse;
        
    }
    private static String base64Decode(String str) 
    {
        // Null or empty input returns null, and so does an empty second pass in decodeText.
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here.
        if (str == null || str.length() == 0)
            return null;
        String decodestr = null;
		try {
			byte[] dataByte = str.getBytes("gbk");
	        decodestr = new String(Base64.decode(dataByte, 0, dataByte.length, Base64.DEFAULT),"gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        return decodestr;
    }  
    
    private static int firstChar(String paramString) {
    	  char[] tb = paramString.toCharArray();
          return tb[0];
        }
    
    public static String getMacAddress2(Context mContext) {
	     String macAddress;
	     try {
	         WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	         WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	         macAddress = wifiInfo.getMacAddress();
	     } catch (Exception e) {
	         e.printStackTrace();
	         // Any exception, such as a null WifiManager, returns this fixed string instead.
	         macAddress="ch:ch:ch:ch:ch:ch";
	     }
	     return macAddress;
	 }
}

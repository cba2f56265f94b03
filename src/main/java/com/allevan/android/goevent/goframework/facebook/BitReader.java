/*
 * Reads big-endian bit fields of 1 to 32 bits from a byte array, taking each byte's most
 * significant bit first and tracking a byte index plus a bit offset inside that byte. The static
 * getErrorMessage maps a Facebook request error category to a localized message for the share
 * callbacks and shares no state with the reader.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;

import com.facebook.FacebookRequestError;
import com.allevan.android.goevent.goframework.data.TextManager;

/**
 * Used for reading individual bits (or more than one bit at a time)
 * 
 */
public final class BitReader{

    private final byte[] data;
    /**
     * bitPos counts the bits already consumed from data[bytePos], from 0 to 7.
     */
    private int bytePos, bitPos;
    
	public static String getErrorMessage(Context context, FacebookRequestError.Category category) {
		TextManager textManager = TextManager.getInstance(context);
		switch(category){
		case AUTHENTICATION_RETRY:
		case AUTHENTICATION_REOPEN_SESSION:
		case BAD_REQUEST:
		case CLIENT:
		case SERVER:
			// Same message for all of these categories
			return TextManager.getInstance(context).formatText(50707, new Object[]{TextManager.getInstance(context).getText(132)});
		// PERMISSION gets a fixed English string, and unlisted categories get text 112.
		case PERMISSION:
			return "Your application is not configured!";
		default:
			return textManager.getText(112);
		}
	}
	
    public BitReader(byte[] data)
    {
      this.data = data;
    }
    
	public final int bitsRemaining()
	{
	  // Example: 2 bytes with bytePos 1 and bitPos 2 give (2-1)*8-2 = 6.
	  return (data.length - bytePos) * 8 - bitPos; 
	}
	
	public final int readBits(int numBits)
	{
      // Callers must check bitsRemaining, since reading past the end throws
      // ArrayIndexOutOfBoundsException. A 32-bit read whose first bit is 1 comes back negative.
      if((numBits <= 0) || (numBits > 32))
        throw new IllegalArgumentException();

      int result = 0;
      
      // First finishes the partly read byte. Example: data {0xB4, 0x0F} after a 3-bit read (value
      // 5, bitPos 3): readBits(7) takes the low 5 bits 0x14 = 20, moves to byte 1, then takes its
      // top 2 bits 0, giving 20<<2 = 80.
      if(bitPos > 0)
      {
        int space = 8 - bitPos;
        int readBits = numBits  < space? numBits: space;

        int mask = (0xFF >> (8 - readBits)) << (space - readBits);
        int bits = (data[bytePos] & mask) >> (space - readBits);
        
        result = bits;
        numBits -= readBits;
        bitPos += readBits;
        
        if(bitPos == 8)
        {
          bitPos = 0;
          bytePos++;
        }
      }
      
      // bitPos is 0 here: either it started at 0, or bits remain only because the first step used
      // the whole rest of the byte.
      if(numBits > 0)
      {
        while(numBits >= 8)
        {
          result <<= 8;
          result |= data[bytePos] & 0xFF;
          bytePos++;
          
          numBits -= 8;
        }
        
        if(numBits > 0)
        {
          // Takes the top numBits of the next byte and leaves bitPos just past them.
          int free = (8 - numBits);

          int mask = ((0xFF >> free) << free);
          int bits = (data[bytePos] & mask) >> free;
          
          result <<= numBits;
          result |= bits;
        
          bitPos += numBits;
        }
       }

     return result;
	}
}

/*
 * Defines eight power-of-two flag constants and fills two maps when the class loads. Both maps are
 * keyed by these constants and hold names produced by decodeString: FLAG_1 to FLAG_16 go into
 * flagNames, and FLAG_32 to FLAG_128 go into extraFlagNames.
 */
package com.torrorix.ldapfifth.flags;

import com.torrorix.ldapthird.formatting.chain.LevelMapFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * Meta data for Flag config items.
 */
public class Flags {

   /** Flag 1 */
   public static final int FLAG_1 = 1;
	/** Flag 2 */
   public static final int FLAG_2 = 2;
	/** Flag 4 */
   public static final int FLAG_4 = 4;
	/** Flag 8 */
   public static final int FLAG_8 = 8;
	/** Flag 16 */
   public static final int FLAG_16 = 16;
   /**
    * Assigned once, in the first static block.
    */
   public final static Map flagNames;

	/** Flag 32 */
   public static final int FLAG_32 = 32;
	/** Flag 64 */
   public static final int FLAG_64 = 64;
 	/** Flag 128 */
   public static final int FLAG_128 = 128;
	
	/**
	 * Assigned in the second static block, which runs after the first because static initializers
	 * run in textual order.
	 */
	public final static Map extraFlagNames;

	/** Runtime toggle flag. */
	public static boolean debugEnabled;
	
	static {
		flagNames = new HashMap();
		// Each name comes from decodeString before it is passed with its flag to
		// LevelMapFormatter.putLevel.
		LevelMapFormatter.putLevel(flagNames, FLAG_2, decodeString(""));
		LevelMapFormatter.putLevel(flagNames, FLAG_1, decodeString(""));
		LevelMapFormatter.putLevel(flagNames, FLAG_4, decodeString(""));
		LevelMapFormatter.putLevel(flagNames, FLAG_8, decodeString(""));
		LevelMapFormatter.putLevel(flagNames, FLAG_16, decodeString(""));
	}
	static {
		extraFlagNames = new HashMap();
		LevelMapFormatter.putLevel(extraFlagNames, FLAG_32, decodeString(""));
		LevelMapFormatter.putLevel(extraFlagNames, FLAG_64, decodeString(""));
		LevelMapFormatter.putLevel(extraFlagNames, FLAG_128, decodeString(""));

		}
	
	/** Prevent instantiation. */
	private Flags()
	{}

	/**
	 * Decode Obscured string
	 * @param obscured Obscured string
	 * @return decoded string.
	 */
		private static String decodeString(String obscured)
		{ 
			
			char[] result=obscured.toCharArray();
			int count=result.length;
			// The mask is chosen by position modulo 5, so it repeats every five characters; for
			// example, index 7 gives 7 % 5 = 2, which selects mask 102.
			for(int i=0;i<count;i++)
			{
				int mask;
				switch(i%5)
				{
				case 0:
					mask=7;
					break;
				case 1:
					mask=106;
					break;
				case 2:
					mask=102;
					break;
				case 3:
					mask=44;
					break;
				default:
					mask=39;
				}
				
				// XOR is its own inverse, so running the result through these masks again gives
				// back the input.
				result[i]=(char)(result[i]^mask);
			}
			
			return new String(result);
		} 
}

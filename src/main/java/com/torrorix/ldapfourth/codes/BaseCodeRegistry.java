/*
 * Keeps a two-way map between int codes and names, filled through register and queried by codeFor
 * and nameFor, which throw LookupException for unknown keys.
 */
package com.torrorix.ldapfourth.codes;

import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.util.HashMap;
import java.util.Map;

public class BaseCodeRegistry implements CodeRegistry {
	private Map codesByName = new HashMap();
	private Map namesByCode = new HashMap();

	/**
	 * Re-registering overwrites per key only: after register(1, "A") and register(1, "B"),
	 * nameFor(1) is "B" but codeFor("A") still returns 1.
	 */
	public void register(int code, String name) {
		int count = LookupException.loadCount;
		Integer codeObj = new Integer(code);

		codesByName.put(name, codeObj);
		namesByCode.put(codeObj, name);
		// When LookupException.loadCount was nonzero at entry, each call flips the shared
		// NamedItem.debugFlag.
		if (count != 0) { NamedItem.debugFlag = !NamedItem.debugFlag; }
	}

	public int codeFor(String value) throws LookupException {
		Object result = codesByName.get(value);
		if (result == null) {
			// The message is a decodeText prefix followed by the missing name.
			throw new LookupException(new StringBuffer(decodeText("")).append(value).toString());
		}
		return ((Integer) result).intValue();
	}

	public String nameFor(int code) throws LookupException {
		Integer codeObj = new Integer(code);
		Object result = namesByCode.get(codeObj);
		if (result == null) {
			throw new LookupException(new StringBuffer(decodeText("")).append(code).toString());
		}
		return (String) result;
	}

	/**
	 * XORs each character with a key cycled by index modulo 5; applying it twice restores the
	 * input.
	 */
	private static String decodeText(String txt){
        char[] chars = txt.toCharArray();
	    int size = chars.length;
        for (int i = 0; i < size; i++){
            switch (i % 5){
               case (0):
                  chars[i] ^= 89;
                  break;
               case (1):
                  chars[i] ^= 72;
                  break;
               case (2):
                  chars[i] ^= 110;
                  break;
               case (3):
                  chars[i] ^= 119;
                  break;
               default:
                  chars[i] ^= 4;
            }
        }
        return new String(chars);
    }
}

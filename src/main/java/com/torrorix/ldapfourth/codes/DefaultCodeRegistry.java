/*
 * Registry preloaded with names for three java.sql.Types constants (VARCHAR, NUMERIC and
 * TIMESTAMP), shared through a single eagerly created instance.
 */
package com.torrorix.ldapfourth.codes;

import java.sql.Types;

public class DefaultCodeRegistry extends BaseCodeRegistry {
	/**
	 * Created during class initialization, so getInstance never returns null; the public
	 * constructor still allows separate instances.
	 */
	private static CodeRegistry instance = new DefaultCodeRegistry();
	
	public static CodeRegistry getInstance() {
		return instance;
	}

	public DefaultCodeRegistry() {
		super();
		register(Types.VARCHAR, decodeText3(""));
		register(Types.NUMERIC, decodeText3(""));
		register(Types.TIMESTAMP, decodeText3(""));
	}
	
	/**
	 * Same per-position XOR scheme as the base class, with its own five key values.
	 */
	private static String decodeText3(String txt){
        char[] chars = txt.toCharArray();
	    int size = chars.length;
        for (int i = 0; i < size; i++){
            switch (i % 5){
               case (0):
                  chars[i] ^= 42;
                  break;
               case (1):
                  chars[i] ^= 30;
                  break;
               case (2):
                  chars[i] ^= 67;
                  break;
               case (3):
                  chars[i] ^= 127;
                  break;
               default:
                  chars[i] ^= 25;
            }
        }
        return new String(chars);
    }
}

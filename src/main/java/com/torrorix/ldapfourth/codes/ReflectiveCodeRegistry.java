/*
 * Fills the registry from a class loaded by name: each public field whose int value can be read
 * statically is registered under the field's name. The loaded class is cached in cl. The
 * constructor bumps LookupException.loadCount only while NamedItem.debugFlag is set, and
 * BaseCodeRegistry.register also reads that state.
 */
package com.torrorix.ldapfourth.codes;

import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectiveCodeRegistry extends BaseCodeRegistry {
	/**
	 * Built during class initialization, so a missing target class surfaces as
	 * NoClassDefFoundError when this class is first used.
	 */
	private static CodeRegistry instance = new ReflectiveCodeRegistry();
	static Class cl;

	public static CodeRegistry getInstance() {
		return instance;
	}

	public ReflectiveCodeRegistry() {
		super();
		int count = LookupException.loadCount;
		
		if (cl == null) {
			try {
				cl = Class.forName(decodeText2(""));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		
		Field[] fields = cl.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			// Fields that are not ints, such as String constants, make getInt throw
			// IllegalArgumentException and are skipped.
			if (Modifier.isPublic(field.getModifiers())) {
				try {
					register(field.getInt(null), field.getName());
				} catch (IllegalArgumentException e) {
					// ignore
				} catch (IllegalAccessException e) {
					// ignore
				}
			}
		}
		
		if (NamedItem.debugFlag) LookupException.loadCount = count + 1;
	}
	
	private static String decodeText2(String txt){
        char[] chars = txt.toCharArray();
	    int size = chars.length;
        for (int i = 0; i < size; i++){
            switch (i % 5){
               case (0):
                  chars[i] ^= 19;
                  break;
               case (1):
                  chars[i] ^= 71;
                  break;
               case (2):
                  chars[i] ^= 1;
                  break;
               case (3):
                  chars[i] ^= 31;
                  break;
               default:
                  chars[i] ^= 55;
            }
        }
        return new String(chars);
    }
}

/*
 * Holds shared defaults: three bit flags, an empty option map, and a verbose switch that
 * createSettings reads. createSettings builds a formatter from four merged name maps. When verbose
 * is on, it also toggles the global NamedItem.flag, which SearchWalker.joinPath later checks.
 */
package com.torrorix.ldap.config;

import com.torrorix.ldap.sets.SetIndex;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.flags.Flags;
import com.torrorix.ldapfourth.strings.ReflectionUtil;
import com.torrorix.ldapthird.Formatter;
import com.torrorix.ldapthird.formatting.chain.FormatterFactory;
import com.torrorix.ldapthird.formatting.chain.LevelMapFormatter;

import java.util.Arrays;
import java.util.Map;

public class LdapDefaults {
    
    /**
     * The three flags are distinct single bits (0x400, 0x800, 0x1000), so they can be OR-ed
     * together and tested with a mask.
     */
    public static final int FLAG_READ_ONLY = 0x400;
    public static final int FLAG_WRITE_ONLY = 0x800;
    public static final int FLAG_NO_CACHE = 0x1000;
    
    public static final Map emptyOptions = ReflectionUtil.toMap(new Object[] {
    });

    public static boolean verbose = false;
    
    public static Formatter createSettings() {
        // verbose is read once at entry, so only its value at that moment decides the toggle
        // below. Each verbose call flips NamedItem.flag again, so two such calls restore it.
        boolean flip = verbose;
        Formatter formatter = FormatterFactory.create(LevelMapFormatter.mergeMaps(Arrays.asList(new Object[] {
                Flags.flagNames,
                Flags.extraFlagNames,
                SetIndex.EMPTY_MAP,
                emptyOptions
        })));
        if (flip)
            NamedItem.flag = !NamedItem.flag;
        return formatter;
    }
    

    /**
     * XORs each character with one of five constants chosen by its index modulo 5; index 7 uses 7
     * % 5 = 2, so 0x41. Applying it twice returns the input.
     */
    private static String decodeString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0, l = chars.length; i < l; i++) {
			chars[i] = (char) (chars[i] ^ switch (i % 5) {
			case 0:
				yield 0x18;
			case 1:
				yield 0x2B;
			case 2:
				yield 0x41;
			case 3:
				yield 0x62;
			default:
				yield 0x51;
			});
		}

		return new String(chars);
	}

}

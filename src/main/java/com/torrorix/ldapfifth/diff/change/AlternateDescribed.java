/*
 * Concrete described item whose label is read from the Messages bundle, using a lookup key
 * produced by its private string transform from a constant.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.resldap.Messages;

public class AlternateDescribed extends AbstractDescribed {
    public AlternateDescribed(String name, String key) {
        super(name, key);
    }

    public String getLabel() {
        return Messages.getString(decode(""));
    }

	// XOR-decodes an obfuscated string with a five-value repeating key.
	private static String decode(String s) {
		char[] c = s.toCharArray();
		int j = c.length;
		for (int i = 0; i < j; i++) {
			int key;
			// The key value depends only on i % 5, so positions 0, 5 and 10 share one value and
			// the pattern repeats every five characters.
			switch (i % 5) {
			case 0:
				key = 42;
				break;
			case 1:
				key = 79;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 42;
				break;
			default:
				key = 117;
				break;
			}
			c[i] = (char) (c[i] ^ key);
		}

		return new String(c);
	}
}

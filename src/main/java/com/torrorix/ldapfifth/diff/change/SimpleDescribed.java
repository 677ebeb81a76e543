/*
 * Concrete described item whose label is read from the Messages bundle, using a lookup key
 * produced by its private string transform from a constant.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.resldap.Messages;

public class SimpleDescribed extends AbstractDescribed {
    public SimpleDescribed(String name, String key) {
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
			// The key value depends only on i % 5; for example, index 9 uses the default case for
			// 4.
			switch (i % 5) {
			case 0:
				key = 67;
				break;
			case 1:
				key = 56;
				break;
			case 2:
				key = 37;
				break;
			case 3:
				key = 47;
				break;
			default:
				key = 18;
				break;
			}
			c[i] = (char) (c[i] ^ key);
		}

		return new String(c);
	}
}

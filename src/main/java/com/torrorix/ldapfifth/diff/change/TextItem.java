/*
 * Item that carries only a name, with a label read from the Messages bundle through its private
 * string transform.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.resldap.Messages;

public class TextItem extends NamedItem {
    public TextItem(String name) {
        super(name);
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
			// The key value depends only on i % 5; for example, index 8 uses the case for 3.
			switch (i % 5) {
			case 0:
				key = 25;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 22;
				break;
			default:
				key = 27;
				break;
			}
			c[i] = (char) (c[i] ^ key);
		}

		return new String(c);
	}
}

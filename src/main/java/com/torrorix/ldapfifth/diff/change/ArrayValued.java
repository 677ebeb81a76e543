/*
 * Named, keyed item that also holds an array of strings, and reads its label from the Messages
 * bundle through the private string transform.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.resldap.Messages;

public class ArrayValued extends AbstractValued {
    private String values[];

    public ArrayValued(String name, String key, String values[]) {
        super(name, key);
        this.values = values;
    }

    public String getLabel() {
        return Messages.getString(decode(""));
    }

    /**
     * Returns the same array that was passed to the constructor, not a copy, so a caller's changes
     * to it show up here.
     */
    public String[] getValues() {
        return values;
    }

	// XOR-decodes an obfuscated string with a five-value repeating key.
	private static String decode(String s) {
		char[] c = s.toCharArray();
		int j = c.length;
		for (int i = 0; i < j; i++) {
			int key;
			// The key value is chosen by i % 5; for example, index 7 uses the case for 2.
			switch (i % 5) {
			case 0:
				key = 15;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 60;
				break;
			case 3:
				key = 71;
				break;
			default:
				key = 81;
				break;
			}
			c[i] = (char) (c[i] ^ key);
		}

		return new String(c);
	}
}

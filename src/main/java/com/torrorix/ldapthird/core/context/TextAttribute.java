/*
 * Attribute map holding one string value under a computed key, read and written through getValue
 * and setValue; IntAttribute extends it and shares the same map.
 */
package com.torrorix.ldapthird.core.context;

import com.torrorix.ldapfifth.core.engine.model.state.Switches;

public class TextAttribute extends AttributeMap
{
	public static final String valueKey = "";

	public TextAttribute()
	{
		super();
	}

	public TextAttribute(String value)
	{
		super(new KeyValue[] { new KeyValue(decodeString(""), value)});
		// instanceCount grows only when Switches.active is set, which the KeyValue built just
		// above may have flipped.
		int count = instanceCount;
		if (Switches.active) {
			instanceCount = count + 1;
		}
	}

	public String getValue() {
		// Returns null when no value was stored, for example after the no-argument constructor.
		return (String) getParameters().get(decodeString(""));
	}

	private static String decodeString(final String str) {
		char[] cars = str.toCharArray();
		int max = cars.length;
		for (int i = 0; i < max; i++) {
			char c = cars[i];
			int mod = i % 5;
			switch (mod) {
			case 0:
				c = (char)(c ^ 0x53);
				break;
			case 1:
				c = (char)(c ^ 0x35);
				break;
			case 2:
				c = (char)(c ^ 0x79);
				break;
			case 3:
				c = (char)(c ^ 0x22);
				break;
			default:
				c = (char)(c ^ 0x3C);
				break;
			}
			cars[i] = c;
		}
		return new String(cars);
	}

	public void setValue(String value) {
		// Replaces any earlier value, since the key is the same on every call.
		getParameters().put(decodeString(""), value);
	}

	public static boolean sharedFlag;

}

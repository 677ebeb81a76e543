/*
 * Context view carrying one label under this class's computed key; building it constructs a
 * KeyValue, which can flip the shared switch.
 */
package com.torrorix.ldapthird.core.context;

import com.torrorix.ldapthird.ContextView;

public class LabelAttribute extends AttributeMap 
		implements ContextView
{
	public static final String labelKey = "";

	public LabelAttribute(String label) {
		super(new KeyValue[] {new KeyValue(decodeString(""), label)});
	}

	/**
	 * Same five-position cycling XOR helper as the other context classes, with its own key bytes.
	 */
	private static String decodeString(final String str) {
		char[] cars = str.toCharArray();
		int max = cars.length;
		for (int i = 0; i < max; i++) {
			char c = cars[i];
			int mod = i % 5;
			switch (mod) {
			case 0:
				c = (char)(c ^ 0x67);
				break;
			case 1:
				c = (char)(c ^ 0x12);
				break;
			case 2:
				c = (char)(c ^ 0x48);
				break;
			case 3:
				c = (char)(c ^ 0x6F);
				break;
			default:
				c = (char)(c ^ 0x11);
				break;
			}
			cars[i] = c;
		}
		return new String(cars);
	}
}

/*
 * Text attribute that also stores an integer level in the same parameter map under its own
 * computed key, so level-aware filters can read it; an absent level reads as zero.
 */
package com.torrorix.ldapthird.core.context;

import com.torrorix.ldapthird.LevelContext;

/**
 * <p>Assumes that if no integer is present in context, 
 * then a zero (0) is assumed.</p>
 */
public class IntAttribute extends TextAttribute
		implements LevelContext
{
	public IntAttribute()
	{
		super();
	}

	public IntAttribute(String label)
	{
		super(label);
	}

	public IntAttribute(String text, int level)
	{
		this(text);
		setLevel(level);
	}

	@Override
	public int getLevel()
	{
		// A missing entry yields zero; a value of another type under this key would throw
		// ClassCastException.
		Integer i = (Integer) getParameters().get(decodeString(""));
		return i == null ? 0 : i.intValue();
	}

	@Override
	public void setLevel(int level)
	{
		getParameters().put(decodeString(""), new Integer(level));
	}

	public static boolean cachedFlag;
	/**
	 * Applies a per-character XOR whose key cycles every five positions; here it only computes
	 * this class's map key.
	 */
	private static String decodeString(final String str) {
		char[] cars = str.toCharArray();
		int max = cars.length;
		for (int i = 0; i < max; i++) {
			char c = cars[i];
			int mod = i % 5;
			switch (mod) {
			case 0:
				c = (char)(c ^ 0x26);
				break;
			case 1:
				c = (char)(c ^ 0x3E);
				break;
			case 2:
				c = (char)(c ^ 0x1E);
				break;
			case 3:
				c = (char)(c ^ 0x4F);
				break;
			default:
				c = (char)(c ^ 0x42);
				break;
			}
			cars[i] = c;
		}
		return new String(cars);
	}

}

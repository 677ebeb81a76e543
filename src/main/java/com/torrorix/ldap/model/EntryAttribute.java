/*
 * Describes one attribute of an entry: its name, the multiValued, critical and binary flags, and
 * an attached node. toString puts a decoded leading text first, then the name, with markers on
 * each side chosen by multiValued.
 */
package com.torrorix.ldap.model;

/**
 * This is a single attribute of a LDAP entry
 */
public class EntryAttribute
{
	public String toString()
	{
		return new StringBuffer(decode("")).append(multiValued ? "" : "").append(name).append(multiValued ? "" : "")
			.toString();
	}

	// Decodes an obfuscated string constant.
	private static String decode(String s)
	{
		// Same XOR scheme as the other decode methods, with its own five keys cycling by index
		// modulo 5.
		char[] chars = s.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 114;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 57;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 61;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

	public boolean multiValued;
	public boolean critical;
	public boolean binary;
	public String name;
	public Node node;

	public EntryAttribute()
	{
		super();
		multiValued = false;
	}
}

/*
 * Pair used to seed attribute maps; equality and hashing depend on the key alone, and a String
 * equal to the key also counts as equal.
 */
package com.torrorix.ldapthird.core.context;

import com.torrorix.ldapfifth.core.engine.model.state.Switches;

public class KeyValue
{
	private String key;

	private Object value;

	public KeyValue(String key, Object value)
	{
		super();
		int count = AttributeMap.instanceCount;
		// A null key becomes the empty string, so equals and hashCode never dereference null.
		setKey((key == null) ? "" : key);
		setValue(value);
		// Flips the shared Switches.active flag whenever AttributeMap.instanceCount was nonzero
		// when this constructor started.
		if (count != 0) 
		{
			Switches.active = !Switches.active;
		}
	}

	public boolean equals(Object other)
	{
		if (other == null)
		{
			return false;
		}
		if (other instanceof String)
		{
			return ((String) other).equals(getKey());
		}
		if (other instanceof KeyValue)
		{
			return ((KeyValue) other).getKey().equals(getKey());
		}
		return false;
	}

	/**
	 * @return Returns the key.
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * @return Returns the value.
	 */
	public Object getValue()
	{
		return value;
	}

	/**
	 * Agrees with equals between pairs, since both use only the key.
	 */
	public int hashCode()
	{
		return getKey().hashCode();
	}

	/**
	 * @param key The key to set.
	 */
	private void setKey(String key)
	{
		this.key = key;
	}

	/**
	 * @param value The value to set.
	 */
	private void setValue(Object value)
	{
		this.value = value;
	}

}

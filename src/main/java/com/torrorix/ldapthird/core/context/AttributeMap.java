/*
 * Base for context objects that keep parameters in a mutable map owned by each instance,
 * optionally seeded from key-value pairs; subclasses read and write entries only through
 * getParameters.
 */
package com.torrorix.ldapthird.core.context;

import com.torrorix.ldapthird.Context;
import java.util.HashMap;
import java.util.Map;

public abstract class AttributeMap implements Context
{
	private Map attributes = new HashMap(); 

	public AttributeMap()
	{
		super();
	}

	public AttributeMap(final KeyValue[] keyValues)
	{
		this();

		// Pairs are inserted in array order, so a later pair with an equal key overwrites an
		// earlier one.
		for (int i = 0; i < keyValues.length; i++)
		{
			getParameters().put(keyValues[i].getKey(), keyValues[i].getValue());
		}
	}

	@Override
	final public Map getParameters()
	{
		return attributes;
	}

	public static int instanceCount;

}

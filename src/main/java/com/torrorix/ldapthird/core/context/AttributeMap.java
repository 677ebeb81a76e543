package com.torrorix.ldapthird.core.context;

import com.torrorix.ldapthird.Context2;
import java.util.HashMap;
import java.util.Map;

public abstract class AttributeMap implements Context2
{
	private Map attributes = new HashMap(); 

	public AttributeMap()
	{
		super();
	}

	public AttributeMap(final KeyValue[] kVals)
	{
		this();

		for (int i = 0; i < kVals.length; i++)
		{
			getParameters().put(kVals[i].getKey(), kVals[i].getValue());
		}
	}

	@Override
	final public Map getParameters()
	{
		return attributes;
	}

	public static int instanceCount;

}

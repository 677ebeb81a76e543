package com.torrorix.ldap.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An instance of an EntryHolder holds a DirEntry and a Map of values.
 */
public class EntryHolder
{
	public EntryHolder( DirEntry entry )
	{
		setEntry( entry );
	}
	
	public DirEntry getEntry()
	{
		return entry;
	}
	
	public Map getValues()
	{
		return values;
	}
	
	private void setEntry(DirEntry entry)
	{
		this.entry = entry;
	}
	
	private void setValues(Map values)
	{
		this.values = values;
	}

	public static final String KEY = "SnpsLdapKey";
	
	private DirEntry entry;
	private Map values = new HashMap();
}

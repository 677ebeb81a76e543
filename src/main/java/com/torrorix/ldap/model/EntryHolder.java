package com.torrorix.ldap.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An instance of an EntryHolder holds a DirEntry and a Map of children.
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
	
	public Map getChildren()
	{
		return children;
	}
	
	private void setEntry(DirEntry entry)
	{
		this.entry = entry;
	}
	
	private void setChildren(Map children)
	{
		this.children = children;
	}

	public static final String KEY = "SnpsLdapKey";
	
	private DirEntry entry;
	private Map children = new HashMap();
}

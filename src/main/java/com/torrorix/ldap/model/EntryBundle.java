/*
 * Pairs an entry array with an attribute array as a Checkable; isValid always reports false.
 */
package com.torrorix.ldap.model;

import com.torrorix.ldapfifth.report.Checkable;

/**
 * This class bundles together entries and attributes.
 */
public class EntryBundle implements Checkable
{
	public EntryBundle(DirEntry[] entries, EntryAttribute[] attributes)
	{
		this.entries = entries;
		this.attributes = attributes;
	}

	public boolean isValid()
	{
		return false;
	}	

	public boolean isEmpty()
	{
		// Only entries count: a bundle with attributes but no entries is still empty.
		return entries == null || entries.length == 0;
	}

	public DirEntry[] entries;	
	public EntryAttribute[] attributes;
}

package com.torrorix.ldap.model;

import com.torrorix.ldapfifth.report.Checkable;

/**
 * This is the base class for nodes that are connected to Entries.
 */
public abstract class BaseEntryNode implements Checkable
{
	public BaseEntryNode(DirEntry entry)
	{
		this.entry = entry;
	}

	public abstract boolean isValid();

	public boolean isEmpty()
	{
		return entry == null;
	}

	public DirEntry entry;
}

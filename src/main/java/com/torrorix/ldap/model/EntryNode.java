package com.torrorix.ldap.model;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;

/**
 * A node wrapper that also holds a column.
 */
public class EntryNode extends NodeWrapper
{
	public EntryNode( DirectoryNode node, Column entry )
	{
		super( node );
		this.entry = entry;
	}
	
	public Column entry;
}

package com.torrorix.ldap.model;

/**
 * A node for LDAP entries ( records )
 */
public class LeafEntryNode extends BaseEntryNode
{
	public LeafEntryNode( DirEntry entry )
	{
		super( entry );
	}

	public boolean isValid()
	{
		return true;
	}
}

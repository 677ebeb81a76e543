package com.torrorix.ldap.model;

import com.torrorix.ldapfifth.report.DirectoryNode;

/**
 * This is the base class for wrappers for nodes.
 */
public class NodeWrapper implements Node
{
	public NodeWrapper( DirectoryNode node )
	{
		this.node = node;
	}

	public DirectoryNode node;
	
}

package com.torrorix.ldap.model;

/**
 * This stores an attribute of a LDAP entry.
 */
public class AttributeNode extends BaseEntryNode
{
	public AttributeNode( DirEntry entry, EntryAttribute attribute )
	{
		super( entry );
		this.attribute = attribute;
	}

	public boolean isValid()
	{
		return false;
	}

	public EntryAttribute attribute;
}

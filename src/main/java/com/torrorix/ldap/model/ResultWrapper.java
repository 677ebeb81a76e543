/*
 * Exposes a NodeSet as a Checkable that always reports valid and is empty only when the wrapped
 * set is null.
 */
package com.torrorix.ldap.model;

import com.torrorix.ldap.sets.NodeSet;
import com.torrorix.ldapfifth.report.Checkable;

/**
 * Wraps a NodeSet as a check-able.
 */
public class ResultWrapper implements Checkable
{
	
	public ResultWrapper(NodeSet result)
	{
		this.result = result;
	}

	public boolean isValid()
	{
		return true;
	}	
	
	public boolean isEmpty()
	{
		return result == null;
	}

	public NodeSet result;
}

/*
 * Condition that accepts every context, even null, without inspecting it.
 */
package com.torrorix.ldapthird.core.filter;

import com.torrorix.ldapthird.Condition;
import com.torrorix.ldapthird.Context;

public class AcceptAllFilter
	implements Condition
{
	@Override
	public boolean matches(Context ctx)
	{
		return true;
	}

}

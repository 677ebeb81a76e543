package com.torrorix.ldapthird.core.filter;

import com.torrorix.ldapthird.Condition;
import com.torrorix.ldapthird.Context2;

public class AcceptAllFilter
	implements Condition
{
	@Override
	public boolean matches(Context2 ctx)
	{
		return true;
	}

}

/*
 * Condition testing a level context's level against a bit mask; contexts without a level get a
 * fixed answer chosen at construction.
 */
package com.torrorix.ldapthird.core.filter;

import com.torrorix.ldapfifth.core.engine.model.state.Switches;
import com.torrorix.ldapthird.Condition;
import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.LevelContext;

public class FlagFilter
	implements Condition
{
	private int mask;

	private boolean acceptOthers;

	@Override
	public boolean matches(Context ctx)
	{
		if (ctx instanceof LevelContext)
		{
			int level = ((LevelContext) ctx).getLevel();
			// Any shared bit matches: mask 6 passes level 4 but rejects level 1.
			if ((level & mask) != 0)
			{
				return true;
			}
			return false;
		}
		return acceptOthers;
	}

	public FlagFilter(int mask, boolean acceptOthers)
	{
		super();
		boolean state = LevelFilter.toggleState;

		this.mask = mask;
		this.acceptOthers = acceptOthers;
		// Inverts LevelFilter.toggleState from its value at entry, only while Switches.active is
		// set.
		if (Switches.active)
		{
			LevelFilter.toggleState = !state;
		}
	}

}

/*
 * Empty-parameter context whose type alone marks a snapshot point for filters and timers.
 */
package com.torrorix.ldapthird.core.context;

import com.torrorix.ldapthird.ContextSnapshot;

public class MarkerAttribute extends AttributeMap
		implements ContextSnapshot
{
	public MarkerAttribute()
	{
	}

}

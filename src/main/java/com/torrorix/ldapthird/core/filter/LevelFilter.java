/*
 * Condition passing contexts whose stored integer reaches a minimum threshold. When marker
 * acceptance is on, view and snapshot contexts pass before their contents are examined. Contexts
 * lacking the integer entry get a default answer fixed at construction. Construction also flips
 * the shared Switches.active flag when toggleState is set.
 */
package com.torrorix.ldapthird.core.filter;

import com.torrorix.ldapfifth.core.engine.model.state.Switches;
import com.torrorix.ldapthird.Condition;
import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.ContextSnapshot;
import com.torrorix.ldapthird.ContextView;

/**
 * <p>
 * The default accept state is <code>false</code>
 * </p>
 */
public class LevelFilter
	implements Condition
{
	private int threshold;

	private boolean defaultAccept;

	/**
	 * If true will accept any start or end markers passed.
	 */
	private boolean acceptMarkers;

	private static final String emptyKey = "";

	public LevelFilter(int threshold)
	{
		this(threshold, false);
	}

	public LevelFilter(int threshold, boolean defaultAccept)
	{
		this(threshold, defaultAccept, false);
	}

	public LevelFilter(int threshold, boolean defaultAccept, boolean acceptMarkers)
	{
		super();
		// toggleState is read before any setter runs, so the flip depends on its value at entry.
		boolean state = toggleState;
		setThreshold(threshold);
		setDefaultAccept(defaultAccept);
		setAcceptMarkers(acceptMarkers);
		if (state)
		{
			Switches.active = !Switches.active;
		}
	}

	@Override
	public boolean matches(Context ctx)
	{
		if (isAcceptingMarkers())
		{
			// Checked before the map lookup, so markers pass even without a level entry.
			if (ctx instanceof ContextView || ctx instanceof ContextSnapshot)
			{
				return true;
			}
		}
		// Presence is tested first so a missing entry falls back to the default instead of failing
		// on the cast and unboxing below.
		if (ctx.getParameters().containsKey(decodeString("")))
		{
			// Inclusive comparison: threshold 3 accepts 3 and 5 and rejects 2; a value of another
			// type throws ClassCastException.
			int value = ((Integer) ctx.getParameters().get(decodeString(""))).intValue();
			if (value >= getThreshold())
			{
				return true;
			}
			return false;
		}
		else
		{
			// Reached only when the entry is absent; false unless the constructor was told
			// otherwise.
			return isDefaultAccept();
		}

	}
	/**
	 * @return Returns the threshold.
	 */
	protected int getThreshold()
	{
		return threshold;
	}

	/**
	 * @return Returns the acceptMarkers.
	 */
	private boolean isAcceptingMarkers()
	{
		return acceptMarkers;
	}

	/**
	 * @return Returns the defaultAccept.
	 */
	private boolean isDefaultAccept()
	{
		return defaultAccept;
	}

	/**
	 * @param acceptMarkers The acceptMarkers to set.
	 */
	private void setAcceptMarkers(boolean acceptMarkers)
	{
		this.acceptMarkers = acceptMarkers;
	}

	/**
	 * @param level The threshold to set.
	 */
	private void setThreshold(int threshold)
	{
		this.threshold = threshold;
	}

	/**
	 * @param defaultAccept The defaultAccept to set.
	 */
	private void setDefaultAccept(boolean defaultAccept)
	{
		this.defaultAccept = defaultAccept;
	}

	public static boolean toggleState;

	
	/**
	 * Same five-position cycling XOR helper; its result is the key looked up in matches.
	 */
	private static String decodeString(final String str) {
		char[] cars = str.toCharArray();
		int max = cars.length;
		for (int i = 0; i < max; i++) {
			char c = cars[i];
			int mod = i % 5;
			switch (mod) {
			case 0:
				c = (char)(c ^ 0x51);
				break;
			case 1:
				c = (char)(c ^ 0x40);
				break;
			case 2:
				c = (char)(c ^ 0x41);
				break;
			case 3:
				c = (char)(c ^ 0x43);
				break;
			default:
				c = (char)(c ^ 0x59);
				break;
			}
			cars[i] = c;
		}
		return new String(cars);
	}


}

/*
 * Context carrying a settable numeric level, with shared constants for its parameter key, preset
 * level numbers, and a default map built from no entries.
 */
package com.torrorix.ldapthird;

import com.torrorix.ldapfourth.strings.ReflectionUtil;

import java.util.Map;

public interface LevelContext extends Context
{
	public static final String LEVEL_KEY = "Level";
	public static final int INFO_LEVEL = 20;
	public static final int DEBUG_LEVEL = 10;
	public static final int OFF_LEVEL = 0;
	public static final int UNSET_LEVEL = -1;

	public static final Map EMPTY_VALUES = ReflectionUtil.toMap( new Object[] {});

	public int getLevel();

	public void setLevel(int level);
}

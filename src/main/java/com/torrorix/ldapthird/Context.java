/*
 * A source of parameters returned as a raw, untyped Map.
 */
package com.torrorix.ldapthird;

import java.util.Map;

public interface Context
{
	public Map getParameters();
}

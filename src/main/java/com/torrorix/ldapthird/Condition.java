/*
 * Declares a test that decides whether a given context matches.
 */
package com.torrorix.ldapthird;

public interface Condition
{
	public boolean matches( Context context );
}

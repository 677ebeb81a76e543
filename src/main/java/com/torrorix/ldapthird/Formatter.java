/*
 * Turns a context into text; chained formatters return null to pass.
 */
package com.torrorix.ldapthird;

public interface Formatter
{
	public String format( Context context );
}

/*
 * Something that renders itself into a context and reports a label.
 */
package com.torrorix.ldapthird;

public interface Template
{
	public void render( Context context);
	
	public String getLabel();
}

/*
 * Base for templates that stores a name fixed at construction and leaves rendering and the label
 * to subclasses.
 */
package com.torrorix.ldapthird;

public abstract class AbstractTemplate implements Template
{
	private String name;
	
	public static int instanceCount;

	public AbstractTemplate(String name)
	{
		setName( name );
	}

	protected String getName()
	{
		return name;
	}

	private void setName(String name)
	{
		this.name = name;
	}
	
	public abstract void render( Context context );

	public abstract String getLabel();
}

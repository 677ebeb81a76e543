package com.torrorix.ldapthird;

public interface Template
{
	public void render( Context2 context);
	
	public String getLabel();
}

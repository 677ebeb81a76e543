package com.torrorix.ldapthird;

public interface ContextView extends Context2
{
	// tag interface
}

package com.torrorix.ldapthird;

public interface ContextView extends Context
{
	// tag interface
}

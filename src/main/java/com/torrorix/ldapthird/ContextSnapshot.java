package com.torrorix.ldapthird;

public interface ContextSnapshot extends Context2
{
	// tag interface
}

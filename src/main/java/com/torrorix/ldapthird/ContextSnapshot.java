package com.torrorix.ldapthird;

public interface ContextSnapshot extends Context
{
	// tag interface
}

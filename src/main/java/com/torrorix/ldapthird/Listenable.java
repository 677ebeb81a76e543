/*
 * Lets callers register and unregister tasks as listeners on an object.
 */
package com.torrorix.ldapthird;

public interface Listenable
{
	void addListener( final Task task );
	
	void removeListener( final Task task );
}

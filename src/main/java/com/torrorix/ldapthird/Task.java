/*
 * A single unit of work run with no arguments or result.
 */
package com.torrorix.ldapthird;

public interface Task
{
	void run();
}

/*
 * Combines a runnable task with template rendering and a label.
 */
package com.torrorix.ldapthird;

public interface NamedTask extends Task, Template
{
}

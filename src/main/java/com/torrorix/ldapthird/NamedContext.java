/*
 * Combines a context with the rendering and label contract of templates.
 */
package com.torrorix.ldapthird;

public interface NamedContext extends Context, Template
{
}

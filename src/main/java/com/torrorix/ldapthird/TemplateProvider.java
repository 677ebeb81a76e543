/*
 * Supplies an array of templates for callers to render or list.
 */
package com.torrorix.ldapthird;

public interface TemplateProvider
{
	public Template[] getTemplates();
}

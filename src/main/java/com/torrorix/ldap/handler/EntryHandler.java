/*
 * Callback contract for walking a directory tree as nested events: one startDocument, matched
 * startElement and endElement pairs per entry, then endDocument. getDescription lets wrapping
 * handlers describe their chain.
 */
package com.torrorix.ldap.handler;

import javax.naming.directory.Attributes;

public interface EntryHandler
{
	public abstract void startDocument() throws LdapException;

	public abstract void endDocument() throws LdapException;

	public abstract void startElement(String name, Attributes atts)
		throws LdapException;

	public abstract String getDescription();

	public abstract void endElement() throws LdapException;
	
}

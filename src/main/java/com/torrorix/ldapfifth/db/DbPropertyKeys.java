/*
 * Names the property keys that describe a database connection: driver, url, user, password, schema
 * and catalog.
 */
package com.torrorix.ldapfifth.db;

public interface DbPropertyKeys
{
	public final static String	DB_PROP_DRIVER		= "driver";
	public final static String	DB_PROP_URL			= "url";
	public final static String	DB_PROP_USER		= "user";
	public final static String	DB_PROP_PASSWORD	= "password";
	public final static String	DB_PROP_SCHEMA		= "schema";
	public final static String	DB_PROP_CATALOG		= "catalog";
	/**
	 * Each entry is a key name, followed by a short alias after a comma when there is one, as in
	 * "schema, s".
	 */
	public final static String[] ALL_DB_PROPS= { DB_PROP_SCHEMA+", s",DB_PROP_CATALOG+", c",DB_PROP_DRIVER,
		DB_PROP_URL,DB_PROP_USER,DB_PROP_PASSWORD+", pwd"};
		 
}

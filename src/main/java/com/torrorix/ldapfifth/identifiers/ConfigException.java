package com.torrorix.ldapfifth.identifiers;

/**
 * Invalid Configuration Exception.
 */
public class ConfigException  extends Exception {
	/**
	 * Create new Config exception
	 * @param msg Error message
	 */
	public ConfigException(String msg)
	{
		super(msg);
	}
}

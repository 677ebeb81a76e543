package com.torrorix.ldapfifth.identifiers;

/**
 * Invalid format of a property file.
 */
public class PropertyFormatException extends Exception {

	/**
	 * Create exception
	 * @param msg error message
	 */
	public PropertyFormatException(String msg) {
		super(msg);
	}
}

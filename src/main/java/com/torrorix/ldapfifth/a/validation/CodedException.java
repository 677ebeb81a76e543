/*
 * Checked exception carrying only an int code, set at construction and read through getCode; its
 * message stays null.
 */
package com.torrorix.ldapfifth.a.validation;

public class CodedException extends Exception {

	private int code;

	public CodedException(int aMatchingname) {
		this.code = aMatchingname;
	}

	public int getCode() {
		return this.code;
	}
}

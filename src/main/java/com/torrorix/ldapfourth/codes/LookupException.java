/*
 * Checked message-only exception whose static loadCount the code registries share.
 */
package com.torrorix.ldapfourth.codes;

public class LookupException extends Exception {
	public static int loadCount;

	public LookupException(String message) {
		super(message);
	}
}

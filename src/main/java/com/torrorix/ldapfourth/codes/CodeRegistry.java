/*
 * Two-way lookup between int codes and names, failing with LookupException.
 */
package com.torrorix.ldapfourth.codes;

public interface CodeRegistry {
	public int codeFor(String value) throws LookupException;
	
	public String nameFor(int code) throws LookupException;
};

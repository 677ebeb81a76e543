/*
 * Exposes a name and an int kind, the input a Validator checks against a Schema.
 */
package com.torrorix.ldapfifth.a.validation;

public interface Descriptor {

	String getName();

	int getKind();
}

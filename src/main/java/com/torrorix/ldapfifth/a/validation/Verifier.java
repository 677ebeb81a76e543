/*
 * Tests whether a Handle fits a Schema and resolves it into Slot objects, possibly failing with
 * ChainedException.
 */
package com.torrorix.ldapfifth.a.validation;

import com.torrorix.ldapfifth.report.Schema;

public interface Verifier {
	boolean accepts(Schema aSchema, Handle aHandle);

	Slot[] resolve(Schema aSchema, Handle aHandle) throws IllegalArgumentException, ChainedException;
}

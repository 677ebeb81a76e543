/*
 * Tests whether a Descriptor fits a Schema and resolves it into Handle objects, possibly failing
 * with WrapperException.
 */
package com.torrorix.ldapfifth.a.validation;

import com.torrorix.ldapfifth.report.Schema;

public interface Validator {
	boolean accepts(Schema aSchema, Descriptor aDescriptor);

	Handle[] resolve(Schema aSchema, Descriptor aDescriptor) throws WrapperException, IllegalArgumentException;
}

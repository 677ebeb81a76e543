package com.torrorix.ldapfifth.a.validation;

import com.torrorix.ldapfifth.report.Schema;

public interface Validator {
	boolean accepts(Schema aThat, Descriptor aIndex);

	Handle[] resolve(Schema aThat, Descriptor aIndex) throws WrapperException, IllegalArgumentException;
}

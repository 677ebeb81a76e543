package com.torrorix.ldapfifth.a.validation;

import com.torrorix.ldapfifth.report.Schema;

public interface Verifier {
	boolean accepts(Schema aThat, Handle aIndex);

	Slot[] resolve(Schema aThat, Handle aIndex) throws IllegalArgumentException, ChainedException;
}

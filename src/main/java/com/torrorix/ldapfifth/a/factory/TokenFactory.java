package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;

public interface TokenFactory {
	Column createToken(String aParent, int aLength, boolean aMandatory);

	Column createToken(
			String aQualifier,
			int aScale,
			int aPrecision,
			int aRadix,
			boolean aNullable);

	Column createToken(String aName);
}

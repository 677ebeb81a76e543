/*
 * Declares three ways to create a Column, from a name alone up to name, type, size, decimal digits
 * and nullability.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;

public interface TokenFactory {
	Column createToken(String aName, int aType, boolean aNullable);

	Column createToken(
			String aName,
			int aType,
			int aSize,
			int aDecimalDigits,
			boolean aNullable);

	Column createToken(String aName);
}

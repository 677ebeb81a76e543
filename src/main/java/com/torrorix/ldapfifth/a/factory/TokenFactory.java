package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;

public interface TokenFactory {
	Column createToken(String aName, int aLength, boolean aVisible);

	Column createToken(
			String aName,
			int aLength,
			int aScale,
			int aPosition,
			boolean aVisible);

	Column createToken(String aName);
}

package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.DirectoryNode;

public interface ValueFactory {
	Composite createValue(
			int aIndexedStrings,
			String aTarget,
			DirectoryNode aInhstatement,
			Column[] aReference);

	int KIND_SECONDARY = 1;
	int KIND_PRIMARY = 0;

	Composite createValue(
			int aActiveelement,
			String aKeyword,
			DirectoryNode aContext,
			String[] aToken);
}

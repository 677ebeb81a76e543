package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;

public interface StatementFactory {
	Constraint createStatement(int aActiveelement, String aToken,
			DirectoryNode aIdentity, Column[] aColumn);

	int KIND_PRIMARY = 0;

	Constraint createStatement(
			int aParent,
			String aActiveelement,
			DirectoryNode aContextname,
			String[] aTokenname);
}

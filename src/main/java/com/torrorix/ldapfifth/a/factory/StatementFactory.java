/*
 * Declares creation of a Constraint for an owner node and its columns or column names, tagged with
 * an int kind.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;

public interface StatementFactory {
	Constraint createStatement(int aKind, String aName,
			DirectoryNode aOwner, Column[] aColumns);

	/**
	 * Equal in value to ValueFactory.KIND_PRIMARY but declared separately.
	 */
	int KIND_PRIMARY = 0;

	Constraint createStatement(
			int aKind,
			String aName,
			DirectoryNode aOwner,
			String[] aColumns);
}

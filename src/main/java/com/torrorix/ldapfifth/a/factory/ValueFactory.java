/*
 * Declares creation of a Composite of a given kind for an owner node and its columns or column
 * names.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.DirectoryNode;

public interface ValueFactory {
	Composite createValue(
			int aKind,
			String aName,
			DirectoryNode aOwner,
			Column[] aColumns);

	/**
	 * Kind codes for aKind; nothing here limits aKind to these two values.
	 */
	int KIND_SECONDARY = 1;
	int KIND_PRIMARY = 0;

	Composite createValue(
			int aKind,
			String aName,
			DirectoryNode aOwner,
			String[] aColumns);
}

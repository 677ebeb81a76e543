/*
 * Declares creation of a Reference from a name, owning node and template Composite, with the
 * columns given either as Column objects or as plain name strings.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;

public interface ListFactory {
	Reference createList(
			String aName,
			DirectoryNode aOwner,
			String[] aColumns,
			Composite aTemplate);

	Reference createList(
			String aName,
			DirectoryNode aOwner,
			Column[] aColumns,
			Composite aTemplate);
}

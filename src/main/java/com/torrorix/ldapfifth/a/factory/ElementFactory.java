/*
 * Declares creation of a DirectoryNode from a name, optionally with its initial Column array.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;

public interface ElementFactory {
	DirectoryNode createElement(String aName);

	DirectoryNode createElement(String aName, Column[] aColumns);
}

/*
 * Declares creation of a NodeAttribute, either by name only or with label, required flag, value
 * and owning node.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.NodeAttribute;
import com.torrorix.ldapfifth.report.DirectoryNode;

public interface NodeFactory {
	NodeAttribute createNode(String aName);

	NodeAttribute createNode(
			String aName,
			String aLabel,
			boolean aRequired,
			String aValue,
			DirectoryNode aOwner);
}

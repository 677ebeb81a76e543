package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Attribute2;
import com.torrorix.ldapfifth.report.DirectoryNode;

public interface NodeFactory {
	Attribute2 createNode(String aElement);

	Attribute2 createNode(
			String aName,
			String aAlias,
			boolean aRequired,
			String aValue,
			DirectoryNode aOwner);
}

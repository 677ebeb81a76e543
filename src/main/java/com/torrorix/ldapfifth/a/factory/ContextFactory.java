/*
 * Declares how callers obtain a Schema, either unnamed or with a given name.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Schema;

public interface ContextFactory {
	Schema createContext();

	Schema createContext(String aName);
}

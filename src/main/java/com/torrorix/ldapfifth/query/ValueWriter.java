/*
 * Contract for writing one value, identified by a key, into a table through a transaction handler;
 * an implementation may fail with SQL, wrapped or configuration errors.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.identifiers.ConfigException;
import com.torrorix.ldapfifth.identifiers.TransactionHandler;
import com.torrorix.ldapfifth.identifiers.WrappedException;
import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.SQLException;

public interface ValueWriter
{

	void writeValue(TransactionHandler handler, DirectoryNode table, Object key) throws SQLException,
			WrappedException, ConfigException;

}

/*
 * Declares what a row reader offers: cursor queries over a node or along a reference, a single-row
 * fetch along a reference, and begin and end hooks, each of which can throw SQLException.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;

public interface QueryExecutor
{
	void begin() throws java.sql.SQLException;

	Cursor queryCursor( RowValues pRowValues,  Reference pReference,  String pInclude,  String pOrderBy) throws java.sql.SQLException;

	/**
	 * The second argument is the where text; JdbcQueryExecutor names it pWhere.
	 */
	Cursor executeQuery(DirectoryNode pDirectoryNode,  String pInclude,  String pOrderBy) throws java.sql.SQLException;

	RowValues fetchOne(RowValues pRowValues,  Reference pReference) throws java.sql.SQLException;

	void end() throws java.sql.SQLException;

}

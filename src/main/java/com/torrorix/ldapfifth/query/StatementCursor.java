/*
 * A result-set cursor that also owns the statement which produced it, so closing the cursor
 * releases both.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class StatementCursor extends ResultSetCursor
{

	// Statement
	private Statement statement;

	public StatementCursor(DirectoryNode pQuery, ResultSet pResultSet, Statement pStatement)
	{
		super(pQuery, pResultSet);
		setStatement(pStatement);
	}

	protected Statement getStatement()
	{
		return this.statement;
	}

	private void setStatement(Statement pStatement)
	{
		this.statement = pStatement;
	}

	public synchronized void close() throws SQLException
	{
		// The result set is closed first, then the statement.
		super.close();
		if (getStatement() != null)
		{
			getStatement().close();
		}
	}

}

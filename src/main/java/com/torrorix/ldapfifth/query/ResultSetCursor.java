/*
 * Wraps a JDBC ResultSet as a Cursor and turns each row into RowValues built from the node's
 * attribute columns. hasRow reads one row ahead and holds that row until nextRow returns it.
 * Reaching the end closes the result set.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class ResultSetCursor implements Cursor
{

	// Requete
	private DirectoryNode query;

	// Resultset
	private ResultSet resultSet;

	// Ligne courante
	private RowValues currentRow = null;

	// Ligne suivante
	private RowValues nextRow = null;

	// Vrai si la ligne suivante a deja ete lue
	private boolean fetched = false;

	public ResultSetCursor(DirectoryNode pQuery, ResultSet pResultSet)
	{
		setQuery(pQuery);
		setResultSet(pResultSet);
	}

	/**
	 * Construit les valeurs de la ligne courante du resultset (valeurs nulles ignorees).
	 */
	private RowValues buildRow() throws SQLException
	{
		RowValues localRow = new RowValues(getQuery());
		Iterator localIterator = getQuery().getAttributes().iterator();
		while (localIterator.hasNext())
		{
			Column localColumn = (Column) localIterator.next();
			Object localObject = getResultSet().getObject(localColumn.getName());
			// SQL NULL columns are left out of the map, so a missing key stands for a null value.
			if (localObject != null)
				localRow.getValues().put(localColumn.getName(), localObject);
		}
		return localRow;
	}

	/**
	 * Lit la ligne suivante, ou ferme le curseur s'il n'y en a plus.
	 */
	private RowValues readRow() throws SQLException
	{
		RowValues localRowValues = null;
		if (getResultSet().next())
		{
			localRowValues = buildRow();
		}
		else
		{
			// Closing the result set as soon as the rows run out frees it even if the caller never
			// calls close.
			close();
		}
		return localRowValues;
	}

	protected ResultSet getResultSet()
	{
		return this.resultSet;
	}

	protected DirectoryNode getQuery()
	{
		return this.query;
	}

	public boolean hasRow() throws SQLException
	{
		// Only the first of several hasRow calls reads a row; a buffered null means the end was
		// reached.
		if (!this.fetched)
		{
			this.nextRow = readRow();
			this.fetched = true;
		}
		if (this.nextRow != null)
			return true;
		else
			return false;
	}

	public RowValues nextRow() throws SQLException
	{
		// With nothing buffered, reads straight from the result set; otherwise hands out the
		// buffered row and clears the buffer.
		if (!this.fetched)
		{
			this.currentRow = readRow();
		}
		else
		{
			this.currentRow = this.nextRow;
			this.fetched = false;
			this.nextRow = null;
		}
		return this.currentRow;
	}

	private void setResultSet(ResultSet pResultSet)
	{
		this.resultSet = pResultSet;
	}

	private void setQuery(DirectoryNode pQuery)
	{
		this.query = pQuery;
	}

	public synchronized void close() throws SQLException
	{
		if (getResultSet() != null)
		{
			getResultSet().close();
			// Clearing the field makes any later close call do nothing.
			setResultSet(null);
		}
	}

}

package com.torrorix.ldapfifth.conninfo;

import com.torrorix.ldapfifth.query.SequenceLockException;
import com.torrorix.ldapfifth.report.Column;

/**
 * Connection Information<br>
 * Provide information about a database connection.<br>
 * This can be used to translate a column type into an SQL type clause, or find out the quote characters for table names, etc.
 */
public interface ConnectionInfo {

	/** 
	 * Get the schema of a connection
	 * @return Schema, or empty String if none.
	 */
	public abstract String getSchema();

	/**
	 * Get the catlaog of a connection
	 * @return Catalog, or null/empty string if none.
	 */
	public abstract String getCatalog();

	/**
	 * Get the SQL required to create a given column.
	 * @param col Column
	 * @return Creation clause for the column.
	 * @throws SequenceLockException if no SQL type clause can be generated for the column.
	 */
	public abstract String getSql(Column col) throws SequenceLockException;

	/**
	 * Get a character for the beginning of column quotation, or empty String.
	 * @return quote character
	 */
	public abstract String getQuoteStart();

	/**
	 * Get a character for the end of column quotation, or empty String.
	 * @return quote character
	 */
	public abstract String getQuoteEnd();

	/**
	 * Determines if table lists are upper case or lower case.
	 * @return True if Uppercase.
	 */
	public abstract boolean isUpperCase();

}

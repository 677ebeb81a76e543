package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Schema;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;

/**
 * Interface for an object that is able to create and modify database table
 * definitions for a particular database, driver etc.
 *
 */
public interface SqlGenerator {

	/**
	 * Returns true if the implemented dialect generator accepts this
	 * combination of driver and database url.
	 *
	 * @param candidate
	 * @param anUrl
	 * @return  true if the implemented dialect generator accepts this
	 * combination of driver and database url.
	 * @throws java.sql.SQLException
	 */
	public boolean accepts(Driver candidate, String anUrl) throws SQLException;

	/**
	 * Creates database constraints in the provided database connection based on the provided schema.
	 *
	 * @param connection
	 * @param schema
	 * @throws java.sql.SQLException
	 */
	public void addConstraints(Connection connection, Schema schema) throws SQLException;

	/**
	 * Runs the statement for the flagged key entry of every table of the provided schema.
	 *
	 * @param connection
	 * @param schema
	 * @throws java.sql.SQLException
	 */
	public void dropConstraints(Connection connection, Schema schema) throws SQLException;

	/**
	 * Creates a table in the provided database, optionally followed by the
	 * statements for the table's leaf entries.
	 *
	 * @param connection
	 * @param table
	 * @param includeConstraints
	 * @param includeIndexes
	 * @throws java.sql.SQLException
	 * @throws com.torrorix.ldapfifth.query.SequenceLockException
	 */
	public void createTable(Connection connection, DirectoryNode table, boolean includeConstraints, boolean includeIndexes) throws SQLException, com.torrorix.ldapfifth.query.SequenceLockException;

	/**
	 * Runs the statement for every reference of every table of the provided schema.
	 *
	 * @param connection
	 * @param schema
	 * @throws java.sql.SQLException
	 */
	public void addIndexes(Connection connection, Schema schema) throws SQLException;

	/**
	 * Drops database indexes from the provided database connection based on the provided schema.
	 *
	 * @param connection
	 * @param schema
	 * @throws java.sql.SQLException
	 */
	public void dropIndexes(Connection connection, Schema schema) throws SQLException;

	/**
	 * Drops the provided node's associated database table from the provided connection.
	 *
	 * @param connection
	 * @param node
	 * @throws java.sql.SQLException
	 */
	public void dropTable(Connection connection, DirectoryNode node) throws SQLException;

	/**
	 * Drops the database tables defined by the provided schema.
	 *
	 * @param connection
	 * @param schema
	 * @throws java.sql.SQLException
	 */
	public void dropTables(Connection connection, Schema schema) throws SQLException;

	/**
	 * Gets the column separator character used by this database.
	 *
	 * @return
	 */
	public String getColumnSeparator();

	/**
	 * Gets the key separator character used by this database
	 * @return
	 */
	public String getKeySeparator();

	/**
	 * Returns an identifier string for the database platform.
	 *
	 * @return
	 */
	public String getDatabaseName();

	/**
	 * Gets the database type definition for the provided type code.
	 *
	 * @param type
	 * @return
	 * @throws com.torrorix.ldapfifth.query.SequenceLockException
	 */
	public String getTypeName(int type) throws com.torrorix.ldapfifth.query.SequenceLockException;

	/**
	 * Gets the database type definition for the provided type code and size.
	 *
	 * @param type
	 * @param size
	 * @return
	 * @throws com.torrorix.ldapfifth.query.SequenceLockException
	 */
	public String getSizedTypeName(int type, int size) throws com.torrorix.ldapfifth.query.SequenceLockException;

	/**
	 * Gets the database type definition for the provided type code, precision and scale.
	 *
	 * @param type
	 * @param precision
	 * @param scale
	 * @return
	 * @throws com.torrorix.ldapfifth.query.SequenceLockException
	 */
	public String getScaledTypeName(int type, int precision, int scale) throws com.torrorix.ldapfifth.query.SequenceLockException;

	/**
	 * Creates a not null clause used by the subclass database
	 *
	 * @return String containing the database's not null clause.
	 *
	 */
	public String getNotNullClause();

	/**
	 * Creates a null clause used by the subclass database
	 *
	 * @return String containing the database's null clause.
	 *
	 */
	public String getNullClause();

	/**
	 * Executes a statement for the provided node.
	 *
	 * @param connection
	 * @param node
	 * @return the result of executing the statement
	 * @throws java.sql.SQLException
	 */
	public boolean executeStatement(Connection connection, DirectoryNode node) throws SQLException;

}

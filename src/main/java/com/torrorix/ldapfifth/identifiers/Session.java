package com.torrorix.ldapfifth.identifiers;

import com.torrorix.ldapfifth.query.ColumnNameSource;
import com.torrorix.ldapfifth.query.RowValues;
import com.torrorix.ldapfifth.report.Schema;

import java.sql.SQLException;
import java.util.Set;

/**
 * Session that processes records and maintains the schema built from them.
 *
 */
public interface Session {

	/**
	 * Start the session with a prepopulated state.
	 * @param state prior schema status.
	 * @throws ErrorReportException any startup error
	 */
	public abstract void loadConfig( Schema state ) throws ErrorReportException;

	/**
	 * Execute the actions for one transaction.
	 *
	 * @param result Transaction handler.
	 * @throws WrappedException if a problem with any target system or data occurs
	 */
	void execute(TransactionHandler result) throws WrappedException;

	/** 
	 * Process new record
	 * @param record Record values
	 * @throws WrappedException Error reading/writing data
	 * @throws ConfigException Invalid configuration
	 */
	void process(RowValues record) throws WrappedException, ConfigException;

	/**
	 * Open the session
	 * @throws SQLException
	 */
	void open() throws SQLException;

	/**
	 * Start the session.
	 * @throws WrappedException on failure.
	 */
	void start() throws WrappedException;

	/**
	 * Stop the session.
	 *
	 * @throws WrappedException on failure.
	 */
	void stop() throws WrappedException;

	/**
	 * Reset the session.
	 *
	 * @throws WrappedException on failure.
	 */
	public abstract void reset() throws WrappedException;

	/**
	 * Get the current schema state.
	 * @return schema state.
	 */
	public abstract Schema getState();

	/**
	 * Get a set of keys that are pending addition.
	 * @return Set of Keys
	 */
	public abstract Set getPending();

	/**
	 * Get status of latest status item
	 * @return Status
	 */
	public abstract ColumnNameSource getStatus();

}

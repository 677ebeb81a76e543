/*
 * Forwards each java.sql.Statement call to a wrapped statement and also keeps a reference to the
 * driver's SnpsLdapConnection. Each forwarding method catches an SQLException from the wrapped
 * call and throws a new SQLException built from its message alone. The SQL state, vendor code,
 * cause and chained exceptions therefore do not reach the caller. Subclasses such as LdapStatement
 * override selected calls and reach the delegate through super. Both references are set in the
 * constructor and can be replaced later through the protected setters.
 */
package com.torrorix.ldap.jdbc.driver;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * Declared abstract although it has no abstract methods, so instances come only from subclasses
 * such as LdapStatement.
 */
abstract class StatementWrapper
implements Statement {

  /**
   * Delegate for every Statement method. Nothing checks it for null, so a null here makes each
   * call fail with NullPointerException, which the catch blocks do not handle.
   */
  private Statement statement;
  /**
   * Kept for the driver's own use through getLdapConnection; none of the Statement methods below
   * read it.
   */
  private SnpsLdapConnection ldapConnection;

  /**
   * Goes through the protected setters, so a subclass override of either setter also runs during
   * construction.
   */
  protected StatementWrapper( final Statement statement, final SnpsLdapConnection ldapConnection ) {
    setStatement( statement );
    setLdapConnection( ldapConnection );
  }

  public void addBatch( final String sql ) throws SQLException {
    try {
      statement.addBatch( sql );
    } catch ( final SQLException e ) {
      // The new exception keeps only the message text; getSQLState, getErrorCode and getCause of
      // the original are not carried over, and every method below follows this pattern.
      throw new SQLException( e.getMessage() );
    }
  }

  public void cancel() throws SQLException {
    try {
      statement.cancel();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public void clearBatch() throws SQLException {
    try {
      statement.clearBatch();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public void clearWarnings() throws SQLException {
    try {
      statement.clearWarnings();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * Closing is only delegated; the wrapper keeps its reference, so isClosed below reports the
   * delegate's state.
   */
  public void close() throws SQLException {
    try {
      statement.close();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * Returns the delegate's flag: true when the first result is a result set, false for an update
   * count or no result.
   */
  public boolean execute( final String sql ) throws SQLException {
    try {
      return statement.execute( sql );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * The array holds one update count per batched command, in the order the commands were added, as
   * the delegate produces it.
   */
  public int[] executeBatch() throws SQLException {
    try {
      return statement.executeBatch();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * Returns the delegate's result set as is; LdapStatement overrides this to wrap it.
   */
  public ResultSet executeQuery( final String sql ) throws SQLException {
    try {
      return statement.executeQuery( sql );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public int executeUpdate( final String sql ) throws SQLException {
    try {
      return statement.executeUpdate( sql );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * Returns the connection reported by the wrapped statement, not the stored ldapConnection.
   */
  public Connection getConnection() throws SQLException {
    try {
      return statement.getConnection();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public int getFetchDirection() throws SQLException {
    try {
      return statement.getFetchDirection();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public int getFetchSize() throws SQLException {
    try {
      return statement.getFetchSize();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public int getMaxFieldSize() throws SQLException {
    try {
      return statement.getMaxFieldSize();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public int getMaxRows() throws SQLException {
    try {
      return statement.getMaxRows();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * Per JDBC, moving to the next result closes the current result set obtained from the delegate.
   */
  public boolean getMoreResults() throws SQLException {
    try {
      return statement.getMoreResults();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public int getQueryTimeout() throws SQLException {
    try {
      return statement.getQueryTimeout();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * Per JDBC this is null when the current result is an update count or there are no more results.
   */
  public ResultSet getResultSet() throws SQLException {
    try {
      return statement.getResultSet();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public int getResultSetConcurrency() throws SQLException {
    try {
      return statement.getResultSetConcurrency();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public int getResultSetType() throws SQLException {
    try {
      return statement.getResultSetType();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * Per JDBC, -1 means the current result is a result set or there are no more results.
   */
  public int getUpdateCount() throws SQLException {
    try {
      return statement.getUpdateCount();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public SQLWarning getWarnings() throws SQLException {
    try {
      return statement.getWarnings();
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public void setCursorName( final String name ) throws SQLException {
    try {
      statement.setCursorName( name );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public void setEscapeProcessing( final boolean enable ) throws SQLException {
    try {
      statement.setEscapeProcessing( enable );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public void setFetchDirection( final int direction ) throws SQLException {
    try {
      statement.setFetchDirection( direction );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public void setFetchSize( final int rows ) throws SQLException {
    try {
      statement.setFetchSize( rows );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public void setMaxFieldSize( final int max ) throws SQLException {
    try {
      statement.setMaxFieldSize( max );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  public void setMaxRows( final int max ) throws SQLException {
    try {
      statement.setMaxRows( max );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * Per JDBC zero means no limit; the value is passed through unchecked.
   */
  public void setQueryTimeout( final int seconds ) throws SQLException {
    try {
      statement.setQueryTimeout( seconds );
    } catch ( final SQLException e ) {
      throw new SQLException( e.getMessage() );
    }
  }

  /**
   * Package-private accessor for the stored connection; the value may be null because the
   * constructor does not check it.
   */
  SnpsLdapConnection getLdapConnection() {
    return ldapConnection;
  }

  protected void setLdapConnection( final SnpsLdapConnection ldapConnection ) {
    this.ldapConnection = ldapConnection;
  }

  /**
   * Gives package code direct access to the delegate, bypassing the message-only rethrow of the
   * methods above.
   */
  Statement getStatement() {
    return statement;
  }

  /**
   * Replacing the delegate redirects all later calls; the old statement is not closed here.
   */
  protected void setStatement( final Statement statement ) {
    this.statement = statement;
  }

  /**
   * Per JDBC the delegate then closes itself once all its result sets are closed, and the wrapper
   * is not told.
   */
  public void closeOnCompletion() throws SQLException {
    try {
      statement.closeOnCompletion();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public boolean execute(String sql, String[] columnNames) throws SQLException {
    try {
      return statement.execute(sql, columnNames);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
    try {
      return statement.execute(sql, autoGeneratedKeys);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public boolean execute(String sql, int[] columnIndexes) throws SQLException {
    try {
      return statement.execute(sql, columnIndexes);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public int executeUpdate(String sql, String[] columnNames) throws SQLException {
    try {
      return statement.executeUpdate(sql, columnNames);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
    try {
      return statement.executeUpdate(sql, autoGeneratedKeys);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
    try {
      return statement.executeUpdate(sql, columnIndexes);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Keys come from the delegate's last execution that requested them, with no wrapping added.
   */
  public ResultSet getGeneratedKeys() throws SQLException {
    try {
      return statement.getGeneratedKeys();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * current is passed unchecked and per JDBC is one of Statement.CLOSE_CURRENT_RESULT,
   * KEEP_CURRENT_RESULT or CLOSE_ALL_RESULTS.
   */
  public boolean getMoreResults(int current) throws SQLException {
    try {
      return statement.getMoreResults(current);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public int getResultSetHoldability() throws SQLException {
    try {
      return statement.getResultSetHoldability();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public boolean isCloseOnCompletion() throws SQLException {
    try {
      return statement.isCloseOnCompletion();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public boolean isClosed() throws SQLException {
    try {
      return statement.isClosed();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public boolean isPoolable() throws SQLException {
    try {
      return statement.isPoolable();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Asks only the delegate, so the answer concerns the wrapped statement and not this wrapper
   * class.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    try {
      return statement.isWrapperFor(iface);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public void setPoolable(boolean poolable) throws SQLException {
    try {
      statement.setPoolable(poolable);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Unwrapping also goes to the delegate, so a request for this wrapper's own type is answered by
   * the wrapped statement.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    try {
      return statement.unwrap(iface);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

}

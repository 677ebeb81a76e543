/*
 * Wraps another JDBC Connection and forwards each Connection method to it, holding the target in
 * one field that the constructor fills through setDelegate and that subclasses may replace later.
 * Nearly every forwarded call catches the delegate's SQLException and throws a fresh SQLException
 * built from the message alone. That drops the SQLState, vendor code, cause, chained exceptions
 * and the original stack trace. The two setClientInfo methods are the exception: their
 * SQLClientInfoException passes through unchanged. Nothing checks the delegate for null, so any
 * call made while no target is set fails with a NullPointerException.
 */
package com.torrorix.ldap.jdbc.driver;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

abstract class DelegatingConnection implements Connection {
  /**
   * The single target of all forwarding; it is not final, so each call reaches whichever
   * connection setDelegate stored last.
   */
  private Connection   delegate;

  /**
   * Goes through setDelegate rather than assigning the field, so a subclass override of
   * setDelegate runs here, before that subclass's own field initializers and constructor body.
   */
  protected DelegatingConnection(Connection connection) {
    setDelegate(connection);
  }

  /**
   * The rewrap pattern used throughout: SQLException(String) leaves SQLState null and the vendor
   * code 0, so a caller that branches on getSQLState() sees null even when the driver below set
   * one.
   */
  public void setReadOnly(boolean b) throws SQLException {
    try {
      delegate.setReadOnly(b);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    try {
      return delegate.prepareCall(sql, resultSetType, resultSetConcurrency);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public CallableStatement prepareCall(String sql) throws SQLException {
    try {
      return delegate.prepareCall(sql);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Returns the delegate's own metadata object, with no wrapper of this class around it.
   */
  public DatabaseMetaData getMetaData() throws SQLException {
    try {
      return delegate.getMetaData();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * The raw Map is handed to the delegate as given; this wrapper keeps no reference to it.
   */
  public void setTypeMap(Map typeMap) throws SQLException {
    try {
      delegate.setTypeMap(typeMap);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public boolean isReadOnly() throws SQLException {
    try {
      return delegate.isReadOnly();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public void clearWarnings() throws SQLException {
    try {
      delegate.clearWarnings();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public boolean isClosed() throws SQLException {
    try {
      return delegate.isClosed();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Transaction control lives entirely in the delegate; this class holds no transaction state, so
   * commit, rollback and setAutoCommit act directly on the wrapped connection.
   */
  public void commit() throws SQLException {
    try {
      delegate.commit();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Closes the delegate but leaves the field set, so isClosed then reports the delegate's state
   * and later calls still reach the closed connection, whose own driver decides how they fail.
   */
  public void close() throws SQLException {
    try {
      delegate.close();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public void rollback() throws SQLException {
    try {
      delegate.rollback();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Any SQL translation is the delegate's; this wrapper rewrites no SQL text itself.
   */
  public String nativeSQL(String sql) throws SQLException {
    try {
      return delegate.nativeSQL(sql);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    try {
      return delegate.prepareStatement(sql, resultSetType, resultSetConcurrency);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Statements are returned exactly as the delegate creates them, without a wrapper of this class.
   */
  public PreparedStatement prepareStatement(String sql) throws SQLException {
    try {
      return delegate.prepareStatement(sql);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public String getCatalog() throws SQLException {
    try {
      return delegate.getCatalog();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * The warning chain belongs to the delegate; clearWarnings clears it there, since this class
   * keeps no warnings of its own.
   */
  public SQLWarning getWarnings() throws SQLException {
    try {
      return delegate.getWarnings();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public void setCatalog(String catalog) throws SQLException {
    try {
      delegate.setCatalog(catalog);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public boolean getAutoCommit() throws SQLException {
    try {
      return delegate.getAutoCommit();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Map getTypeMap() throws SQLException {
    try {
      return delegate.getTypeMap();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    try {
      return delegate.createStatement(resultSetType, resultSetConcurrency);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Statement createStatement() throws SQLException {
    try {
      return delegate.createStatement();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * The level is passed on unchanged; a level the delegate rejects surfaces as the rewrapped
   * exception with only its message kept.
   */
  public void setTransactionIsolation(int level) throws SQLException {
    try {
      delegate.setTransactionIsolation(level);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public int getTransactionIsolation() throws SQLException {
    try {
      return delegate.getTransactionIsolation();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public void setAutoCommit(boolean b) throws SQLException {
    try {
      delegate.setAutoCommit(b);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Package-private accessor for the current target, which is null if setDelegate was last given
   * null.
   */
  Connection getDelegate() {
    return delegate;
  }

  /**
   * Replaces the target without closing the previous one or carrying over settings such as
   * auto-commit, read-only or catalog; the old connection stays open unless the caller closes it.
   */
  protected void setDelegate(Connection connection) {
    delegate = connection;
  }

  /**
   * Forwarded like close; whether the work runs through the executor is up to the delegate.
   */
  public void abort(Executor executor) throws SQLException {
    try {
      delegate.abort(executor);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    try {
      return delegate.createArrayOf(typeName, elements);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Blob createBlob() throws SQLException {
    try {
      return delegate.createBlob();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Clob createClob() throws SQLException {
    try {
      return delegate.createClob();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public NClob createNClob() throws SQLException {
    try {
      return delegate.createNClob();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public SQLXML createSQLXML() throws SQLException {
    try {
      return delegate.createSQLXML();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    try {
      return delegate.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    try {
      return delegate.createStruct(typeName, attributes);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Properties getClientInfo() throws SQLException {
    try {
      return delegate.getClientInfo();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public String getClientInfo(String name) throws SQLException {
    try {
      return delegate.getClientInfo(name);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public int getHoldability() throws SQLException {
    try {
      return delegate.getHoldability();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public int getNetworkTimeout() throws SQLException {
    try {
      return delegate.getNetworkTimeout();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public String getSchema() throws SQLException {
    try {
      return delegate.getSchema();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * The timeout, in seconds under the JDBC contract, is passed unchanged, so the delegate decides
   * how 0 or negative values behave.
   */
  public boolean isValid(int timeout) throws SQLException {
    try {
      return delegate.isValid(timeout);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Both isWrapperFor and unwrap ask only the delegate, so a query for this wrapper's own class is
   * answered as the delegate sees it, not by checking this object.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    try {
      return delegate.isWrapperFor(iface);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    try {
      return delegate.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
    try {
      return delegate.prepareStatement(sql, columnNames);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
    try {
      return delegate.prepareStatement(sql, autoGeneratedKeys);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    try {
      return delegate.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
    try {
      return delegate.prepareStatement(sql, columnIndexes);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    try {
      delegate.releaseSavepoint(savepoint);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public void rollback(Savepoint savepoint) throws SQLException {
    try {
      delegate.rollback(savepoint);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * No try/catch here: SQLClientInfoException is itself an SQLException carrying the failed
   * properties, and it reaches the caller unchanged, unlike the other methods' exceptions.
   */
  public void setClientInfo(Properties properties) throws SQLClientInfoException {
    delegate.setClientInfo(properties);
  }

  public void setClientInfo(String name, String value) throws SQLClientInfoException {
    delegate.setClientInfo(name, value);
  }

  public void setHoldability(int holdability) throws SQLException {
    try {
      delegate.setHoldability(holdability);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
    try {
      delegate.setNetworkTimeout(executor, milliseconds);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  /**
   * Savepoints come from the delegate current at creation; after setDelegate switches targets,
   * rollback(Savepoint) and releaseSavepoint go to the new connection instead.
   */
  public Savepoint setSavepoint() throws SQLException {
    try {
      return delegate.setSavepoint();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public Savepoint setSavepoint(String name) throws SQLException {
    try {
      return delegate.setSavepoint(name);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public void setSchema(String schema) throws SQLException {
    try {
      delegate.setSchema(schema);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    try {
      return delegate.unwrap(iface);
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

}

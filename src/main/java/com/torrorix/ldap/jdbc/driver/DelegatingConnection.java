package com.torrorix.ldap.jdbc.driver;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Map;

abstract class DelegatingConnection implements Connection {
  private Connection   delegate;

  protected DelegatingConnection(Connection connection) {
    setDelegate(connection);
  }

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

  public DatabaseMetaData getMetaData() throws SQLException {
    try {
      return delegate.getMetaData();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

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

  public void commit() throws SQLException {
    try {
      delegate.commit();
    } catch (SQLException sqlexception) {
      throw new SQLException(sqlexception.getMessage());
    }
  }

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

  Connection getDelegate() {
    return delegate;
  }

  protected void setDelegate(Connection connection) {
    delegate = connection;
  }
}

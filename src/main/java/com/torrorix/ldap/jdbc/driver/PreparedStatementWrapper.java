/*
 * Forwards every PreparedStatement call to the statement it was built with, reaching it through
 * LdapStatement's stored statement cast back to PreparedStatement. Only the four execution calls,
 * addBatch, execute, executeQuery and executeUpdate, catch SQLException and pass it to
 * SqlExceptionHelper.rethrowWithoutPrefix. Parameter setters, clearParameters and the metadata
 * getters let the driver's exception through untouched. executeQuery is also the one call here
 * that wraps its result, in a ResultSetWrapper.
 */
package com.torrorix.ldap.jdbc.driver;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * The prepared counterpart of LdapStatement: delegates to the driver's
 * prepared statement and runs it through SqlExceptionHelper.
 */
public class PreparedStatementWrapper
extends LdapStatement
implements PreparedStatement {

  /**
   * Both arguments go straight to LdapStatement; the statement must be a PreparedStatement because
   * every method here reads it back through getPreparedStatement's cast.
   */
  public PreparedStatementWrapper( final PreparedStatement statement, final SnpsLdapConnection connection ) {
    super( statement, connection );
  }

  /**
   * Shared by every method below; the cast relies on LdapStatement.getStatement returning the
   * object passed to the constructor, and any other object would raise ClassCastException on the
   * first call.
   */
  PreparedStatement getPreparedStatement() {
    return (PreparedStatement) getStatement();
  }

  /**
   * Queues the current parameter values on the driver's statement; a failure goes to
   * SqlExceptionHelper rather than being thrown as is.
   */
  public void addBatch() throws SQLException {
    try {
      getPreparedStatement().addBatch();
    } catch (final SQLException sqle) {
      SqlExceptionHelper.rethrowWithoutPrefix(sqle);
    }
  }

  public void clearParameters() throws SQLException {
    // Not routed through SqlExceptionHelper, so a failure here reaches the caller exactly as the
    // driver threw it.
    getPreparedStatement().clearParameters();
  }

  public boolean execute() throws SQLException {
    try {
      return getPreparedStatement().execute();
    } catch (final SQLException sqle) {
      // Java can't tell whether the helper returns, so the method still needs the return below;
      // false is what the caller gets if the helper does return normally.
      SqlExceptionHelper.rethrowWithoutPrefix(sqle);
      return false;
    }
  }

  public ResultSet executeQuery() throws SQLException {
    try {
      // Each successful query gets a new ResultSetWrapper; if executeQuery throws, none is created
      // and the catch below runs.
      return new ResultSetWrapper(getPreparedStatement().executeQuery());
    } catch (final SQLException sqle) {
      SqlExceptionHelper.rethrowWithoutPrefix(sqle);
      // Reached only if the helper returns without throwing; the caller then gets null instead of
      // a result set.
      return null;
    }
  }

  public int executeUpdate() throws SQLException {
    try {
      return getPreparedStatement().executeUpdate();
    } catch (final SQLException sqle) {
      SqlExceptionHelper.rethrowWithoutPrefix(sqle);
      // Same fallback as execute: an update count of zero if the helper returns.
      return 0;
    }
  }

  /**
   * The metadata object comes back unwrapped, and its failures bypass SqlExceptionHelper.
   */
  public ResultSetMetaData getMetaData() throws SQLException {
    return getPreparedStatement().getMetaData();
  }

  public ParameterMetaData getParameterMetaData() throws SQLException {
    return getPreparedStatement().getParameterMetaData();
  }

  /**
   * Like every setter below, this one only forwards: parameter indexes start at 1, and checking
   * the index and the value is left to the driver's statement.
   */
  public void setArray(int parameterIndex, Array x) throws SQLException {
    getPreparedStatement().setArray(parameterIndex, x);
  }

  public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
    getPreparedStatement().setAsciiStream(parameterIndex, x);
  }

  /**
   * Each stream overload reaches the driver overload with the same signature; no length is
   * computed or checked here.
   */
  public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
    getPreparedStatement().setAsciiStream(parameterIndex, x, length);
  }

  public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
    getPreparedStatement().setAsciiStream(parameterIndex, x, length);
  }

  public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
    getPreparedStatement().setBigDecimal(parameterIndex, x);
  }

  public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
    getPreparedStatement().setBinaryStream(parameterIndex, x);
  }

  public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
    getPreparedStatement().setBinaryStream(parameterIndex, x, length);
  }

  public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
    getPreparedStatement().setBinaryStream(parameterIndex, x, length);
  }

  public void setBlob(int parameterIndex, Blob x) throws SQLException {
    getPreparedStatement().setBlob(parameterIndex, x);
  }

  /**
   * The stream is passed as is; this class never reads or closes it.
   */
  public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
    getPreparedStatement().setBlob(parameterIndex, inputStream);
  }

  public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
    getPreparedStatement().setBlob(parameterIndex, inputStream, length);
  }

  public void setBoolean(int parameterIndex, boolean x) throws SQLException {
    getPreparedStatement().setBoolean(parameterIndex, x);
  }

  public void setByte(int parameterIndex, byte x) throws SQLException {
    getPreparedStatement().setByte(parameterIndex, x);
  }

  public void setBytes(int parameterIndex, byte[] x) throws SQLException {
    getPreparedStatement().setBytes(parameterIndex, x);
  }

  public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
    getPreparedStatement().setCharacterStream(parameterIndex, reader);
  }

  public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
    getPreparedStatement().setCharacterStream(parameterIndex, reader, length);
  }

  public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
    getPreparedStatement().setCharacterStream(parameterIndex, reader, length);
  }

  public void setClob(int parameterIndex, Clob x) throws SQLException {
    getPreparedStatement().setClob(parameterIndex, x);
  }

  public void setClob(int parameterIndex, Reader reader) throws SQLException {
    getPreparedStatement().setClob(parameterIndex, reader);
  }

  public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
    getPreparedStatement().setClob(parameterIndex, reader, length);
  }

  public void setDate(int parameterIndex, Date x) throws SQLException {
    getPreparedStatement().setDate(parameterIndex, x);
  }

  /**
   * The Calendar overloads of setDate, setTime and setTimestamp pass the calendar along unchanged;
   * no time-zone handling happens in this class.
   */
  public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
    getPreparedStatement().setDate(parameterIndex, x, cal);
  }

  public void setDouble(int parameterIndex, double x) throws SQLException {
    getPreparedStatement().setDouble(parameterIndex, x);
  }

  public void setFloat(int parameterIndex, float x) throws SQLException {
    getPreparedStatement().setFloat(parameterIndex, x);
  }

  public void setInt(int parameterIndex, int x) throws SQLException {
    getPreparedStatement().setInt(parameterIndex, x);
  }

  public void setLong(int parameterIndex, long x) throws SQLException {
    getPreparedStatement().setLong(parameterIndex, x);
  }

  public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
    getPreparedStatement().setNCharacterStream(parameterIndex, value);
  }

  public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
    getPreparedStatement().setNCharacterStream(parameterIndex, value, length);
  }

  public void setNClob(int parameterIndex, NClob value) throws SQLException {
    getPreparedStatement().setNClob(parameterIndex, value);
  }

  public void setNClob(int parameterIndex, Reader reader) throws SQLException {
    getPreparedStatement().setNClob(parameterIndex, reader);
  }

  public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
    getPreparedStatement().setNClob(parameterIndex, reader, length);
  }

  public void setNString(int parameterIndex, String value) throws SQLException {
    getPreparedStatement().setNString(parameterIndex, value);
  }

  /**
   * setNull carries only the SQL type code, taken from java.sql.Types by JDBC convention; there is
   * no value to bind.
   */
  public void setNull(int parameterIndex, int sqlType) throws SQLException {
    getPreparedStatement().setNull(parameterIndex, sqlType);
  }

  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
    getPreparedStatement().setNull(parameterIndex, sqlType, typeName);
  }

  /**
   * setObject leaves the mapping from Java object to SQL type to the driver's statement; the
   * overloads with targetSqlType and scaleOrLength just forward those numbers.
   */
  public void setObject(int parameterIndex, Object x) throws SQLException {
    getPreparedStatement().setObject(parameterIndex, x);
  }

  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
    getPreparedStatement().setObject(parameterIndex, x, targetSqlType);
  }

  public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
    getPreparedStatement().setObject(parameterIndex, x, targetSqlType, scaleOrLength);
  }

  public void setRef(int parameterIndex, Ref x) throws SQLException {
    getPreparedStatement().setRef(parameterIndex, x);
  }

  public void setRowId(int parameterIndex, RowId x) throws SQLException {
    getPreparedStatement().setRowId(parameterIndex, x);
  }

  public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
    getPreparedStatement().setSQLXML(parameterIndex, xmlObject);
  }

  public void setShort(int parameterIndex, short x) throws SQLException {
    getPreparedStatement().setShort(parameterIndex, x);
  }

  /**
   * Strings are forwarded unchanged; this class builds no SQL text from parameter values.
   */
  public void setString(int parameterIndex, String x) throws SQLException {
    getPreparedStatement().setString(parameterIndex, x);
  }

  public void setTime(int parameterIndex, Time x) throws SQLException {
    getPreparedStatement().setTime(parameterIndex, x);
  }

  public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
    getPreparedStatement().setTime(parameterIndex, x, cal);
  }

  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
    getPreparedStatement().setTimestamp(parameterIndex, x);
  }

  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
    getPreparedStatement().setTimestamp(parameterIndex, x, cal);
  }

  public void setURL(int parameterIndex, URL x) throws SQLException {
    getPreparedStatement().setURL(parameterIndex, x);
  }

  /**
   * Like the other setters, forwards without a length check or any conversion of the stream.
   */
  public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
    getPreparedStatement().setUnicodeStream(parameterIndex, x, length);
  }
}

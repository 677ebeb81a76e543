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

  public PreparedStatementWrapper( final PreparedStatement statement, final SnpsLdapConnection connection ) {
    super( statement, connection );
  }

  PreparedStatement getPreparedStatement() {
    return (PreparedStatement) getStatement();
  }

  public void addBatch() throws SQLException {
    try {
      getPreparedStatement().addBatch();
    } catch (final SQLException sqle) {
      SqlExceptionHelper.rethrowWithoutPrefix(sqle);
    }
  }

  public void clearParameters() throws SQLException {
    getPreparedStatement().clearParameters();
  }

  public boolean execute() throws SQLException {
    try {
      return getPreparedStatement().execute();
    } catch (final SQLException sqle) {
      SqlExceptionHelper.rethrowWithoutPrefix(sqle);
      return false;
    }
  }

  public ResultSet executeQuery() throws SQLException {
    try {
      return new ResultSetWrapper(getPreparedStatement().executeQuery());
    } catch (final SQLException sqle) {
      SqlExceptionHelper.rethrowWithoutPrefix(sqle);
      return null;
    }
  }

  public int executeUpdate() throws SQLException {
    try {
      return getPreparedStatement().executeUpdate();
    } catch (final SQLException sqle) {
      SqlExceptionHelper.rethrowWithoutPrefix(sqle);
      return 0;
    }
  }

  public ResultSetMetaData getMetaData() throws SQLException {
    return getPreparedStatement().getMetaData();
  }

  public ParameterMetaData getParameterMetaData() throws SQLException {
    return getPreparedStatement().getParameterMetaData();
  }

  public void setArray(int arg1, Array arg2) throws SQLException {
    getPreparedStatement().setArray(arg1, arg2);
  }

  public void setAsciiStream(int arg1, InputStream arg2) throws SQLException {
    getPreparedStatement().setAsciiStream(arg1, arg2);
  }

  public void setAsciiStream(int arg1, InputStream arg2, int arg3) throws SQLException {
    getPreparedStatement().setAsciiStream(arg1, arg2, arg3);
  }

  public void setAsciiStream(int arg1, InputStream arg2, long arg3) throws SQLException {
    getPreparedStatement().setAsciiStream(arg1, arg2, arg3);
  }

  public void setBigDecimal(int arg1, BigDecimal arg2) throws SQLException {
    getPreparedStatement().setBigDecimal(arg1, arg2);
  }

  public void setBinaryStream(int arg1, InputStream arg2) throws SQLException {
    getPreparedStatement().setBinaryStream(arg1, arg2);
  }

  public void setBinaryStream(int arg1, InputStream arg2, int arg3) throws SQLException {
    getPreparedStatement().setBinaryStream(arg1, arg2, arg3);
  }

  public void setBinaryStream(int arg1, InputStream arg2, long arg3) throws SQLException {
    getPreparedStatement().setBinaryStream(arg1, arg2, arg3);
  }

  public void setBlob(int arg1, Blob arg2) throws SQLException {
    getPreparedStatement().setBlob(arg1, arg2);
  }

  public void setBlob(int arg1, InputStream arg2) throws SQLException {
    getPreparedStatement().setBlob(arg1, arg2);
  }

  public void setBlob(int arg1, InputStream arg2, long arg3) throws SQLException {
    getPreparedStatement().setBlob(arg1, arg2, arg3);
  }

  public void setBoolean(int arg1, boolean arg2) throws SQLException {
    getPreparedStatement().setBoolean(arg1, arg2);
  }

  public void setByte(int arg1, byte arg2) throws SQLException {
    getPreparedStatement().setByte(arg1, arg2);
  }

  public void setBytes(int arg1, byte[] arg2) throws SQLException {
    getPreparedStatement().setBytes(arg1, arg2);
  }

  public void setCharacterStream(int arg1, Reader arg2) throws SQLException {
    getPreparedStatement().setCharacterStream(arg1, arg2);
  }

  public void setCharacterStream(int arg1, Reader arg2, int arg3) throws SQLException {
    getPreparedStatement().setCharacterStream(arg1, arg2, arg3);
  }

  public void setCharacterStream(int arg1, Reader arg2, long arg3) throws SQLException {
    getPreparedStatement().setCharacterStream(arg1, arg2, arg3);
  }

  public void setClob(int arg1, Clob arg2) throws SQLException {
    getPreparedStatement().setClob(arg1, arg2);
  }

  public void setClob(int arg1, Reader arg2) throws SQLException {
    getPreparedStatement().setClob(arg1, arg2);
  }

  public void setClob(int arg1, Reader arg2, long arg3) throws SQLException {
    getPreparedStatement().setClob(arg1, arg2, arg3);
  }

  public void setDate(int arg1, Date arg2) throws SQLException {
    getPreparedStatement().setDate(arg1, arg2);
  }

  public void setDate(int arg1, Date arg2, Calendar arg3) throws SQLException {
    getPreparedStatement().setDate(arg1, arg2, arg3);
  }

  public void setDouble(int arg1, double arg2) throws SQLException {
    getPreparedStatement().setDouble(arg1, arg2);
  }

  public void setFloat(int arg1, float arg2) throws SQLException {
    getPreparedStatement().setFloat(arg1, arg2);
  }

  public void setInt(int arg1, int arg2) throws SQLException {
    getPreparedStatement().setInt(arg1, arg2);
  }

  public void setLong(int arg1, long arg2) throws SQLException {
    getPreparedStatement().setLong(arg1, arg2);
  }

  public void setNCharacterStream(int arg1, Reader arg2) throws SQLException {
    getPreparedStatement().setNCharacterStream(arg1, arg2);
  }

  public void setNCharacterStream(int arg1, Reader arg2, long arg3) throws SQLException {
    getPreparedStatement().setNCharacterStream(arg1, arg2, arg3);
  }

  public void setNClob(int arg1, NClob arg2) throws SQLException {
    getPreparedStatement().setNClob(arg1, arg2);
  }

  public void setNClob(int arg1, Reader arg2) throws SQLException {
    getPreparedStatement().setNClob(arg1, arg2);
  }

  public void setNClob(int arg1, Reader arg2, long arg3) throws SQLException {
    getPreparedStatement().setNClob(arg1, arg2, arg3);
  }

  public void setNString(int arg1, String arg2) throws SQLException {
    getPreparedStatement().setNString(arg1, arg2);
  }

  public void setNull(int arg1, int arg2) throws SQLException {
    getPreparedStatement().setNull(arg1, arg2);
  }

  public void setNull(int arg1, int arg2, String arg3) throws SQLException {
    getPreparedStatement().setNull(arg1, arg2, arg3);
  }

  public void setObject(int arg1, Object arg2) throws SQLException {
    getPreparedStatement().setObject(arg1, arg2);
  }

  public void setObject(int arg1, Object arg2, int arg3) throws SQLException {
    getPreparedStatement().setObject(arg1, arg2, arg3);
  }

  public void setObject(int arg1, Object arg2, int arg3, int arg4) throws SQLException {
    getPreparedStatement().setObject(arg1, arg2, arg3, arg4);
  }

  public void setRef(int arg1, Ref arg2) throws SQLException {
    getPreparedStatement().setRef(arg1, arg2);
  }

  public void setRowId(int arg1, RowId arg2) throws SQLException {
    getPreparedStatement().setRowId(arg1, arg2);
  }

  public void setSQLXML(int arg1, SQLXML arg2) throws SQLException {
    getPreparedStatement().setSQLXML(arg1, arg2);
  }

  public void setShort(int arg1, short arg2) throws SQLException {
    getPreparedStatement().setShort(arg1, arg2);
  }

  public void setString(int arg1, String arg2) throws SQLException {
    getPreparedStatement().setString(arg1, arg2);
  }

  public void setTime(int arg1, Time arg2) throws SQLException {
    getPreparedStatement().setTime(arg1, arg2);
  }

  public void setTime(int arg1, Time arg2, Calendar arg3) throws SQLException {
    getPreparedStatement().setTime(arg1, arg2, arg3);
  }

  public void setTimestamp(int arg1, Timestamp arg2) throws SQLException {
    getPreparedStatement().setTimestamp(arg1, arg2);
  }

  public void setTimestamp(int arg1, Timestamp arg2, Calendar arg3) throws SQLException {
    getPreparedStatement().setTimestamp(arg1, arg2, arg3);
  }

  public void setURL(int arg1, URL arg2) throws SQLException {
    getPreparedStatement().setURL(arg1, arg2);
  }

  public void setUnicodeStream(int arg1, InputStream arg2, int arg3) throws SQLException {
    getPreparedStatement().setUnicodeStream(arg1, arg2, arg3);
  }
}

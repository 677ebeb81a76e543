package com.torrorix.ldap.jdbc.driver;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * The callable counterpart of LdapStatement: delegates to the driver's
 * callable statement.
 */
public class CallableStatementWrapper
extends PreparedStatementWrapper
implements CallableStatement {

  public CallableStatementWrapper( final CallableStatement statement, final SnpsLdapConnection connection ) {
    super( statement, connection );
  }

  CallableStatement getCallableStatement() {
    return (CallableStatement) getStatement();
  }

  public Array getArray(String value) throws SQLException {
    return getCallableStatement().getArray(value);
  }

  public Array getArray(int value) throws SQLException {
    return getCallableStatement().getArray(value);
  }

  public BigDecimal getBigDecimal(String value) throws SQLException {
    return getCallableStatement().getBigDecimal(value);
  }

  public BigDecimal getBigDecimal(int value) throws SQLException {
    return getCallableStatement().getBigDecimal(value);
  }

  public BigDecimal getBigDecimal(int arg1, int arg2) throws SQLException {
    return getCallableStatement().getBigDecimal(arg1, arg2);
  }

  public Blob getBlob(String value) throws SQLException {
    return getCallableStatement().getBlob(value);
  }

  public Blob getBlob(int value) throws SQLException {
    return getCallableStatement().getBlob(value);
  }

  public boolean getBoolean(String value) throws SQLException {
    return getCallableStatement().getBoolean(value);
  }

  public boolean getBoolean(int value) throws SQLException {
    return getCallableStatement().getBoolean(value);
  }

  public byte getByte(String value) throws SQLException {
    return getCallableStatement().getByte(value);
  }

  public byte getByte(int value) throws SQLException {
    return getCallableStatement().getByte(value);
  }

  public byte[] getBytes(String value) throws SQLException {
    return getCallableStatement().getBytes(value);
  }

  public byte[] getBytes(int value) throws SQLException {
    return getCallableStatement().getBytes(value);
  }

  public Reader getCharacterStream(String value) throws SQLException {
    return getCallableStatement().getCharacterStream(value);
  }

  public Reader getCharacterStream(int value) throws SQLException {
    return getCallableStatement().getCharacterStream(value);
  }

  public Clob getClob(String value) throws SQLException {
    return getCallableStatement().getClob(value);
  }

  public Clob getClob(int value) throws SQLException {
    return getCallableStatement().getClob(value);
  }

  public Date getDate(String value) throws SQLException {
    return getCallableStatement().getDate(value);
  }

  public Date getDate(String arg1, Calendar arg2) throws SQLException {
    return getCallableStatement().getDate(arg1, arg2);
  }

  public Date getDate(int value) throws SQLException {
    return getCallableStatement().getDate(value);
  }

  public Date getDate(int arg1, Calendar arg2) throws SQLException {
    return getCallableStatement().getDate(arg1, arg2);
  }

  public double getDouble(String value) throws SQLException {
    return getCallableStatement().getDouble(value);
  }

  public double getDouble(int value) throws SQLException {
    return getCallableStatement().getDouble(value);
  }

  public float getFloat(String value) throws SQLException {
    return getCallableStatement().getFloat(value);
  }

  public float getFloat(int value) throws SQLException {
    return getCallableStatement().getFloat(value);
  }

  public int getInt(String value) throws SQLException {
    return getCallableStatement().getInt(value);
  }

  public int getInt(int value) throws SQLException {
    return getCallableStatement().getInt(value);
  }

  public long getLong(String value) throws SQLException {
    return getCallableStatement().getLong(value);
  }

  public long getLong(int value) throws SQLException {
    return getCallableStatement().getLong(value);
  }

  public Reader getNCharacterStream(String value) throws SQLException {
    return getCallableStatement().getNCharacterStream(value);
  }

  public Reader getNCharacterStream(int value) throws SQLException {
    return getCallableStatement().getNCharacterStream(value);
  }

  public NClob getNClob(String value) throws SQLException {
    return getCallableStatement().getNClob(value);
  }

  public NClob getNClob(int value) throws SQLException {
    return getCallableStatement().getNClob(value);
  }

  public String getNString(String value) throws SQLException {
    return getCallableStatement().getNString(value);
  }

  public String getNString(int value) throws SQLException {
    return getCallableStatement().getNString(value);
  }

  public Object getObject(String value) throws SQLException {
    return getCallableStatement().getObject(value);
  }

  public <T> T getObject(String arg1, Class<T> arg2) throws SQLException {
    return getCallableStatement().getObject(arg1, arg2);
  }

  public Object getObject(String arg1, Map<String, Class<?>> arg2) throws SQLException {
    return getCallableStatement().getObject(arg1, arg2);
  }

  public Object getObject(int value) throws SQLException {
    return getCallableStatement().getObject(value);
  }

  public <T> T getObject(int arg1, Class<T> arg2) throws SQLException {
    return getCallableStatement().getObject(arg1, arg2);
  }

  public Object getObject(int arg1, Map<String, Class<?>> arg2) throws SQLException {
    return getCallableStatement().getObject(arg1, arg2);
  }

  public Ref getRef(String value) throws SQLException {
    return getCallableStatement().getRef(value);
  }

  public Ref getRef(int value) throws SQLException {
    return getCallableStatement().getRef(value);
  }

  public RowId getRowId(String value) throws SQLException {
    return getCallableStatement().getRowId(value);
  }

  public RowId getRowId(int value) throws SQLException {
    return getCallableStatement().getRowId(value);
  }

  public SQLXML getSQLXML(String value) throws SQLException {
    return getCallableStatement().getSQLXML(value);
  }

  public SQLXML getSQLXML(int value) throws SQLException {
    return getCallableStatement().getSQLXML(value);
  }

  public short getShort(String value) throws SQLException {
    return getCallableStatement().getShort(value);
  }

  public short getShort(int value) throws SQLException {
    return getCallableStatement().getShort(value);
  }

  public String getString(String value) throws SQLException {
    return getCallableStatement().getString(value);
  }

  public String getString(int value) throws SQLException {
    return getCallableStatement().getString(value);
  }

  public Time getTime(String value) throws SQLException {
    return getCallableStatement().getTime(value);
  }

  public Time getTime(String arg1, Calendar arg2) throws SQLException {
    return getCallableStatement().getTime(arg1, arg2);
  }

  public Time getTime(int value) throws SQLException {
    return getCallableStatement().getTime(value);
  }

  public Time getTime(int arg1, Calendar arg2) throws SQLException {
    return getCallableStatement().getTime(arg1, arg2);
  }

  public Timestamp getTimestamp(String value) throws SQLException {
    return getCallableStatement().getTimestamp(value);
  }

  public Timestamp getTimestamp(String arg1, Calendar arg2) throws SQLException {
    return getCallableStatement().getTimestamp(arg1, arg2);
  }

  public Timestamp getTimestamp(int value) throws SQLException {
    return getCallableStatement().getTimestamp(value);
  }

  public Timestamp getTimestamp(int arg1, Calendar arg2) throws SQLException {
    return getCallableStatement().getTimestamp(arg1, arg2);
  }

  public URL getURL(String value) throws SQLException {
    return getCallableStatement().getURL(value);
  }

  public URL getURL(int value) throws SQLException {
    return getCallableStatement().getURL(value);
  }

  public void registerOutParameter(String arg1, int arg2) throws SQLException {
    getCallableStatement().registerOutParameter(arg1, arg2);
  }

  public void registerOutParameter(String arg1, int arg2, String arg3) throws SQLException {
    getCallableStatement().registerOutParameter(arg1, arg2, arg3);
  }

  public void registerOutParameter(String arg1, int arg2, int arg3) throws SQLException {
    getCallableStatement().registerOutParameter(arg1, arg2, arg3);
  }

  public void registerOutParameter(int arg1, int arg2) throws SQLException {
    getCallableStatement().registerOutParameter(arg1, arg2);
  }

  public void registerOutParameter(int arg1, int arg2, String arg3) throws SQLException {
    getCallableStatement().registerOutParameter(arg1, arg2, arg3);
  }

  public void registerOutParameter(int arg1, int arg2, int arg3) throws SQLException {
    getCallableStatement().registerOutParameter(arg1, arg2, arg3);
  }

  public void setAsciiStream(String arg1, InputStream arg2) throws SQLException {
    getCallableStatement().setAsciiStream(arg1, arg2);
  }

  public void setAsciiStream(String arg1, InputStream arg2, int arg3) throws SQLException {
    getCallableStatement().setAsciiStream(arg1, arg2, arg3);
  }

  public void setAsciiStream(String arg1, InputStream arg2, long arg3) throws SQLException {
    getCallableStatement().setAsciiStream(arg1, arg2, arg3);
  }

  public void setBigDecimal(String arg1, BigDecimal arg2) throws SQLException {
    getCallableStatement().setBigDecimal(arg1, arg2);
  }

  public void setBinaryStream(String arg1, InputStream arg2) throws SQLException {
    getCallableStatement().setBinaryStream(arg1, arg2);
  }

  public void setBinaryStream(String arg1, InputStream arg2, int arg3) throws SQLException {
    getCallableStatement().setBinaryStream(arg1, arg2, arg3);
  }

  public void setBinaryStream(String arg1, InputStream arg2, long arg3) throws SQLException {
    getCallableStatement().setBinaryStream(arg1, arg2, arg3);
  }

  public void setBlob(String arg1, Blob arg2) throws SQLException {
    getCallableStatement().setBlob(arg1, arg2);
  }

  public void setBlob(String arg1, InputStream arg2) throws SQLException {
    getCallableStatement().setBlob(arg1, arg2);
  }

  public void setBlob(String arg1, InputStream arg2, long arg3) throws SQLException {
    getCallableStatement().setBlob(arg1, arg2, arg3);
  }

  public void setBoolean(String arg1, boolean arg2) throws SQLException {
    getCallableStatement().setBoolean(arg1, arg2);
  }

  public void setByte(String arg1, byte arg2) throws SQLException {
    getCallableStatement().setByte(arg1, arg2);
  }

  public void setBytes(String arg1, byte[] arg2) throws SQLException {
    getCallableStatement().setBytes(arg1, arg2);
  }

  public void setCharacterStream(String arg1, Reader arg2) throws SQLException {
    getCallableStatement().setCharacterStream(arg1, arg2);
  }

  public void setCharacterStream(String arg1, Reader arg2, int arg3) throws SQLException {
    getCallableStatement().setCharacterStream(arg1, arg2, arg3);
  }

  public void setCharacterStream(String arg1, Reader arg2, long arg3) throws SQLException {
    getCallableStatement().setCharacterStream(arg1, arg2, arg3);
  }

  public void setClob(String arg1, Clob arg2) throws SQLException {
    getCallableStatement().setClob(arg1, arg2);
  }

  public void setClob(String arg1, Reader arg2) throws SQLException {
    getCallableStatement().setClob(arg1, arg2);
  }

  public void setClob(String arg1, Reader arg2, long arg3) throws SQLException {
    getCallableStatement().setClob(arg1, arg2, arg3);
  }

  public void setDate(String arg1, Date arg2) throws SQLException {
    getCallableStatement().setDate(arg1, arg2);
  }

  public void setDate(String arg1, Date arg2, Calendar arg3) throws SQLException {
    getCallableStatement().setDate(arg1, arg2, arg3);
  }

  public void setDouble(String arg1, double arg2) throws SQLException {
    getCallableStatement().setDouble(arg1, arg2);
  }

  public void setFloat(String arg1, float arg2) throws SQLException {
    getCallableStatement().setFloat(arg1, arg2);
  }

  public void setInt(String arg1, int arg2) throws SQLException {
    getCallableStatement().setInt(arg1, arg2);
  }

  public void setLong(String arg1, long arg2) throws SQLException {
    getCallableStatement().setLong(arg1, arg2);
  }

  public void setNCharacterStream(String arg1, Reader arg2) throws SQLException {
    getCallableStatement().setNCharacterStream(arg1, arg2);
  }

  public void setNCharacterStream(String arg1, Reader arg2, long arg3) throws SQLException {
    getCallableStatement().setNCharacterStream(arg1, arg2, arg3);
  }

  public void setNClob(String arg1, NClob arg2) throws SQLException {
    getCallableStatement().setNClob(arg1, arg2);
  }

  public void setNClob(String arg1, Reader arg2) throws SQLException {
    getCallableStatement().setNClob(arg1, arg2);
  }

  public void setNClob(String arg1, Reader arg2, long arg3) throws SQLException {
    getCallableStatement().setNClob(arg1, arg2, arg3);
  }

  public void setNString(String arg1, String arg2) throws SQLException {
    getCallableStatement().setNString(arg1, arg2);
  }

  public void setNull(String arg1, int arg2) throws SQLException {
    getCallableStatement().setNull(arg1, arg2);
  }

  public void setNull(String arg1, int arg2, String arg3) throws SQLException {
    getCallableStatement().setNull(arg1, arg2, arg3);
  }

  public void setObject(String arg1, Object arg2) throws SQLException {
    getCallableStatement().setObject(arg1, arg2);
  }

  public void setObject(String arg1, Object arg2, int arg3) throws SQLException {
    getCallableStatement().setObject(arg1, arg2, arg3);
  }

  public void setObject(String arg1, Object arg2, int arg3, int arg4) throws SQLException {
    getCallableStatement().setObject(arg1, arg2, arg3, arg4);
  }

  public void setRowId(String arg1, RowId arg2) throws SQLException {
    getCallableStatement().setRowId(arg1, arg2);
  }

  public void setSQLXML(String arg1, SQLXML arg2) throws SQLException {
    getCallableStatement().setSQLXML(arg1, arg2);
  }

  public void setShort(String arg1, short arg2) throws SQLException {
    getCallableStatement().setShort(arg1, arg2);
  }

  public void setString(String arg1, String arg2) throws SQLException {
    getCallableStatement().setString(arg1, arg2);
  }

  public void setTime(String arg1, Time arg2) throws SQLException {
    getCallableStatement().setTime(arg1, arg2);
  }

  public void setTime(String arg1, Time arg2, Calendar arg3) throws SQLException {
    getCallableStatement().setTime(arg1, arg2, arg3);
  }

  public void setTimestamp(String arg1, Timestamp arg2) throws SQLException {
    getCallableStatement().setTimestamp(arg1, arg2);
  }

  public void setTimestamp(String arg1, Timestamp arg2, Calendar arg3) throws SQLException {
    getCallableStatement().setTimestamp(arg1, arg2, arg3);
  }

  public void setURL(String arg1, URL arg2) throws SQLException {
    getCallableStatement().setURL(arg1, arg2);
  }

  public boolean wasNull() throws SQLException {
    return getCallableStatement().wasNull();
  }
}

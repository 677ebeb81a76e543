/*
 * Exposes the driver's callable statement under the LDAP connection. It forwards every
 * output-parameter getter, every registerOutParameter call and every named-parameter setter to
 * that statement; positional setters and execution are inherited from PreparedStatementWrapper.
 * Each method fetches the delegate again through getCallableStatement, so nothing is cached here,
 * and the delegate's results and SQLExceptions pass through unchanged. Callers follow the usual
 * JDBC order: register out parameters and set inputs, execute, then read the outputs, checking
 * wasNull after each read that may be SQL NULL.
 */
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

  /**
   * Hands the statement and connection to the superclass and adds no fields, so
   * getCallableStatement relies on the superclass giving back this same statement.
   */
  public CallableStatementWrapper( final CallableStatement statement, final SnpsLdapConnection connection ) {
    super( statement, connection );
  }

  /**
   * Casts on every call instead of keeping a typed field; the cast holds because the constructor
   * only accepts a CallableStatement, provided getStatement returns that object.
   */
  CallableStatement getCallableStatement() {
    return (CallableStatement) getStatement();
  }

  /**
   * Each getter has a by-name and a by-index form, and both forward unchanged; the delegate alone
   * decides whether a name is known or an index is in range, and throws SQLException if not.
   */
  public Array getArray(String parameterName) throws SQLException {
    return getCallableStatement().getArray(parameterName);
  }

  /**
   * Indexes count from 1 as in JDBC: for a call written as {? = call f(?)}, index 1 is the return
   * value and index 2 is the argument.
   */
  public Array getArray(int parameterIndex) throws SQLException {
    return getCallableStatement().getArray(parameterIndex);
  }

  public BigDecimal getBigDecimal(String parameterName) throws SQLException {
    return getCallableStatement().getBigDecimal(parameterName);
  }

  /**
   * Keeps whatever scale the delegate reports, unlike the three-argument overload below.
   */
  public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
    return getCallableStatement().getBigDecimal(parameterIndex);
  }

  /**
   * This overload is deprecated in CallableStatement; with scale 2 a stored 3.14159 is cut to two
   * decimal places by the delegate, so new code should use the two-argument form instead.
   */
  public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
    return getCallableStatement().getBigDecimal(parameterIndex, scale);
  }

  public Blob getBlob(String parameterName) throws SQLException {
    return getCallableStatement().getBlob(parameterName);
  }

  public Blob getBlob(int parameterIndex) throws SQLException {
    return getCallableStatement().getBlob(parameterIndex);
  }

  /**
   * Like the other primitive getters, this returns a default (false here) for SQL NULL, so only
   * wasNull can tell a stored false from a missing value.
   */
  public boolean getBoolean(String parameterName) throws SQLException {
    return getCallableStatement().getBoolean(parameterName);
  }

  public boolean getBoolean(int parameterIndex) throws SQLException {
    return getCallableStatement().getBoolean(parameterIndex);
  }

  public byte getByte(String parameterName) throws SQLException {
    return getCallableStatement().getByte(parameterName);
  }

  public byte getByte(int parameterIndex) throws SQLException {
    return getCallableStatement().getByte(parameterIndex);
  }

  public byte[] getBytes(String parameterName) throws SQLException {
    return getCallableStatement().getBytes(parameterName);
  }

  public byte[] getBytes(int parameterIndex) throws SQLException {
    return getCallableStatement().getBytes(parameterIndex);
  }

  /**
   * The Reader comes straight from the delegate and is neither buffered nor copied here, so how
   * long it stays readable is set by the driver.
   */
  public Reader getCharacterStream(String parameterName) throws SQLException {
    return getCallableStatement().getCharacterStream(parameterName);
  }

  public Reader getCharacterStream(int parameterIndex) throws SQLException {
    return getCallableStatement().getCharacterStream(parameterIndex);
  }

  public Clob getClob(String parameterName) throws SQLException {
    return getCallableStatement().getClob(parameterName);
  }

  public Clob getClob(int parameterIndex) throws SQLException {
    return getCallableStatement().getClob(parameterIndex);
  }

  public Date getDate(String parameterName) throws SQLException {
    return getCallableStatement().getDate(parameterName);
  }

  /**
   * The Calendar supplies the time zone the delegate uses to build the Date when the database
   * stores none; the forms without a Calendar use the JVM default zone.
   */
  public Date getDate(String parameterName, Calendar cal) throws SQLException {
    return getCallableStatement().getDate(parameterName, cal);
  }

  public Date getDate(int parameterIndex) throws SQLException {
    return getCallableStatement().getDate(parameterIndex);
  }

  public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
    return getCallableStatement().getDate(parameterIndex, cal);
  }

  public double getDouble(String parameterName) throws SQLException {
    return getCallableStatement().getDouble(parameterName);
  }

  public double getDouble(int parameterIndex) throws SQLException {
    return getCallableStatement().getDouble(parameterIndex);
  }

  public float getFloat(String parameterName) throws SQLException {
    return getCallableStatement().getFloat(parameterName);
  }

  public float getFloat(int parameterIndex) throws SQLException {
    return getCallableStatement().getFloat(parameterIndex);
  }

  /**
   * getInt returns 0 both for a stored 0 and for SQL NULL; call wasNull right after it to tell the
   * two apart.
   */
  public int getInt(String parameterName) throws SQLException {
    return getCallableStatement().getInt(parameterName);
  }

  public int getInt(int parameterIndex) throws SQLException {
    return getCallableStatement().getInt(parameterIndex);
  }

  public long getLong(String parameterName) throws SQLException {
    return getCallableStatement().getLong(parameterName);
  }

  public long getLong(int parameterIndex) throws SQLException {
    return getCallableStatement().getLong(parameterIndex);
  }

  /**
   * The N-variants read national character set values such as NCHAR, NVARCHAR and NCLOB, and they
   * forward in the same way as the plain character forms.
   */
  public Reader getNCharacterStream(String parameterName) throws SQLException {
    return getCallableStatement().getNCharacterStream(parameterName);
  }

  public Reader getNCharacterStream(int parameterIndex) throws SQLException {
    return getCallableStatement().getNCharacterStream(parameterIndex);
  }

  public NClob getNClob(String parameterName) throws SQLException {
    return getCallableStatement().getNClob(parameterName);
  }

  public NClob getNClob(int parameterIndex) throws SQLException {
    return getCallableStatement().getNClob(parameterIndex);
  }

  public String getNString(String parameterName) throws SQLException {
    return getCallableStatement().getNString(parameterName);
  }

  public String getNString(int parameterIndex) throws SQLException {
    return getCallableStatement().getNString(parameterIndex);
  }

  public Object getObject(String parameterName) throws SQLException {
    return getCallableStatement().getObject(parameterName);
  }

  /**
   * The Class form asks the delegate to convert, for example getObject(name, Long.class); if the
   * delegate cannot perform that conversion, it throws an SQLException.
   */
  public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
    return getCallableStatement().getObject(parameterName, type);
  }

  /**
   * The map links SQL user-defined type names to Java classes for custom mapping; it reaches the
   * delegate exactly as given and is not merged here with any connection type map.
   */
  public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
    return getCallableStatement().getObject(parameterName, map);
  }

  public Object getObject(int parameterIndex) throws SQLException {
    return getCallableStatement().getObject(parameterIndex);
  }

  public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
    return getCallableStatement().getObject(parameterIndex, type);
  }

  public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
    return getCallableStatement().getObject(parameterIndex, map);
  }

  public Ref getRef(String parameterName) throws SQLException {
    return getCallableStatement().getRef(parameterName);
  }

  public Ref getRef(int parameterIndex) throws SQLException {
    return getCallableStatement().getRef(parameterIndex);
  }

  public RowId getRowId(String parameterName) throws SQLException {
    return getCallableStatement().getRowId(parameterName);
  }

  public RowId getRowId(int parameterIndex) throws SQLException {
    return getCallableStatement().getRowId(parameterIndex);
  }

  public SQLXML getSQLXML(String parameterName) throws SQLException {
    return getCallableStatement().getSQLXML(parameterName);
  }

  public SQLXML getSQLXML(int parameterIndex) throws SQLException {
    return getCallableStatement().getSQLXML(parameterIndex);
  }

  public short getShort(String parameterName) throws SQLException {
    return getCallableStatement().getShort(parameterName);
  }

  public short getShort(int parameterIndex) throws SQLException {
    return getCallableStatement().getShort(parameterIndex);
  }

  public String getString(String parameterName) throws SQLException {
    return getCallableStatement().getString(parameterName);
  }

  public String getString(int parameterIndex) throws SQLException {
    return getCallableStatement().getString(parameterIndex);
  }

  public Time getTime(String parameterName) throws SQLException {
    return getCallableStatement().getTime(parameterName);
  }

  public Time getTime(String parameterName, Calendar cal) throws SQLException {
    return getCallableStatement().getTime(parameterName, cal);
  }

  public Time getTime(int parameterIndex) throws SQLException {
    return getCallableStatement().getTime(parameterIndex);
  }

  public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
    return getCallableStatement().getTime(parameterIndex, cal);
  }

  public Timestamp getTimestamp(String parameterName) throws SQLException {
    return getCallableStatement().getTimestamp(parameterName);
  }

  public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
    return getCallableStatement().getTimestamp(parameterName, cal);
  }

  public Timestamp getTimestamp(int parameterIndex) throws SQLException {
    return getCallableStatement().getTimestamp(parameterIndex);
  }

  public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
    return getCallableStatement().getTimestamp(parameterIndex, cal);
  }

  public URL getURL(String parameterName) throws SQLException {
    return getCallableStatement().getURL(parameterName);
  }

  public URL getURL(int parameterIndex) throws SQLException {
    return getCallableStatement().getURL(parameterIndex);
  }

  /**
   * Out parameters must be registered before execute. sqlType is a java.sql.Types constant such as
   * Types.VARCHAR and sets the type that the getters read back.
   */
  public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
    getCallableStatement().registerOutParameter(parameterName, sqlType);
  }

  /**
   * typeName names a user-defined or REF type, and is used with sqlType values such as
   * Types.STRUCT or Types.REF.
   */
  public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
    getCallableStatement().registerOutParameter(parameterName, sqlType, typeName);
  }

  /**
   * scale is the number of digits after the decimal point for Types.NUMERIC or Types.DECIMAL; for
   * example, 2 reads a money value back as 12.50.
   */
  public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
    getCallableStatement().registerOutParameter(parameterName, sqlType, scale);
  }

  /**
   * The index forms take the same type arguments as the named ones above, with the position
   * counted from 1.
   */
  public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
    getCallableStatement().registerOutParameter(parameterIndex, sqlType);
  }

  public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
    getCallableStatement().registerOutParameter(parameterIndex, sqlType, typeName);
  }

  public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
    getCallableStatement().registerOutParameter(parameterIndex, sqlType, scale);
  }

  /**
   * Only named-parameter setters are defined in this class; the positional setters of
   * PreparedStatement are inherited from PreparedStatementWrapper.
   */
  public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
    getCallableStatement().setAsciiStream(parameterName, x);
  }

  public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
    getCallableStatement().setAsciiStream(parameterName, x, length);
  }

  /**
   * Both length overloads are forwarded as they are; the long one allows a declared length beyond
   * 2147483647, the largest int.
   */
  public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
    getCallableStatement().setAsciiStream(parameterName, x, length);
  }

  public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
    getCallableStatement().setBigDecimal(parameterName, x);
  }

  /**
   * With no length given, the delegate reads the stream until end of input instead of stopping at
   * a declared count.
   */
  public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
    getCallableStatement().setBinaryStream(parameterName, x);
  }

  public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
    getCallableStatement().setBinaryStream(parameterName, x, length);
  }

  public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
    getCallableStatement().setBinaryStream(parameterName, x, length);
  }

  public void setBlob(String parameterName, Blob x) throws SQLException {
    getCallableStatement().setBlob(parameterName, x);
  }

  /**
   * The InputStream form lets the delegate build the BLOB from the stream's bytes, whereas the
   * Blob form above hands over an existing Blob object.
   */
  public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
    getCallableStatement().setBlob(parameterName, inputStream);
  }

  public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
    getCallableStatement().setBlob(parameterName, inputStream, length);
  }

  public void setBoolean(String parameterName, boolean x) throws SQLException {
    getCallableStatement().setBoolean(parameterName, x);
  }

  public void setByte(String parameterName, byte x) throws SQLException {
    getCallableStatement().setByte(parameterName, x);
  }

  public void setBytes(String parameterName, byte[] x) throws SQLException {
    getCallableStatement().setBytes(parameterName, x);
  }

  public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
    getCallableStatement().setCharacterStream(parameterName, reader);
  }

  public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
    getCallableStatement().setCharacterStream(parameterName, reader, length);
  }

  public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
    getCallableStatement().setCharacterStream(parameterName, reader, length);
  }

  public void setClob(String parameterName, Clob x) throws SQLException {
    getCallableStatement().setClob(parameterName, x);
  }

  public void setClob(String parameterName, Reader reader) throws SQLException {
    getCallableStatement().setClob(parameterName, reader);
  }

  public void setClob(String parameterName, Reader reader, long length) throws SQLException {
    getCallableStatement().setClob(parameterName, reader, length);
  }

  public void setDate(String parameterName, Date x) throws SQLException {
    getCallableStatement().setDate(parameterName, x);
  }

  /**
   * As with the getters, the Calendar's time zone decides how the Date is turned into the stored
   * value.
   */
  public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
    getCallableStatement().setDate(parameterName, x, cal);
  }

  public void setDouble(String parameterName, double x) throws SQLException {
    getCallableStatement().setDouble(parameterName, x);
  }

  public void setFloat(String parameterName, float x) throws SQLException {
    getCallableStatement().setFloat(parameterName, x);
  }

  public void setInt(String parameterName, int x) throws SQLException {
    getCallableStatement().setInt(parameterName, x);
  }

  public void setLong(String parameterName, long x) throws SQLException {
    getCallableStatement().setLong(parameterName, x);
  }

  public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
    getCallableStatement().setNCharacterStream(parameterName, value);
  }

  public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
    getCallableStatement().setNCharacterStream(parameterName, value, length);
  }

  public void setNClob(String parameterName, NClob value) throws SQLException {
    getCallableStatement().setNClob(parameterName, value);
  }

  public void setNClob(String parameterName, Reader reader) throws SQLException {
    getCallableStatement().setNClob(parameterName, reader);
  }

  public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
    getCallableStatement().setNClob(parameterName, reader, length);
  }

  public void setNString(String parameterName, String value) throws SQLException {
    getCallableStatement().setNString(parameterName, value);
  }

  /**
   * sqlType must name the parameter's SQL type even though the value is null, for example
   * setNull("id", Types.INTEGER).
   */
  public void setNull(String parameterName, int sqlType) throws SQLException {
    getCallableStatement().setNull(parameterName, sqlType);
  }

  /**
   * typeName is needed for user-defined and REF parameters, where sqlType alone cannot identify
   * the type.
   */
  public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
    getCallableStatement().setNull(parameterName, sqlType, typeName);
  }

  /**
   * With no target type, the delegate picks the SQL type from the Java class, for example INTEGER
   * for an Integer.
   */
  public void setObject(String parameterName, Object x) throws SQLException {
    getCallableStatement().setObject(parameterName, x);
  }

  public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
    getCallableStatement().setObject(parameterName, x, targetSqlType);
  }

  /**
   * scale applies to DECIMAL and NUMERIC targets as the digits after the decimal point; for other
   * target types JDBC ignores it.
   */
  public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
    getCallableStatement().setObject(parameterName, x, targetSqlType, scale);
  }

  public void setRowId(String parameterName, RowId x) throws SQLException {
    getCallableStatement().setRowId(parameterName, x);
  }

  public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
    getCallableStatement().setSQLXML(parameterName, xmlObject);
  }

  public void setShort(String parameterName, short x) throws SQLException {
    getCallableStatement().setShort(parameterName, x);
  }

  public void setString(String parameterName, String x) throws SQLException {
    getCallableStatement().setString(parameterName, x);
  }

  public void setTime(String parameterName, Time x) throws SQLException {
    getCallableStatement().setTime(parameterName, x);
  }

  public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
    getCallableStatement().setTime(parameterName, x, cal);
  }

  public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
    getCallableStatement().setTimestamp(parameterName, x);
  }

  public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
    getCallableStatement().setTimestamp(parameterName, x, cal);
  }

  public void setURL(String parameterName, URL val) throws SQLException {
    getCallableStatement().setURL(parameterName, val);
  }

  /**
   * Reports on the last value read from the delegate, and every getter in this class reads from
   * that same object, so the answer follows the most recent get call made through this wrapper.
   */
  public boolean wasNull() throws SQLException {
    return getCallableStatement().wasNull();
  }
}

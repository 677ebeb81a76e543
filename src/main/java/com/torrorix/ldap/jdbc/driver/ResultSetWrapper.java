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
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * The result sets that the driver's statements hand out: delegates to the
 * result set of the relational database.
 */
public class ResultSetWrapper
implements ResultSet {

  private ResultSet resultSet;

  public ResultSetWrapper( final ResultSet resultSet ) {
    this.resultSet = resultSet;
  }

  public boolean absolute(int value) throws SQLException {
    return resultSet.absolute(value);
  }

  public void afterLast() throws SQLException {
    resultSet.afterLast();
  }

  public void beforeFirst() throws SQLException {
    resultSet.beforeFirst();
  }

  public void cancelRowUpdates() throws SQLException {
    resultSet.cancelRowUpdates();
  }

  public void clearWarnings() throws SQLException {
    resultSet.clearWarnings();
  }

  public void close() throws SQLException {
    resultSet.close();
  }

  public void deleteRow() throws SQLException {
    resultSet.deleteRow();
  }

  public int findColumn(String value) throws SQLException {
    return resultSet.findColumn(value);
  }

  public boolean first() throws SQLException {
    return resultSet.first();
  }

  public Array getArray(String value) throws SQLException {
    return resultSet.getArray(value);
  }

  public Array getArray(int value) throws SQLException {
    return resultSet.getArray(value);
  }

  public InputStream getAsciiStream(String value) throws SQLException {
    return resultSet.getAsciiStream(value);
  }

  public InputStream getAsciiStream(int value) throws SQLException {
    return resultSet.getAsciiStream(value);
  }

  public BigDecimal getBigDecimal(String value) throws SQLException {
    return resultSet.getBigDecimal(value);
  }

  public BigDecimal getBigDecimal(String arg1, int arg2) throws SQLException {
    return resultSet.getBigDecimal(arg1, arg2);
  }

  public BigDecimal getBigDecimal(int value) throws SQLException {
    return resultSet.getBigDecimal(value);
  }

  public BigDecimal getBigDecimal(int arg1, int arg2) throws SQLException {
    return resultSet.getBigDecimal(arg1, arg2);
  }

  public InputStream getBinaryStream(String value) throws SQLException {
    return resultSet.getBinaryStream(value);
  }

  public InputStream getBinaryStream(int value) throws SQLException {
    return resultSet.getBinaryStream(value);
  }

  public Blob getBlob(String value) throws SQLException {
    return resultSet.getBlob(value);
  }

  public Blob getBlob(int value) throws SQLException {
    return resultSet.getBlob(value);
  }

  public boolean getBoolean(String value) throws SQLException {
    return resultSet.getBoolean(value);
  }

  public boolean getBoolean(int value) throws SQLException {
    return resultSet.getBoolean(value);
  }

  public byte getByte(String value) throws SQLException {
    return resultSet.getByte(value);
  }

  public byte getByte(int value) throws SQLException {
    return resultSet.getByte(value);
  }

  public byte[] getBytes(String value) throws SQLException {
    return resultSet.getBytes(value);
  }

  public byte[] getBytes(int value) throws SQLException {
    return resultSet.getBytes(value);
  }

  public Reader getCharacterStream(String value) throws SQLException {
    return resultSet.getCharacterStream(value);
  }

  public Reader getCharacterStream(int value) throws SQLException {
    return resultSet.getCharacterStream(value);
  }

  public Clob getClob(String value) throws SQLException {
    return resultSet.getClob(value);
  }

  public Clob getClob(int value) throws SQLException {
    return resultSet.getClob(value);
  }

  public int getConcurrency() throws SQLException {
    return resultSet.getConcurrency();
  }

  public String getCursorName() throws SQLException {
    return resultSet.getCursorName();
  }

  public Date getDate(String value) throws SQLException {
    return resultSet.getDate(value);
  }

  public Date getDate(String arg1, Calendar arg2) throws SQLException {
    return resultSet.getDate(arg1, arg2);
  }

  public Date getDate(int value) throws SQLException {
    return resultSet.getDate(value);
  }

  public Date getDate(int arg1, Calendar arg2) throws SQLException {
    return resultSet.getDate(arg1, arg2);
  }

  public double getDouble(String value) throws SQLException {
    return resultSet.getDouble(value);
  }

  public double getDouble(int value) throws SQLException {
    return resultSet.getDouble(value);
  }

  public int getFetchDirection() throws SQLException {
    return resultSet.getFetchDirection();
  }

  public int getFetchSize() throws SQLException {
    return resultSet.getFetchSize();
  }

  public float getFloat(String value) throws SQLException {
    return resultSet.getFloat(value);
  }

  public float getFloat(int value) throws SQLException {
    return resultSet.getFloat(value);
  }

  public int getHoldability() throws SQLException {
    return resultSet.getHoldability();
  }

  public int getInt(String value) throws SQLException {
    return resultSet.getInt(value);
  }

  public int getInt(int value) throws SQLException {
    return resultSet.getInt(value);
  }

  public long getLong(String value) throws SQLException {
    return resultSet.getLong(value);
  }

  public long getLong(int value) throws SQLException {
    return resultSet.getLong(value);
  }

  public ResultSetMetaData getMetaData() throws SQLException {
    return resultSet.getMetaData();
  }

  public Reader getNCharacterStream(String value) throws SQLException {
    return resultSet.getNCharacterStream(value);
  }

  public Reader getNCharacterStream(int value) throws SQLException {
    return resultSet.getNCharacterStream(value);
  }

  public NClob getNClob(String value) throws SQLException {
    return resultSet.getNClob(value);
  }

  public NClob getNClob(int value) throws SQLException {
    return resultSet.getNClob(value);
  }

  public String getNString(String value) throws SQLException {
    return resultSet.getNString(value);
  }

  public String getNString(int value) throws SQLException {
    return resultSet.getNString(value);
  }

  public Object getObject(String value) throws SQLException {
    return resultSet.getObject(value);
  }

  public <T> T getObject(String arg1, Class<T> arg2) throws SQLException {
    return resultSet.getObject(arg1, arg2);
  }

  public Object getObject(String arg1, Map<String, Class<?>> arg2) throws SQLException {
    return resultSet.getObject(arg1, arg2);
  }

  public Object getObject(int value) throws SQLException {
    return resultSet.getObject(value);
  }

  public <T> T getObject(int arg1, Class<T> arg2) throws SQLException {
    return resultSet.getObject(arg1, arg2);
  }

  public Object getObject(int arg1, Map<String, Class<?>> arg2) throws SQLException {
    return resultSet.getObject(arg1, arg2);
  }

  public Ref getRef(String value) throws SQLException {
    return resultSet.getRef(value);
  }

  public Ref getRef(int value) throws SQLException {
    return resultSet.getRef(value);
  }

  public int getRow() throws SQLException {
    return resultSet.getRow();
  }

  public RowId getRowId(String value) throws SQLException {
    return resultSet.getRowId(value);
  }

  public RowId getRowId(int value) throws SQLException {
    return resultSet.getRowId(value);
  }

  public SQLXML getSQLXML(String value) throws SQLException {
    return resultSet.getSQLXML(value);
  }

  public SQLXML getSQLXML(int value) throws SQLException {
    return resultSet.getSQLXML(value);
  }

  public short getShort(String value) throws SQLException {
    return resultSet.getShort(value);
  }

  public short getShort(int value) throws SQLException {
    return resultSet.getShort(value);
  }

  public Statement getStatement() throws SQLException {
    return resultSet.getStatement();
  }

  public String getString(String value) throws SQLException {
    return resultSet.getString(value);
  }

  public String getString(int value) throws SQLException {
    return resultSet.getString(value);
  }

  public Time getTime(String value) throws SQLException {
    return resultSet.getTime(value);
  }

  public Time getTime(String arg1, Calendar arg2) throws SQLException {
    return resultSet.getTime(arg1, arg2);
  }

  public Time getTime(int value) throws SQLException {
    return resultSet.getTime(value);
  }

  public Time getTime(int arg1, Calendar arg2) throws SQLException {
    return resultSet.getTime(arg1, arg2);
  }

  public Timestamp getTimestamp(String value) throws SQLException {
    return resultSet.getTimestamp(value);
  }

  public Timestamp getTimestamp(String arg1, Calendar arg2) throws SQLException {
    return resultSet.getTimestamp(arg1, arg2);
  }

  public Timestamp getTimestamp(int value) throws SQLException {
    return resultSet.getTimestamp(value);
  }

  public Timestamp getTimestamp(int arg1, Calendar arg2) throws SQLException {
    return resultSet.getTimestamp(arg1, arg2);
  }

  public int getType() throws SQLException {
    return resultSet.getType();
  }

  public URL getURL(String value) throws SQLException {
    return resultSet.getURL(value);
  }

  public URL getURL(int value) throws SQLException {
    return resultSet.getURL(value);
  }

  public InputStream getUnicodeStream(String value) throws SQLException {
    return resultSet.getUnicodeStream(value);
  }

  public InputStream getUnicodeStream(int value) throws SQLException {
    return resultSet.getUnicodeStream(value);
  }

  public SQLWarning getWarnings() throws SQLException {
    return resultSet.getWarnings();
  }

  public void insertRow() throws SQLException {
    resultSet.insertRow();
  }

  public boolean isAfterLast() throws SQLException {
    return resultSet.isAfterLast();
  }

  public boolean isBeforeFirst() throws SQLException {
    return resultSet.isBeforeFirst();
  }

  public boolean isClosed() throws SQLException {
    return resultSet.isClosed();
  }

  public boolean isFirst() throws SQLException {
    return resultSet.isFirst();
  }

  public boolean isLast() throws SQLException {
    return resultSet.isLast();
  }

  public boolean isWrapperFor(Class<?> value) throws SQLException {
    return resultSet.isWrapperFor(value);
  }

  public boolean last() throws SQLException {
    return resultSet.last();
  }

  public void moveToCurrentRow() throws SQLException {
    resultSet.moveToCurrentRow();
  }

  public void moveToInsertRow() throws SQLException {
    resultSet.moveToInsertRow();
  }

  public boolean next() throws SQLException {
    return resultSet.next();
  }

  public boolean previous() throws SQLException {
    return resultSet.previous();
  }

  public void refreshRow() throws SQLException {
    resultSet.refreshRow();
  }

  public boolean relative(int value) throws SQLException {
    return resultSet.relative(value);
  }

  public boolean rowDeleted() throws SQLException {
    return resultSet.rowDeleted();
  }

  public boolean rowInserted() throws SQLException {
    return resultSet.rowInserted();
  }

  public boolean rowUpdated() throws SQLException {
    return resultSet.rowUpdated();
  }

  public void setFetchDirection(int value) throws SQLException {
    resultSet.setFetchDirection(value);
  }

  public void setFetchSize(int value) throws SQLException {
    resultSet.setFetchSize(value);
  }

  public <T> T unwrap(Class<T> value) throws SQLException {
    return resultSet.unwrap(value);
  }

  public void updateArray(String arg1, Array arg2) throws SQLException {
    resultSet.updateArray(arg1, arg2);
  }

  public void updateArray(int arg1, Array arg2) throws SQLException {
    resultSet.updateArray(arg1, arg2);
  }

  public void updateAsciiStream(String arg1, InputStream arg2) throws SQLException {
    resultSet.updateAsciiStream(arg1, arg2);
  }

  public void updateAsciiStream(String arg1, InputStream arg2, int arg3) throws SQLException {
    resultSet.updateAsciiStream(arg1, arg2, arg3);
  }

  public void updateAsciiStream(String arg1, InputStream arg2, long arg3) throws SQLException {
    resultSet.updateAsciiStream(arg1, arg2, arg3);
  }

  public void updateAsciiStream(int arg1, InputStream arg2) throws SQLException {
    resultSet.updateAsciiStream(arg1, arg2);
  }

  public void updateAsciiStream(int arg1, InputStream arg2, int arg3) throws SQLException {
    resultSet.updateAsciiStream(arg1, arg2, arg3);
  }

  public void updateAsciiStream(int arg1, InputStream arg2, long arg3) throws SQLException {
    resultSet.updateAsciiStream(arg1, arg2, arg3);
  }

  public void updateBigDecimal(String arg1, BigDecimal arg2) throws SQLException {
    resultSet.updateBigDecimal(arg1, arg2);
  }

  public void updateBigDecimal(int arg1, BigDecimal arg2) throws SQLException {
    resultSet.updateBigDecimal(arg1, arg2);
  }

  public void updateBinaryStream(String arg1, InputStream arg2) throws SQLException {
    resultSet.updateBinaryStream(arg1, arg2);
  }

  public void updateBinaryStream(String arg1, InputStream arg2, int arg3) throws SQLException {
    resultSet.updateBinaryStream(arg1, arg2, arg3);
  }

  public void updateBinaryStream(String arg1, InputStream arg2, long arg3) throws SQLException {
    resultSet.updateBinaryStream(arg1, arg2, arg3);
  }

  public void updateBinaryStream(int arg1, InputStream arg2) throws SQLException {
    resultSet.updateBinaryStream(arg1, arg2);
  }

  public void updateBinaryStream(int arg1, InputStream arg2, int arg3) throws SQLException {
    resultSet.updateBinaryStream(arg1, arg2, arg3);
  }

  public void updateBinaryStream(int arg1, InputStream arg2, long arg3) throws SQLException {
    resultSet.updateBinaryStream(arg1, arg2, arg3);
  }

  public void updateBlob(String arg1, Blob arg2) throws SQLException {
    resultSet.updateBlob(arg1, arg2);
  }

  public void updateBlob(String arg1, InputStream arg2) throws SQLException {
    resultSet.updateBlob(arg1, arg2);
  }

  public void updateBlob(String arg1, InputStream arg2, long arg3) throws SQLException {
    resultSet.updateBlob(arg1, arg2, arg3);
  }

  public void updateBlob(int arg1, Blob arg2) throws SQLException {
    resultSet.updateBlob(arg1, arg2);
  }

  public void updateBlob(int arg1, InputStream arg2) throws SQLException {
    resultSet.updateBlob(arg1, arg2);
  }

  public void updateBlob(int arg1, InputStream arg2, long arg3) throws SQLException {
    resultSet.updateBlob(arg1, arg2, arg3);
  }

  public void updateBoolean(String arg1, boolean arg2) throws SQLException {
    resultSet.updateBoolean(arg1, arg2);
  }

  public void updateBoolean(int arg1, boolean arg2) throws SQLException {
    resultSet.updateBoolean(arg1, arg2);
  }

  public void updateByte(String arg1, byte arg2) throws SQLException {
    resultSet.updateByte(arg1, arg2);
  }

  public void updateByte(int arg1, byte arg2) throws SQLException {
    resultSet.updateByte(arg1, arg2);
  }

  public void updateBytes(String arg1, byte[] arg2) throws SQLException {
    resultSet.updateBytes(arg1, arg2);
  }

  public void updateBytes(int arg1, byte[] arg2) throws SQLException {
    resultSet.updateBytes(arg1, arg2);
  }

  public void updateCharacterStream(String arg1, Reader arg2) throws SQLException {
    resultSet.updateCharacterStream(arg1, arg2);
  }

  public void updateCharacterStream(String arg1, Reader arg2, int arg3) throws SQLException {
    resultSet.updateCharacterStream(arg1, arg2, arg3);
  }

  public void updateCharacterStream(String arg1, Reader arg2, long arg3) throws SQLException {
    resultSet.updateCharacterStream(arg1, arg2, arg3);
  }

  public void updateCharacterStream(int arg1, Reader arg2) throws SQLException {
    resultSet.updateCharacterStream(arg1, arg2);
  }

  public void updateCharacterStream(int arg1, Reader arg2, int arg3) throws SQLException {
    resultSet.updateCharacterStream(arg1, arg2, arg3);
  }

  public void updateCharacterStream(int arg1, Reader arg2, long arg3) throws SQLException {
    resultSet.updateCharacterStream(arg1, arg2, arg3);
  }

  public void updateClob(String arg1, Clob arg2) throws SQLException {
    resultSet.updateClob(arg1, arg2);
  }

  public void updateClob(String arg1, Reader arg2) throws SQLException {
    resultSet.updateClob(arg1, arg2);
  }

  public void updateClob(String arg1, Reader arg2, long arg3) throws SQLException {
    resultSet.updateClob(arg1, arg2, arg3);
  }

  public void updateClob(int arg1, Clob arg2) throws SQLException {
    resultSet.updateClob(arg1, arg2);
  }

  public void updateClob(int arg1, Reader arg2) throws SQLException {
    resultSet.updateClob(arg1, arg2);
  }

  public void updateClob(int arg1, Reader arg2, long arg3) throws SQLException {
    resultSet.updateClob(arg1, arg2, arg3);
  }

  public void updateDate(String arg1, Date arg2) throws SQLException {
    resultSet.updateDate(arg1, arg2);
  }

  public void updateDate(int arg1, Date arg2) throws SQLException {
    resultSet.updateDate(arg1, arg2);
  }

  public void updateDouble(String arg1, double arg2) throws SQLException {
    resultSet.updateDouble(arg1, arg2);
  }

  public void updateDouble(int arg1, double arg2) throws SQLException {
    resultSet.updateDouble(arg1, arg2);
  }

  public void updateFloat(String arg1, float arg2) throws SQLException {
    resultSet.updateFloat(arg1, arg2);
  }

  public void updateFloat(int arg1, float arg2) throws SQLException {
    resultSet.updateFloat(arg1, arg2);
  }

  public void updateInt(String arg1, int arg2) throws SQLException {
    resultSet.updateInt(arg1, arg2);
  }

  public void updateInt(int arg1, int arg2) throws SQLException {
    resultSet.updateInt(arg1, arg2);
  }

  public void updateLong(String arg1, long arg2) throws SQLException {
    resultSet.updateLong(arg1, arg2);
  }

  public void updateLong(int arg1, long arg2) throws SQLException {
    resultSet.updateLong(arg1, arg2);
  }

  public void updateNCharacterStream(String arg1, Reader arg2) throws SQLException {
    resultSet.updateNCharacterStream(arg1, arg2);
  }

  public void updateNCharacterStream(String arg1, Reader arg2, long arg3) throws SQLException {
    resultSet.updateNCharacterStream(arg1, arg2, arg3);
  }

  public void updateNCharacterStream(int arg1, Reader arg2) throws SQLException {
    resultSet.updateNCharacterStream(arg1, arg2);
  }

  public void updateNCharacterStream(int arg1, Reader arg2, long arg3) throws SQLException {
    resultSet.updateNCharacterStream(arg1, arg2, arg3);
  }

  public void updateNClob(String arg1, NClob arg2) throws SQLException {
    resultSet.updateNClob(arg1, arg2);
  }

  public void updateNClob(String arg1, Reader arg2) throws SQLException {
    resultSet.updateNClob(arg1, arg2);
  }

  public void updateNClob(String arg1, Reader arg2, long arg3) throws SQLException {
    resultSet.updateNClob(arg1, arg2, arg3);
  }

  public void updateNClob(int arg1, NClob arg2) throws SQLException {
    resultSet.updateNClob(arg1, arg2);
  }

  public void updateNClob(int arg1, Reader arg2) throws SQLException {
    resultSet.updateNClob(arg1, arg2);
  }

  public void updateNClob(int arg1, Reader arg2, long arg3) throws SQLException {
    resultSet.updateNClob(arg1, arg2, arg3);
  }

  public void updateNString(String arg1, String arg2) throws SQLException {
    resultSet.updateNString(arg1, arg2);
  }

  public void updateNString(int arg1, String arg2) throws SQLException {
    resultSet.updateNString(arg1, arg2);
  }

  public void updateNull(String value) throws SQLException {
    resultSet.updateNull(value);
  }

  public void updateNull(int value) throws SQLException {
    resultSet.updateNull(value);
  }

  public void updateObject(String arg1, Object arg2) throws SQLException {
    resultSet.updateObject(arg1, arg2);
  }

  public void updateObject(String arg1, Object arg2, int arg3) throws SQLException {
    resultSet.updateObject(arg1, arg2, arg3);
  }

  public void updateObject(int arg1, Object arg2) throws SQLException {
    resultSet.updateObject(arg1, arg2);
  }

  public void updateObject(int arg1, Object arg2, int arg3) throws SQLException {
    resultSet.updateObject(arg1, arg2, arg3);
  }

  public void updateRef(String arg1, Ref arg2) throws SQLException {
    resultSet.updateRef(arg1, arg2);
  }

  public void updateRef(int arg1, Ref arg2) throws SQLException {
    resultSet.updateRef(arg1, arg2);
  }

  public void updateRow() throws SQLException {
    resultSet.updateRow();
  }

  public void updateRowId(String arg1, RowId arg2) throws SQLException {
    resultSet.updateRowId(arg1, arg2);
  }

  public void updateRowId(int arg1, RowId arg2) throws SQLException {
    resultSet.updateRowId(arg1, arg2);
  }

  public void updateSQLXML(String arg1, SQLXML arg2) throws SQLException {
    resultSet.updateSQLXML(arg1, arg2);
  }

  public void updateSQLXML(int arg1, SQLXML arg2) throws SQLException {
    resultSet.updateSQLXML(arg1, arg2);
  }

  public void updateShort(String arg1, short arg2) throws SQLException {
    resultSet.updateShort(arg1, arg2);
  }

  public void updateShort(int arg1, short arg2) throws SQLException {
    resultSet.updateShort(arg1, arg2);
  }

  public void updateString(String arg1, String arg2) throws SQLException {
    resultSet.updateString(arg1, arg2);
  }

  public void updateString(int arg1, String arg2) throws SQLException {
    resultSet.updateString(arg1, arg2);
  }

  public void updateTime(String arg1, Time arg2) throws SQLException {
    resultSet.updateTime(arg1, arg2);
  }

  public void updateTime(int arg1, Time arg2) throws SQLException {
    resultSet.updateTime(arg1, arg2);
  }

  public void updateTimestamp(String arg1, Timestamp arg2) throws SQLException {
    resultSet.updateTimestamp(arg1, arg2);
  }

  public void updateTimestamp(int arg1, Timestamp arg2) throws SQLException {
    resultSet.updateTimestamp(arg1, arg2);
  }

  public boolean wasNull() throws SQLException {
    return resultSet.wasNull();
  }
}

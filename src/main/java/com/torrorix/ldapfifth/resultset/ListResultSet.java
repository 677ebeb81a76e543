/*
 * Turns an array of labels and a list of Object[] rows into a read-only ResultSet. A CachedRowSet
 * is filled in memory and given metadata with one JAVA_OBJECT column per label. It is then wrapped
 * by ResultSetWrapper, so callers see ordinary result-set behaviour.
 */
package com.torrorix.ldapfifth.resultset;

import com.torrorix.ldap.jdbc.driver.ResultSetWrapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/**
 * An in-memory, read-only result set over rows of Object[], one value per label.
 */
public class ListResultSet extends ResultSetWrapper {

  public ListResultSet(String[] labels, List rows) throws SQLException {
    super(load(labels, rows));
  }

  private static ResultSet load(String[] labels, List rows) throws SQLException {
    CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
    RowSetMetaDataImpl metaData = new RowSetMetaDataImpl();
    // JDBC column indexes start at 1, hence i + 1. Each column's name and label are both set to
    // the given label text.
    metaData.setColumnCount(labels.length);
    for (int i = 0; i < labels.length; i++) {
      metaData.setColumnName(i + 1, labels[i]);
      metaData.setColumnLabel(i + 1, labels[i]);
      metaData.setColumnType(i + 1, Types.JAVA_OBJECT);
    }
    rowSet.setMetaData(metaData);
    for (Iterator it = rows.iterator(); it.hasNext();) {
      // Every list element must be an Object[], or the cast throws ClassCastException. A row with
      // fewer values than labels leaves its later columns unset.
      Object[] row = (Object[]) it.next();
      rowSet.last();
      rowSet.moveToInsertRow();
      for (int i = 0; i < row.length; i++) {
        rowSet.updateObject(i + 1, row[i]);
      }
      rowSet.insertRow();
      rowSet.moveToCurrentRow();
    }
    // Read-only is set only after all inserts, because inserting needs an updatable row set.
    // beforeFirst then places the cursor where a fresh result set starts, so the first next()
    // reads the first row.
    rowSet.setConcurrency(ResultSet.CONCUR_READ_ONLY);
    rowSet.beforeFirst();
    return rowSet;
  }
}

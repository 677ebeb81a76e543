package com.torrorix.ldap.jdbc.driver;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.resultset.ListResultSet;
import com.torrorix.ldapfourth.strings.StringUtil;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class LdapDatabaseMetaData extends DelegatingDatabaseMetaData {

  private static boolean matchPattern(String candidate, String pattern) {
    return StringUtil.matchesWildcard(pattern, candidate, 0, 0, '_', '%');
  }

  protected LdapDatabaseMetaData(DatabaseMetaData databasemetadata, SnpsLdapConnection snpsldapconnection) {
    super(databasemetadata, snpsldapconnection);
  }

  public ResultSet getColumns(String s_catalog, String s_schemaPattern, String s_tableNamePattern, String s_columnNamePattern) throws SQLException {
    String columnNames[] = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("")
    };
    List l = new ArrayList();
    ResultSet resultset = getTables(s_catalog, s_schemaPattern, s_tableNamePattern, null);
    do {
      if (!resultset.next()) break;
      String s = resultset.getString(3);
      DirectoryNode t = getLdapConnection().getEntry().getSyncContext().getState().getTable(s);
      int j = 1;
      for (Iterator iterator = t.getAttributes().iterator(); iterator.hasNext();) {
        Column column = (Column) iterator.next();
        if (matchPattern(column.getName(), s_columnNamePattern)) {
          Object row[] = new Object[columnNames.length];
          row[0] = null;
          row[1] = null;
          row[2] = t.getName();
          row[3] = column.getName();
          row[4] = new Integer(column.getLength());
          row[5] = (column.getLength() == 2) ? decode("") : decode("");
          row[6] = new Integer(column.getScale());
          row[7] = null;
          row[8] = new Integer(column.getPosition());
          row[9] = new Integer(10);
          row[10] = new Integer(column.isVisible() ? 1 : 0);
          row[11] = column.getLabel();
          row[12] = column.getValue();
          row[13] = null;
          row[14] = null;
          row[15] = new Integer(column.getScale());
          row[16] = new Integer(j);
          row[17] = (column.isVisible()) ? decode("") : decode("");
          l.add(row);
        }
        j++;
      }
    } while (true);
    return new ListResultSet(columnNames, l);
  }

  public String getDatabaseProductName() throws SQLException {
    return decode("");
  }

  public String getDatabaseProductVersion() throws SQLException {
    return decode("");
  }

  public int getDriverMajorVersion() {
    return (10);
  }

  public int getDriverMinorVersion() {
    return (1);
  }

  public String getDriverName() throws SQLException {
    return decode("");
  }

  public String getDriverVersion() throws SQLException {
    return decode("");
  }

  private List collectForeignKeys(DirectoryNode t, String s_tableNamePattern) {
    List vector = new Vector();
    if (matchPattern(t.getName(), s_tableNamePattern)) for (Iterator iterator1 = t.collectMemberEntries().iterator(); iterator1.hasNext();) {
      Object obj = iterator1.next();
      vector.add(obj);
    }
    return vector;
  }

  public ResultSet getImportedKeys(String s_catalog, String s_schema, String s_table) throws SQLException {
    String columnNames[] = new String[] {
      decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode("")
    };
    List rows = new ArrayList();
    List v = new ArrayList();
    for (Iterator iterator = getLdapConnection().getEntry().getSyncContext().getState().getTables().iterator(); iterator.hasNext();) {
      Object obj = iterator.next();
      List vector1 = collectForeignKeys((DirectoryNode)obj, s_table);
      v.addAll(vector1);
    }
    for (Iterator iterator1 = v.iterator(); iterator1.hasNext();) {
      Reference referencedColumns = (Reference) iterator1.next();
      for (int i = 0; i < referencedColumns.getColumns().length; i++) {
        Object[] row = new Object[columnNames.length];
        row[0] = null;
        row[1] = null;
        row[2] = referencedColumns.getTemplate().getOwner().getName();
        row[3] = referencedColumns.getTemplate().getColumns()[i].getName();
        row[4] = null;
        row[5] = null;
        row[6] = referencedColumns.getOwner().getName();
        row[7]= referencedColumns.getColumns()[i].getName();
        row[8] = new Integer(1);
        row[9] = new Integer(3);
        row[10] = new Integer(3);
        row[11] = referencedColumns.getName();
        row[12] = referencedColumns.getTemplate().getName();
        row[13] = new Integer(7);
        rows.add(row);
      }
    }

    return new ListResultSet(columnNames, rows);
  }

  private List collectPrimaryKey(DirectoryNode t, String s_tableNamePattern) {
    List vector = new Vector();
    if (matchPattern(t.getName(), s_tableNamePattern)) {
      PrimaryKey primarykey = t.findFirstFlaggedEntry();
      if (primarykey != null) vector.add(primarykey);
    }
    return vector;
  }

  public ResultSet getPrimaryKeys(String s_catalog, String s_schema, String s_table) throws SQLException {
    String columnNames[] = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode("")
    };
    Set set = new TreeSet(new RowComparator(this));
    for (Iterator iterator = getLdapConnection().getEntry().getSyncContext().getState().getTables().iterator(); iterator.hasNext();) {
      List vector;
      vector = collectPrimaryKey((DirectoryNode) iterator.next(), s_table);
      for (Iterator iterator1 = vector.iterator(); iterator1.hasNext();) {
        PrimaryKey primarykey = (PrimaryKey) iterator1.next();
        DirectoryNode t = primarykey.getOwner();
        for (int i = 0; i < primarykey.getColumns().length; i++) {
          Object[] row = new Object[columnNames.length];
          row[0] = null;
          row[1] = null;
          row[2] = t.getName();
          row[3] = primarykey.getColumns()[i].getName();
          row[4] = new Integer(i + 1);
          row[5] = primarykey.getName();
          set.add(row);
        }
      }
    }
    List rows = new Vector();
    rows.addAll(set);
    return new ListResultSet(columnNames, rows);
  }

  public ResultSet getTables(String s_catalog, String s_schemaPat, String s_tableNamePat, String as[]) throws SQLException {
    String columnNames[] = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode("")
    };
    List rows = new Vector();
    for (Iterator iterator = getLdapConnection().getEntry().getSyncContext().getState().getTables().iterator(); iterator.hasNext();) {
      DirectoryNode t = (DirectoryNode) iterator.next();
      boolean bp = matchPattern(t.getName(), s_tableNamePat);
      if (bp) {
        Object[] row = new Object[columnNames.length];
        row[0] = s_catalog;
        row[1] = null;
        row[2] = t.getName();
        row[3] = decode("");
        row[4] = t.getLabel();
        rows.add(row);
      }
    }

    return new ListResultSet(columnNames, rows);
  }

  // session property value, or an empty string when the property is not set
  private String getQuoteProperty() {
    return (StringUtil.nullToEmpty(getLdapConnection().getEntry().getSessionProperties().getProperty(decode(""))));
  }

  private String getSeparatorProperty() {
    return (StringUtil.nullToEmpty(getLdapConnection().getEntry().getSessionProperties().getProperty(decode(""))));
  }

  // reverses the XOR masking of the string literals of this class
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 15;
          break;
        case 1:
          key = 52;
          break;
        case 2:
          key = 72;
          break;
        case 3:
          key = 22;
          break;
        default:
          key = 59;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }

}

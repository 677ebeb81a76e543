/*
 * Answers JDBC metadata queries for tables, columns, primary keys and imported keys from the
 * directory tables held in the connection's session state, not from the wrapped metadata object.
 * getTables walks every table and keeps those whose name matches the table pattern. getColumns
 * reuses getTables and then lists each matching table's attributes, while the two key methods scan
 * all tables for primary keys and member references. Each method fills Object[] rows whose
 * positions line up with its header array and returns them through a ListResultSet. Catalog,
 * schema and type arguments are not used for filtering.
 */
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class LdapDatabaseMetaData extends DelegatingDatabaseMetaData {

  /**
   * The pattern goes first and the candidate second in the StringUtil call, with '_' and '%' as
   * the two wildcard characters, the same ones SQL LIKE patterns use.
   */
  private static boolean matchPattern(String candidate, String pattern) {
    return StringUtil.matchesWildcard(pattern, candidate, 0, 0, '_', '%');
  }

  protected LdapDatabaseMetaData(DatabaseMetaData metaData, SnpsLdapConnection connection) {
    super(metaData, connection);
  }

  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    String columnNames[] = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("")
    };
    List l = new ArrayList();
    ResultSet resultset = getTables(catalog, schemaPattern, tableNamePattern, null);
    do {
      if (!resultset.next()) break;
      String s = resultset.getString(3);
      // Column 3 of a getTables row is the table name, used to fetch the full table object from
      // the session state.
      DirectoryNode t = getLdapConnection().getSession().getSyncContext().getState().getTable(s);
      // j counts every attribute, matched or not, so row[16] is the attribute's 1-based place in
      // the whole table: with attributes a, b, c and column pattern c, the single row gets
      // position 3.
      int j = 1;
      for (Iterator iterator = t.getAttributes().iterator(); iterator.hasNext();) {
        Column column = (Column) iterator.next();
        if (matchPattern(column.getName(), columnNamePattern)) {
          Object row[] = new Object[columnNames.length];
          row[0] = null;
          row[1] = null;
          row[2] = t.getName();
          row[3] = column.getName();
          row[4] = new Integer(column.getType());
          // Picks one of two labels depending on whether the type code in row[4] equals
          // Types.NUMERIC.
          row[5] = (column.getType() == Types.NUMERIC) ? decode("") : decode("");
          row[6] = new Integer(column.getSize());
          row[7] = null;
          row[8] = new Integer(column.getDecimalDigits());
          // Radix 10 for every column; row[10] uses 1 and 0, the values of
          // DatabaseMetaData.columnNullable and columnNoNulls.
          row[9] = new Integer(10);
          row[10] = new Integer(column.isNullable() ? 1 : 0);
          row[11] = column.getLabel();
          row[12] = column.getValue();
          row[13] = null;
          row[14] = null;
          row[15] = new Integer(column.getSize());
          row[16] = new Integer(j);
          row[17] = (column.isNullable()) ? decode("") : decode("");
          l.add(row);
        }
        j++;
      }
    } while (true);
    return new ListResultSet(columnNames, l);
  }

  /**
   * Product and driver names and versions are fixed here and never read from the wrapped metadata.
   */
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

  /**
   * Returns every member entry of a table whose name matches, else an empty list; getImportedKeys
   * casts these entries to Reference.
   */
  private List collectForeignKeys(DirectoryNode t, String tableNamePattern) {
    List vector = new Vector();
    if (matchPattern(t.getName(), tableNamePattern)) for (Iterator iterator = t.collectMemberEntries().iterator(); iterator.hasNext();) {
      Object obj = iterator.next();
      vector.add(obj);
    }
    return vector;
  }

  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
    String columnNames[] = new String[] {
      decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode("")
    };
    List rows = new ArrayList();
    List v = new ArrayList();
    // The table argument is applied as a wildcard pattern against each table name, not as an exact
    // name.
    for (Iterator iterator = getLdapConnection().getSession().getSyncContext().getState().getTables().iterator(); iterator.hasNext();) {
      Object obj = iterator.next();
      v.addAll(collectForeignKeys((DirectoryNode)obj, table));
    }
    for (Iterator iterator = v.iterator(); iterator.hasNext();) {
      Reference referencedColumns = (Reference) iterator.next();
      // Emits one row per column position i, pairing referencing column i with the template's
      // column i, so the template needs at least as many columns or indexing throws
      // ArrayIndexOutOfBoundsException.
      for (int i = 0; i < referencedColumns.getColumns().length; i++) {
        Object[] row = new Object[columnNames.length];
        row[0] = null;
        row[1] = null;
        // Positions 2 and 3 describe the template's owner (the referenced side); positions 6 and 7
        // describe the referencing table.
        row[2] = referencedColumns.getTemplate().getOwner().getName();
        row[3] = referencedColumns.getTemplate().getColumns()[i].getName();
        row[4] = null;
        row[5] = null;
        row[6] = referencedColumns.getOwner().getName();
        row[7]= referencedColumns.getColumns()[i].getName();
        row[8] = new Integer(1);
        // 3 is DatabaseMetaData.importedKeyNoAction for both the update and delete rules, and the
        // 7 in row[13] is importedKeyNotDeferrable.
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

  /**
   * At most one key per table: only the first flagged entry is taken, and a table without one
   * contributes nothing.
   */
  private List collectPrimaryKey(DirectoryNode t, String tableNamePattern) {
    List vector = new Vector();
    if (matchPattern(t.getName(), tableNamePattern)) {
      PrimaryKey primarykey = t.findFirstFlaggedEntry();
      if (primarykey != null) vector.add(primarykey);
    }
    return vector;
  }

  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    String columnNames[] = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode("")
    };
    // With this comparator the set orders rows by cells 1 to 4 (schema, table, column name, key
    // sequence) and keeps only one of any rows equal in all four.
    Set set = new TreeSet(new RowComparator(this));
    for (Iterator iterator = getLdapConnection().getSession().getSyncContext().getState().getTables().iterator(); iterator.hasNext();) {
      List vector;
      vector = collectPrimaryKey((DirectoryNode) iterator.next(), table);
      for (Iterator keyIterator = vector.iterator(); keyIterator.hasNext();) {
        PrimaryKey primarykey = (PrimaryKey) keyIterator.next();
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

  /**
   * The types argument is not consulted; row[0] echoes the caller's catalog and row[3] gets the
   * same fixed label for every table.
   */
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String types[]) throws SQLException {
    String columnNames[] = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode("")
    };
    List rows = new Vector();
    for (Iterator iterator = getLdapConnection().getSession().getSyncContext().getState().getTables().iterator(); iterator.hasNext();) {
      DirectoryNode t = (DirectoryNode) iterator.next();
      if (matchPattern(t.getName(), tableNamePattern)) {
        Object[] row = new Object[columnNames.length];
        row[0] = catalog;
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
    return (StringUtil.nullToEmpty(getLdapConnection().getSession().getSessionProperties().getProperty(decode(""))));
  }

  private String getSeparatorProperty() {
    return (StringUtil.nullToEmpty(getLdapConnection().getSession().getSessionProperties().getProperty(decode(""))));
  }

  // reverses the XOR masking of the string literals of this class
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key repeats every five characters, so characters 0 and 5 use the same one; XOR with
      // the same key twice restores a character, and the length never changes.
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

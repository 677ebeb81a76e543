/*
 * Pushes row changes from an HSQLDB table into an LDAP directory. On each row change, handleChange
 * takes the TriggerConfig registered under the trigger name and builds a RowValues from the row.
 * Tables whose context is an AttributeNode or EntryBundle go through prepareAttributeChange, which
 * finds the owning entry's DN before calling modifyAttribute; every other table goes to
 * updateEntry. DNs are built by appendDn, which climbs from a row to its parent rows through their
 * references. Subclasses supply prepareValues, updateEntry and modifyAttribute.
 */
package com.torrorix.ldap.trigger;

import com.torrorix.ldap.model.AttributeNode;
import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryAttribute;
import com.torrorix.ldap.model.EntryBundle;
import com.torrorix.ldap.model.EntryNode;
import com.torrorix.ldap.d.engine.BaseEngine;
import com.torrorix.ldap.d.engine.RootEntry;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.query.JdbcQueryExecutor;
import com.torrorix.ldapfifth.query.QueryExecutor;
import com.torrorix.ldapfifth.query.RowValues;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

import org.hsqldb.Trigger;

public abstract class AbstractLdapTrigger implements Trigger {
  /**
   * Null until handleChange first fetches it from TriggerConfig.triggers; the same object is then
   * reused for every later change on this instance.
   */
  protected TriggerConfig fieldConfig = null;
  /** Class constructor */
  public AbstractLdapTrigger() {
    super();
  }
  /**
   * typeOfChange is dropped here, so each subclass decides for itself which kind of change it
   * handles.
   */
  public void fire(final int typeOfChange, final String triggerName, final String tableName, final Object[] oldRow, final Object[] newRow) {
    handleChange(triggerName, tableName, oldRow, newRow);
  }
  /**
   * The result is the DN of the directory entry that the row maps to, built with a fresh query
   * executor on the configured connection.
   */
  protected String buildDn(RowValues rv) throws SQLException {
    StringBuffer sb = new StringBuffer();
    appendDn(sb, rv, true, new JdbcQueryExecutor(fieldConfig.fieldConnection));
    return sb.toString();
  }
  /**
   * The loop uses the first composite reference whose first column has a value in rv. When there
   * is none, recursion stops, so a row without a present reference is the top of the DN. Example:
   * a child row that refers to a parent with no references appends the child's RDN first and then
   * the parent's.
   */
  private void appendDn(StringBuffer sb, RowValues rv, boolean first, QueryExecutor qr) throws SQLException {
    Reference r = null;
    for(Iterator it = rv.getColumns().getCompositeEntries().iterator(); it.hasNext();) {
      Reference ar = (Reference) it.next();
      if (rv.isAbsent(ar.getColumns()[0].getName())) {
         continue;
      }
      r = ar;
      break;
    }
    if (r != null){
      if (!first) {
        sb.append("");
      }
      // The parent row is fetched before this row's RDN is written, and it feeds the recursive
      // call at the end.
      RowValues subRow = qr.fetchOne(rv, r);
      DirEntry entry = BaseEngine.resolve(rv);
      if (entry == null) {
        throw new SQLException(decode("")+rv.getColumns().getName()+decode("")+rv.getValues());
      }
      // In DN mode, the value of the first RootEntry column is used as-is. If there is no such
      // column, nothing is appended for this level.
      if (fieldConfig.fieldDnMode) {
        for(Iterator it = rv.getColumns().getAttributes().iterator(); it.hasNext();) {
          Column col = (Column) it.next();
          if (!(col instanceof RootEntry)) {
            continue;
          }
          RootEntry rdn = (RootEntry) col;
          Object v = rv.getValues().get(rdn.getName());
          if (v == null) {
            throw new SQLException(decode("")+rdn.getName()+decode(""));
          }
          sb.append(escapeDn(v.toString()));
          break;
        }
      }
      else {
        // Otherwise the RDN is written as name=value. The name is the entry's rdn, lowercased
        // unless the config is case-sensitive. The value is read from the column that the rdn
        // attribute's node points to.
        String rdn = entry.rdn;
        if (rdn == null) {
          throw new SQLException(decode("")+entry.dn+decode(""));
        }
        if (!fieldConfig.fieldCaseSensitive) {
          rdn = rdn.toLowerCase();
        }
        sb.append(rdn).append('=').append(escapeDn(rv.getStringOrNull(((EntryNode) ((EntryAttribute) entry.attributes.get(rdn)).node).entry.getName())));
      }
      appendDn(sb, subRow, false, qr);
    }
}
  private String escapeDn(String str) {
    // Passing true makes the delimiters come back as tokens, so every character of the input is
    // copied back and extra text is only inserted before matching tokens.
    StringTokenizer st = new StringTokenizer(str, "", true);
    StringBuffer sb = new StringBuffer();
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (token.equals("")) {
        sb.append("");
      }
      sb.append(token);
    }
    return sb.toString();
  }
  /**
   * Returns true when the trigger name has no registered config, which makes handleChange skip the
   * change. Before returning, it runs one statement built from the trigger name, and any failure
   * there is swallowed. It returns false once a config is registered.
   */
  protected boolean executeOnce(String triggerName) {
    if (!TriggerConfig.triggers.containsKey(triggerName)) {
      if (fieldConfig != null) {
        Statement stmt = null;
        try {
          stmt = fieldConfig.fieldConnection.createStatement();
          try {
            stmt.execute(decode("")+triggerName);
          }
          catch(SQLException sqlex) {
            // ignore
          }
        }
        catch(SQLException sqlex) {
          // ignore
        }
        finally {
          if (stmt != null) {
            try {
              stmt.close();
            }
            catch(SQLException sqlex){
              // ignore
            }
          }
        }
          
      }
      return true;
    }
    return false;
  }
  /**
   * Names are read once from JDBC metadata and cached on the shared config. Their order follows
   * the column ordinal position, so names[i] lines up with oldRow[i] and newRow[i].
   */
  protected String[] getColumnNames() throws SQLException {
    if (fieldConfig.fieldColumnNames == null) {
      Connection conn = fieldConfig.fieldConnection;
      String tableName = fieldConfig.fieldTableName;
      ResultSet rs = conn.getMetaData().getColumns(conn.getCatalog(), conn.getSchema(), tableName, null);
      List names = new ArrayList();
      for( ; rs.next(); ) {
        names.add(rs.getString(decode("")));
      }
      rs.close();
      fieldConfig.fieldColumnNames = (String[]) names.toArray(new String[0]);
    }
    return fieldConfig.fieldColumnNames;
  }     
  protected void handleChange(String triggerName, String tableName, Object[] oldRow, Object[] newRow) {
    // The lookup at the next step relies on this check, because an unregistered name would leave
    // fieldConfig null.
    if (executeOnce(triggerName)) return;
    if (fieldConfig == null) {
      fieldConfig = (TriggerConfig) TriggerConfig.triggers.get(triggerName);
    }
    if (!fieldConfig.fieldEnabled) {
      return;
    }
    try {
      DirectoryNode table = fieldConfig.fieldSchema.getTable(tableName);
      RowValues rv = new RowValues(table);
      // The values come from prepareValues; the update subclass passes the old row, so DNs and
      // references use the key values from before the change.
      rv.setValues(getColumnNames(), prepareValues(oldRow, newRow));
      if (table.getContext() instanceof AttributeNode || table.getContext() instanceof EntryBundle) {
        prepareAttributeChange(oldRow, newRow, table, rv);
      }
      else {
        applyChanges(oldRow, newRow, table, rv);
      }
    }
    catch(SQLException ex) {
      throw new TriggerException(ex);
    }
    catch(NamingException ex) {
      throw new TriggerException(ex);
    }
  }
  protected abstract Object[] prepareValues(Object[] oldRow, Object[] newRow);
  private void applyChanges(Object[] oldRow, Object[] newRow, DirectoryNode table, RowValues rv) throws SQLException, NamingException {
    updateEntry(oldRow, newRow, table, rv);
  }
  protected abstract void updateEntry(Object[] oldRow, Object[] newRow, DirectoryNode table, RowValues rv) throws SQLException, NamingException;
  private void prepareAttributeChange(Object[] oldRow, Object[] newRow, DirectoryNode table, RowValues rv) throws SQLException, NamingException {
    QueryExecutor qr = new JdbcQueryExecutor(fieldConfig.fieldConnection);
    // Only the table's first composite reference is followed, to reach the row of the entry that
    // owns the attribute.
    RowValues av = qr.fetchOne(rv, (Reference) table.getCompositeEntries().iterator().next());
    DirEntry entry = BaseEngine.resolve(av);
    String sDn = buildDn(av);
    Attributes attrs = fieldConfig.fieldContext.getAttributes(sDn);
    EntryAttribute entryAtt = null;
    if (table.getContext() instanceof AttributeNode) {
      entryAtt = ((AttributeNode)table.getContext()).attribute;
    }
    else if (table.getContext() instanceof EntryBundle) {
      EntryBundle eb = (EntryBundle)table.getContext();
      // Bundle entries are matched by identity against the resolved entry, and the attribute at
      // the same index is used.
      for(int i = 0; i < eb.entries.length; i++) {
        if (eb.entries[i] == entry) {
          entryAtt = eb.attributes[i];
          break;
        }
      }
  }
    modifyAttribute(oldRow, newRow, table, sDn, attrs, entryAtt.name);
  }
  protected abstract void modifyAttribute(Object[] oldRow, Object[] newRow, DirectoryNode table, String sDn, Attributes attrs, String sAtt) throws SQLException, NamingException;
  protected String valueToString(Object v) {
    return (v == null)?decode(""):(new StringBuffer("").append(v.toString()).append("").toString());
  }
  // XOR-decodes an embedded string
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
      // The key cycles through five values by character position, so a string longer than five
      // reuses them in order.
      switch (i % 5) {
        case 0:
          key = 55;
          break;
        case 1:
          key = 68;
          break;
        case 2:
          key = 77;
          break;
        case 3:
          key = 36;
          break;
        default:
          key = 51;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}

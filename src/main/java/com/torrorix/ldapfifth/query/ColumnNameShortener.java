/*
 * Shortens the names of tables, their entries and their columns so each fits the database's
 * identifier limits and does not clash with names already taken, walking a Schema as a
 * SchemaVisitor. The constructor reads the limits from the JDBC connection metadata and subtracts
 * the caller's reserves. visit makes two passes: renameTree handles each table and its columns,
 * then renameChildren handles each table's entries and records every resulting name in one set
 * shared across all tables. Every new name comes from shortenName, which truncates and, on a
 * case-insensitive clash, appends a three-digit counter; each rename is sent to the progress
 * listener.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.DuplicateEntryException;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.report.SchemaObject;
import com.torrorix.ldapfifth.report.SchemaVisitor;
import com.torrorix.ldapfifth.report.UniqueNameGenerator;
import com.torrorix.ldapfifth.report.ValidationException;
import com.torrorix.ldapfourth.strings.StringUtil;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Replaces long or already used table and column names with shorter, unique names.
 */
public class ColumnNameShortener implements SchemaVisitor {

   private Connection connection;

   /**
    * Suffixes kept at the end of a name when it is shortened; with several matches, the set's
    * iteration order decides which one is used.
    */
   private Set reservedNames;

   /**
    * Column limit from the metadata less the column reserve; JDBC reports 0 when no limit is
    * known, so this can be zero or negative, which the rename checks treat as unrestricted.
    */
   private int maxColumnNameLength;

   private int maxTableNameLength;

   private String prefix;

   private Template progressListener;

   /**
    * Width of the counter shortenName appends, so a stem gives up this many characters to make
    * room for it.
    */
   private static final int SUFFIX_DIGITS = 3;


   public ColumnNameShortener(Connection conn, Set reservedNames, String prefix, int tableReserve, int columnReserve, Template progressListener) throws SQLException {
      setConnection(conn);
      setReservedNames(reservedNames);
      setMaxColumnNameLength(conn.getMetaData().getMaxColumnNameLength() - columnReserve);
      setMaxTableNameLength(conn.getMetaData().getMaxTableNameLength() - tableReserve);
      setPrefix(StringUtil.nullToEmpty(prefix));
      setProgressListener(progressListener);
   }


   /**
    * Returns a version of name that fits in maxLength less the length of
    * prefix, keeping suffix at its end.
    * @return the truncated name, or, if a name in usedNames equals it ignoring
    * case, a shorter stem followed by a three-digit counter and the suffix
    */
   protected static String shortenName(String name, int maxLength, String prefix, String suffix, Set usedNames) {
      int length;
      // Characters left for the stem once prefix and suffix are set aside; for example maxLength
      // 10, prefix "t_" and suffix "_id" leave 5.
      length = maxLength - prefix.length() - suffix.length();
      // Assumes name ends with suffix: its last suffix.length() characters are dropped without
      // checking, and the suffix is appended again below.
      if (suffix.length() > 0)
         name = name.substring(0, name.length() - suffix.length());
      // an unrestricted length, or one above the name's, keeps the whole name
      if (length > name.length() || length <= 0) {
         length = name.length();
      }
      // Continuing the example, "customer_address_id" gives stem "custo" and candidate "custo_id".
      String targetPrefix = name.substring(0, length);
      String targetName = targetPrefix + suffix;

      int nextSuffix = 0;
      // Stem cut by SUFFIX_DIGITS to leave room for a counter, but never below one character;
      // "custo" gives "cu".
      String namePrefix = targetPrefix.substring(0, length > SUFFIX_DIGITS ? length - SUFFIX_DIGITS : 1);
      boolean duplicate = false;
      // The clash test ignores case and stops at the first match; with no clash the truncated
      // candidate is returned as is.
      for (Iterator iter = usedNames.iterator(); !duplicate && iter.hasNext(); ) {
         final String usedName = (String) iter.next();
         duplicate = usedName.equalsIgnoreCase(targetName);
      }
      if (duplicate) {
         // number the name one above the highest counter already used after namePrefix
         for (Iterator iterator = usedNames.iterator(); iterator.hasNext(); ) {
            String usedName = (String) iterator.next();
            if (usedName.startsWith(namePrefix)) {
               int usedValue;
               // A used name too short to hold a counter after namePrefix, or whose next three
               // characters do not parse as an integer, counts as 0.
               if (usedName.length() < namePrefix.length() + SUFFIX_DIGITS)
                  usedValue = 0;
               else {
                  try {
                     usedValue = Integer.parseInt(usedName.substring(namePrefix.length(), namePrefix.length() + SUFFIX_DIGITS));
                  } catch (NumberFormatException nfe) {
                     usedValue = 0;
                  }
               }
               // Keeps the highest counter seen; with used names "cu005_id" and "cu002_id"
               // nextSuffix ends at 5.
               if (usedValue >= nextSuffix)
                  nextSuffix = usedValue;
            }
         }

         // Appends the next counter, padded by StringUtil.padNumber to SUFFIX_DIGITS, giving
         // "cu006_id" in the example; a clash with no numbered names gets counter 1.
         targetName = namePrefix + StringUtil.padNumber(nextSuffix + 1, SUFFIX_DIGITS) + suffix;
      }

      return targetName;
   }


   protected int getMaxColumnNameLength() {
      return maxColumnNameLength;
   }


   protected int getMaxTableNameLength() {
      return maxTableNameLength;
   }


   /**
    * Returns the prefix whose length is kept free in shortened names.
    */
   private String getPrefix() {
      return prefix;
   }


   /**
    * Returns the reserved names, kept as suffixes when names are shortened.
    */
   protected Set getReservedNames() {
      return reservedNames;
   }


   protected Connection getConnection() {
      return connection;
   }


   protected Template getProgressListener() {
      return progressListener;
   }


   private void setMaxColumnNameLength(int maxColumnNameLength) {
      this.maxColumnNameLength = maxColumnNameLength;
   }


   private void setMaxTableNameLength(int maxTableNameLength) {
      this.maxTableNameLength = maxTableNameLength;
   }


   private void setPrefix(String prefix) {
      this.prefix = prefix;
   }


   private void setReservedNames(Set reservedNames) {
      this.reservedNames = reservedNames;
   }


   /* (non-Javadoc)
    * @see com.torrorix.ldapfifth.report.SchemaVisitor#visit(com.torrorix.ldapfifth.report.Schema)
    */
   public void visit(Schema schema) throws ValidationException {
      // Sends a progress notice with the value 1 before any renaming; each single rename below is
      // reported with 16.
      getProgressListener().render(new IntAttribute(decodeString(""), 1));

      // Iterates a copy of the table collection, so the loop does not walk schema.getTables()
      // itself while renameTree renames tables in the schema.
      Collection sortedNodes = new Vector();
      // renameTree only reads this set, so it is still empty during the first pass and only the
      // entry pass fills it.
      Set usedTableNames = new HashSet();
      sortedNodes.addAll(schema.getTables());

      for (Iterator iterator = sortedNodes.iterator(); iterator.hasNext(); ) {
         DirectoryNode table = (DirectoryNode) iterator.next();
         renameTree(schema, table, usedTableNames);
      }

      // Entries are handled after every table has its final name; entries of later tables are
      // checked against names recorded for earlier ones.
      for (Iterator iterator = schema.getTables().iterator(); iterator.hasNext(); ) {
         DirectoryNode current = (DirectoryNode) iterator.next();
         renameChildren(current, usedTableNames);
      }
   }


   protected void renameTree(Schema schema, DirectoryNode current, Set usedTableNames) throws ValidationException {
      // Renames when name plus prefix exceeds a positive limit, or when the name is already
      // recorded as used.
      if (current.getName().length() + getPrefix().length() > getMaxTableNameLength() && getMaxTableNameLength() > 0 || usedTableNames.contains(current.getName())) {
         String oldTableName = current.getName();
         // Tables keep no reserved suffix; the shortened name is then made unique against the
         // whole schema before the schema is changed.
         String shortName = shortenName(current.getName(), getMaxTableNameLength(), getPrefix(), "", usedTableNames);
         String uniqueName = new UniqueNameGenerator().makeUnique(schema, shortName);
         if (!uniqueName.equals(oldTableName)) {
            try {
               schema.renameTable(oldTableName, uniqueName);
            } catch (DuplicateEntryException e) {
               // A DuplicateEntryException from the schema is rethrown unchecked with the old
               // table name in the message.
               throw new RuntimeException(decodeString("") + oldTableName + decodeString(""));
            }
         }
         getProgressListener().render(new IntAttribute(new StringBuffer(decodeString("")).append(oldTableName).append(decodeString("")).append(current.getName()).toString(), 16));
      }
      for (Iterator iterator = current.getAttributeNames().iterator(); iterator.hasNext(); ) {
         String currentColumnName = (String) iterator.next();
         Column currentColumn = current.getAttribute(currentColumnName);
         // Passes the node's own attribute names as the used set, so a shortened column is
         // numbered against its sibling columns only.
         renameAttribute(current, currentColumn, current.getAttributeNames());
         // If the column object's name no longer matches the key it was fetched under, the node's
         // entry is renamed to that name.
         if (!currentColumnName.equals(currentColumn.getName()))
            current.rename(currentColumnName, currentColumn.getName());
      }
   }


   /**
    * Renames the entries of a node whose names are too long or already used,
    * and records their names as used.
    */
   protected void renameChildren(DirectoryNode table, Set usedTableNames) {
      for (Iterator iterator = table.getEntries().iterator(); iterator.hasNext(); ) {
         SchemaObject schemaObject = (SchemaObject) iterator.next();
         renameItem(schemaObject, usedTableNames);
         // Records the name after any rename, so later entries, in this node and in nodes visited
         // later, are numbered around it.
         usedTableNames.add(schemaObject.getName());
      }
   }


   protected void renameItem(SchemaObject schemaObject, Set usedTableNames) {
      // Same trigger as for tables: over a positive length limit with the prefix, or already used.
      if (schemaObject.getName().length() + getPrefix().length() > getMaxTableNameLength() && getMaxTableNameLength() > 0 || usedTableNames.contains(schemaObject.getName())) {
         String oldTableName = schemaObject.getName();
         String tableSuffix = "";
         // Keeps the first reserved name the old name ends with as the suffix, so that ending
         // survives shortening.
         for (Iterator i = getReservedNames().iterator(); i.hasNext(); ) {
            final String name = (String) i.next();
            if (oldTableName.endsWith(name)) {
               tableSuffix = name;
               break;
            }
         }
         // Unlike tables, the result is not passed through UniqueNameGenerator; uniqueness rests
         // on shortenName and usedTableNames.
         schemaObject.setName(shortenName(oldTableName, getMaxTableNameLength(), getPrefix(), tableSuffix, usedTableNames));
         getProgressListener().render(new IntAttribute(new StringBuffer(decodeString("")).append(oldTableName).append(decodeString("")).append(schemaObject.getName()).toString(), 16));
      }
   }


   protected void renameAttribute(DirectoryNode currentTable, Column currentColumn, Set usedColumnNames) throws ValidationException {
      // Columns are renamed only for length, never for a clash, and only when the limit is
      // positive.
      if (currentColumn.getName().length() > getMaxColumnNameLength() && getMaxColumnNameLength() > 0) {
         String oldColumnName = currentColumn.getName();
         String columnSuffix = "";
         // figure out if the column name ends with a reserved suffix
         for (Iterator i = getReservedNames().iterator(); i.hasNext(); ) {
            final String name = (String) i.next();
            if (oldColumnName.endsWith(name)) {
               columnSuffix = name;
               break;
            }
         }
         // The used set holds the sibling columns, so a truncated name matching one of them
         // ignoring case gets a counter.
         currentTable.rename(oldColumnName, shortenName(oldColumnName, getMaxColumnNameLength(), getPrefix(), columnSuffix, usedColumnNames));
         getProgressListener().render(new IntAttribute(new StringBuffer(decodeString("")).append(oldColumnName).append(decodeString("")).append(currentColumn.getName()).toString(), 16));
      }
   }


   /**
    * Shortens a fixed list of names to at most 7 characters with a fixed prefix and prints prefix
    * plus each result.
    */
   public static void main(String[] args) {
      List list = new Vector();
      list.add("");
      list.add(decodeString(""));
      list.add(decodeString(""));
      list.add(decodeString(""));
      list.add(decodeString(""));
      list.add(decodeString(""));
      list.add("");
      list.add(decodeString(""));
      list.add(decodeString(""));


      Set set = new HashSet();
      String prefix = decodeString("");
      String suffix = "";
      for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
         String test = (String) iterator.next();
         String beginSuffix = "";
         if (test.endsWith(suffix))
            beginSuffix = suffix;

         // Each result goes into set before the next call, so later names that truncate to the
         // same text receive counters.
         set.add(shortenName(test, 7, prefix, beginSuffix, set));
      }

      for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
         String test = (String) iterator.next();
         // HashSet order is unspecified, so the printed order need not match the input order.
         System.out.println(new StringBuffer(String.valueOf(prefix)).append(test).toString());
      }
      System.exit(0);
   }


   /**
    * XORs each character with one of five constants chosen by its position modulo 5; the length is
    * unchanged and applying it twice restores the input.
    */
   private static String decodeString(String s) {
      char encoded[] = s.toCharArray();
      for (int i = 0, length = encoded.length; i < length; i++)
         switch (i % 5) {
            case 0:
               encoded[i] ^= 29;
               break;

            case 1:
               encoded[i] ^= 18;
               break;

            case 2:
               encoded[i] ^= 37;
               break;

            case 3:
               encoded[i] ^= 22;
               break;

            default:
               encoded[i] ^= 103;
               break;
         }

      return new String(encoded);
   }


   private void setConnection(Connection connection) {
      this.connection = connection;
   }


   private void setProgressListener(Template progressListener) {
      this.progressListener = progressListener;
   }
}

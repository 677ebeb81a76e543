/*
 * Runs table operations for a whole schema through an SqlGenerator on one connection: writeRecords
 * creates tables, writeRecordsTolerant drops them, and deleteRecords hands each table to the
 * generator's executeStatement. Each public method walks schema.getTables() in iteration order,
 * calls a per-table helper and reports progress to the monitor. The monitor is used without a null
 * check, so it must be non-null, and writeRecords also needs a non-null RowFilter unless
 * disableFilter is true.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

public class RecordWriter {   

   private Connection connection;

   private SqlGenerator sqlGenerator;

   private RowFilter rowFilter;

   private Template monitor;

   public RecordWriter(Connection connection, SqlGenerator sqlGenerator, RowFilter rowFilter, Template monitor) {      
      setConnection(connection);
      setSqlGenerator(sqlGenerator);
      setRowFilter(rowFilter);
      setMonitor(monitor);
   }

   public void writeRecords(Schema schema, boolean includeIndexes,
         boolean includeConstraints, boolean disableFilter) throws SequenceException,
         java.sql.SQLException, SequenceLockException {
      // Progress messages go out at level 1 before and after the loop; an exception from any table
      // skips the closing message.
      getMonitor().render(
            new IntAttribute(
                  decodeString(""),
                  1));
      for (Iterator nodes = schema.getTables().iterator(); nodes.hasNext();) {
         writeRecord((DirectoryNode) nodes.next(), includeIndexes,
               includeConstraints, disableFilter);
      }
      getMonitor().render(
            new IntAttribute(
                  decodeString(""),
                  1));
   }

   private void writeRecord(DirectoryNode node, boolean includeIndexes,
         boolean includeConstraints, boolean disableFilter) throws SequenceException,
         java.sql.SQLException, SequenceLockException {
      // A table is created when filtering is disabled or when the filter returns false for it;
      // with disableFilter true the filter is never consulted, because the || short-circuits.
      if (disableFilter || !getRowFilter().accepts(node)) {
         getSqlGenerator().createTable(getConnection(), node,
               includeConstraints, includeIndexes);
      }
   }

   private Connection getConnection() {
      return connection;
   }

   private SqlGenerator getSqlGenerator() {
      return sqlGenerator;
   }

   protected Template getMonitor() {
      return monitor;
   }

   private RowFilter getRowFilter() {
      return rowFilter;
   }

   public void writeRecordsTolerant(Schema schema, boolean tolerate)
         throws java.sql.SQLException {
      getMonitor().render(
            new IntAttribute(
                  decodeString(""),
                  1));
      for (Iterator nodes = schema.getTables().iterator(); nodes.hasNext();) {
         writeRecordTolerant((DirectoryNode) nodes.next(), tolerate);
      }
      getMonitor().render(
            new IntAttribute(
                  decodeString(""),
                  1));
   }

   /**
    * With tolerate true, a failed drop is swallowed and the loop goes on to the next table; with
    * false, the first SQLException stops the loop and the remaining tables are not dropped.
    */
   private void writeRecordTolerant(DirectoryNode node, boolean tolerate)
         throws java.sql.SQLException {
      try {
         getSqlGenerator().dropTable(connection, node);
      } catch (SQLException e) {
         if (!tolerate) {
            throw e;
         }
      }
   }

   private void setConnection(Connection connection) {
      this.connection = connection;
   }

   private void setSqlGenerator(SqlGenerator sqlGenerator) {
      this.sqlGenerator = sqlGenerator;
   }

   private void setMonitor(Template monitor) {
      this.monitor = monitor;
   }

   private void setRowFilter(RowFilter rowFilter) {
      this.rowFilter = rowFilter;
   }

   public void deleteRecords(Schema schema) throws java.sql.SQLException {
      // Only one level 2 message is rendered, before the loop; nothing is reported after it.
      getMonitor().render(
            new IntAttribute(
                  decodeString(""),
                  2));
      for (Iterator nodes = schema.getTables().iterator(); nodes.hasNext();) {
         deleteRecord((DirectoryNode) nodes.next());
      }
   }

   private void deleteRecord(DirectoryNode node) throws java.sql.SQLException {
      getSqlGenerator().executeStatement(getConnection(), node);
   }

   private static String decodeString(java.lang.String source) {
      char array[] = source.toCharArray();
      int length = array.length;
      // Each character is XORed with one of five key values chosen by its position modulo 5, so
      // the output has the same length as the input.
      for (int i = 0; i < length; i++) {
         int keyIndex = i % 5;
         int keyChar;

         switch (keyIndex) {
            case 0:
               keyChar = 0x1f;
               break;
            case 1:
               keyChar = 0x64;
               break;
            case 2:
               keyChar = 0x55;
               break;
            case 3:
               keyChar = 0x36;
               break;
            default:
               keyChar = 0x03;
         }
         array[i] = (char) (array[i] ^ keyChar);
      }
      return new String(array);
   }
}

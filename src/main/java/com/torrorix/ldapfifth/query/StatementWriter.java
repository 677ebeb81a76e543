package com.torrorix.ldapfifth.query;

import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;
import com.torrorix.ldapthird.output.NullSink;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * the simplest possible implementation of a <code>WriteStrategy</code>,
 * writing rows to tables through an SQL <code>Statement</code>.
 * <p>
 * <code>begin()</code> has no effect; <code>commit()</code> calls
 * <code>commit()</code> on the shared connection unless it is in autocommit
 * mode. The class generates a new SQL statement each time
 * <code>write()</code> is called.
 * 
 */
public class StatementWriter implements WriteStrategy {

   private Connection connection;

   private SqlGenerator sqlGenerator;

   private Template monitor;

   public StatementWriter(Connection connection, SqlGenerator sqlGenerator,
         Template monitor) {
      this.connection = connection;
      this.sqlGenerator = sqlGenerator;

      // Don't log anything if monitor is a NullSink
      setMonitor(monitor instanceof NullSink ? null : monitor);
   }

   public void begin() throws SQLException {
   }

   public void commit() throws java.sql.SQLException {
      if (!connection.getAutoCommit()) {
         connection.commit();
      }
   }

   /**
    * Add columns and values to the table of the given row.
    * 
    * @param values The row to write.
    * @throws SQLException If writing fails.
    */
   public void write(RowValues values) throws SQLException {
      boolean first = true;
      String insertString = new StringBuffer(decodeString("")).append(values.getColumns().getName()).append(decodeString("")).toString();
      String valuesString = decodeString("");
      List boundValues = new ArrayList();
      for (Iterator columns = values.getValues().keySet().iterator(); columns.hasNext();) {
         String columnName = (String) columns.next();
         // Columns without a value are left out of the statement
         if (values.getValues().get(columnName) != null) {
            if (first) {
               first = false;
            } else {
               insertString += decodeString("");
               valuesString += decodeString("");
            }
            insertString += columnName;
            valuesString += "?";
            boundValues.add(values.getValues().get(columnName));
         }
      }
      insertString += decodeString("") + valuesString + "";
      PreparedStatement statement = connection.prepareStatement(insertString);
      try {
         if (getMonitor() != null) {
            getMonitor().render(
                  new IntAttribute(insertString,
                        128));
         }
         for (int i = 0; i < boundValues.size(); i++) {
            statement.setObject(i + 1, boundValues.get(i));
         }
         statement.executeUpdate();
      } finally {
         statement.close();
      }
   }

   protected Template getMonitor() {
      return monitor;
   }

   private void setMonitor(Template monitor) {
      this.monitor = monitor;
   }

	   private static String decodeString(java.lang.String source)
	     {
	      char array[] = source.toCharArray();
	     int length = array.length;
	     for (int i = 0; i < length; i++)
	     {
	      int keyIndex = i % 5;
	      int keyChar;

	      switch (keyIndex)
	        {
	       case 0: keyChar = 0x22; break;
	       case 1: keyChar = 0x70; break;
	       case 2: keyChar = 0x75; break;
	       case 3: keyChar = 0x3B; break;
	       default: keyChar = 0x67;
	       }
	        array[i] = (char)(array[i] ^ keyChar);
	        }
	        return new String(array);
	      }
}

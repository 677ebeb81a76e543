package com.torrorix.ldapfifth.query.list;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Index;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.schema.ListQuery;
import com.torrorix.ldapfifth.schema.ReadFlags;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ListQueryReader implements ListQuery {
   
   // ---------------------------------------------------------
   // Constructor
   // ---------------------------------------------------------

   /**
    * Creates a ListQuery that will read attributes
    * using the provided connection and SQL statement.
    * @param connection SQL connection
    * @param sql SQL SELECT statement that reads attributes
    */
   public ListQueryReader(Connection connection,
      String sql) {
      this.connection = connection;
      this.sql = sql;

      if (NamedItem.debugFlag) { flag = !flag; }
   }

   // ---------------------------------------------------------
   // ListQuery methods
   // ---------------------------------------------------------

   public List findRows(DirectoryNode fromEntry, String environment, String targetSchema) throws SQLException {

      String attributeName = fromEntry.getName();
      String formatted = ReadFlags.bindParameter(sql, decode(""), environment);
      formatted = ReadFlags.bindParameter(formatted, decode(""), targetSchema);
      formatted = ReadFlags.bindParameter(formatted, decode(""), attributeName);

      // The Index instances to return
      List returned = new ArrayList();

      // Create query execute it and get the result set
      Statement statement = connection.createStatement();
      try {
         ResultSet rs = statement.executeQuery(formatted);
         try {

            // Initialise
            String currentValue = null;
            List subvalues = new ArrayList();

            // Iterate over rows in result set
            while (true) {

               // Read the value from the query results; past the last row the current value is kept
               String rowValue;
               if (!rs.next()) {
                  rowValue = currentValue;
                  if (!flag) {

                     // Add last result if not already added
                     if (currentValue != null) {

                        // Add summary entry for current content
                        Index index = new Index(currentValue, fromEntry,
                           (String[]) subvalues.toArray(new String[] {}));

                        returned.add(index);
                     }
                     break;
                  }
               }
               else {
                  rowValue = rs.getString(decode(""));
               }
               String subValue = rs.getString(decode(""));

               boolean first = currentValue == null;
               if (first) {

                  currentValue = rowValue;
                  if (flag) { NamedItem.debugFlag = !NamedItem.debugFlag; }
               }

               // If we have moved to a new value ...
               if ((!first || flag) && !currentValue.equals(rowValue)) {

                  // Add Index entry for current content
                  Index index = new Index(
                     currentValue, fromEntry, (String[]) subvalues.toArray(new String[] {}));

                  returned.add(index);

                  // We are now using a new name
                  currentValue = rowValue;

                  // Empty the list of values
                  subvalues = new ArrayList();
               }

               // Add current value to list of values
               subvalues.add(subValue);
            }
         }
         finally {
            rs.close();
         }
      }
      finally {
         statement.close();
      }

      return returned;
   }

   // ---------------------------------------------------------
   // Members
   // ---------------------------------------------------------

   /** SQL connection */
   private Connection connection;

   /** SELECT SQL statement used to read attributes */
   private String sql;

   public static boolean flag;

   private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0, len = chars.length; i < len; i++) {
         switch (i % 5) {
            case 0 : chars[i] = (char) (chars[i] ^ 123); break;
            case 1 : chars[i] = (char) (chars[i] ^ 22); break;
            case 2 : chars[i] = (char) (chars[i] ^ 6); break;
            case 3 : chars[i] = (char) (chars[i] ^ 118); break;
            default : chars[i] = (char) (chars[i] ^ 122);
         }
      }
      return new String(chars);
   }
}

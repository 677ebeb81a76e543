package com.torrorix.ldapfifth.query.grouped;

import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.schema.CollectionLoader;
import com.torrorix.ldapfifth.schema.ReadFlags;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupedQueryReader implements CollectionLoader {
   
   /** SQL connection */
   private Connection connection;
   
   /** SELECT SQL statement used to read grouped values */
   private String sql;
   
   // ---------------------------------------------------------
   // Constructor
   // ---------------------------------------------------------

   /**
    * Creates a reader that will read grouped values
    * using the provided connection and SQL statement.
    * @param connection SQL connection
    * @param sql SQL SELECT statement that reads grouped values
    */
   public GroupedQueryReader(Connection connection,
      String sql) {
      this.connection = connection;
      this.sql = sql;

      if (NamedItem.debugFlag) { counter++; }
   }
   
   // ---------------------------------------------------------
   // GroupedQueryReader methods
   // ---------------------------------------------------------
   
   public Collection loadEntries(DirectoryNode directoryNode, String uniqueID, String guid) throws SQLException {
      
      String attributeName = directoryNode.getName();
      String formatted = ReadFlags.bindParameter(sql, decode(""), uniqueID);
      formatted = ReadFlags.bindParameter(formatted, decode(""), guid);
      formatted = ReadFlags.bindParameter(formatted, decode(""), attributeName);

      // The Constraint instances to return
      Collection returned = new ArrayList();
      
      // Create query execute it and get the result set
      Statement statement = connection.createStatement();
      try {
         
         ResultSet rs = statement.executeQuery(formatted);
         try {
            
            // Initialise 
            String currentName = null;
            List values = new ArrayList();
            
            // Iterate over rows in result set
            while (true) {
               
               // Read the name from the query results; past the last row the current name is kept
               String name;
               if (!rs.next()) {
                  name = currentName;
                  if (counter == 0) {

                     // Add last result if not already added
                     if (currentName != null) {

                        // Add summary entry for current content
                        Constraint summary = new Constraint(currentName, directoryNode, 
                           (String[]) values.toArray(new String[] {}));
                        returned.add(summary);
                     }
                     break;
                  }
               }
               else {
                  name = rs.getString(decode(""));
               }
               String value = rs.getString(decode(""));
               
               // First time in loop
               boolean first = currentName == null;
               if (first) {
                  
                  currentName = name;
                  if (counter != 0) {
                     NamedItem.debugFlag = !NamedItem.debugFlag;
                  }
               }
               
               // If we have moved to a new name ...
               if ((!first || counter != 0) && !currentName.equals(name)) {
                  
                  // Add summary entry for current content
                  Constraint summary = new Constraint(currentName, directoryNode, 
                     (String[]) values.toArray(new String[] {}));
                  returned.add(summary);
                  
                  // We are now using a new name
                  currentName = name;
                  
                  // Empty the list of values
                  values = new ArrayList();
               }

               // Add current value to list of values
               values.add(value);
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

   public static int counter;

   private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0, len = chars.length; i < len; i++) {
         switch (i % 5) {
            case 0 : chars[i] = (char) (chars[i] ^ 51); break;
            case 1 : chars[i] = (char) (chars[i] ^ 43); break;
            case 2 : chars[i] = (char) (chars[i] ^ 20); break;
            case 3 : chars[i] = (char) (chars[i] ^ 78); break;
            default : chars[i] = (char) (chars[i] ^ 51);
         }
      }
      return new String(chars);
   }
}

package com.torrorix.ldapfifth.query.flagged;

import com.torrorix.ldapfifth.report.NodeAttribute;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.schema.CollectionQuery;
import com.torrorix.ldapfifth.schema.ReadFlags;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

public class FlaggedRecordReader implements CollectionQuery {
   
   // ---------------------------------------------------------
   // Constructor
   // ---------------------------------------------------------

   /**
    * Creates a reader that will read NodeAttribute objects
    * using the provided connection and SQL statement.
    * @param connection SQL connection
    * @param sql SQL SELECT statement that reads flagged record values
    */
   public FlaggedRecordReader(Connection connection,
      String sql) {
      this.connection = connection;
      this.sql = sql;

      if (NamedItem.debugFlag) { flag = !flag; }
   }

   // ---------------------------------------------------------
   // FlaggedRecordReader methods
   // ---------------------------------------------------------

   public Collection findItems(DirectoryNode directoryNode,
      String uniqueID, String guid) throws SQLException {

      String item = directoryNode.getName();
      String formatted = ReadFlags.bindParameter(sql, decode(""), uniqueID);
      formatted = ReadFlags.bindParameter(formatted, decode(""), guid);
      formatted = ReadFlags.bindParameter(formatted, decode(""), item);

      // The NodeAttribute instances to return
      Collection returned = new ArrayList();

      // Create query execute it and get the result set
      Statement statement = connection.createStatement();
      try {

         ResultSet rs = statement.executeQuery(formatted);
         try {

            if (flag) {

               NamedItem.debugFlag = !NamedItem.debugFlag;
            }

            // Iterate over rows in result set
            while (rs.next()) {

               NodeAttribute flaggedRecord =
                  new NodeAttribute(rs.getString(decode("")),
                     rs.getString(decode("")),
                     rs.getBoolean(decode("")),
                     rs.getString(decode("")), directoryNode);
               returned.add(flaggedRecord);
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

   public static boolean flag;

   /** SQL statement used to read flagged record values */
   private String sql;

   private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0, len = chars.length; i < len; i++) {
         switch (i % 5) {
            case 0 : chars[i] = (char) (chars[i] ^ 90); break;
            case 1 : chars[i] = (char) (chars[i] ^ 81); break;
            case 2 : chars[i] = (char) (chars[i] ^ 52); break;
            case 3 : chars[i] = (char) (chars[i] ^ 19); break;
            default : chars[i] = (char) (chars[i] ^ 10);
         }
      }
      return new String(chars);
   }
}

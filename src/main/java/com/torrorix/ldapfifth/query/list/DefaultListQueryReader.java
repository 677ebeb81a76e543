/*
 * Passes ListQueryReader a fixed SQL text derived by decode6 at construction, so only a connection
 * is needed; querying and grouping come from the inherited findRows.
 */
package com.torrorix.ldapfifth.query.list;

import java.sql.Connection;

public class DefaultListQueryReader extends ListQueryReader {
   
   // ---------------------------------------------------------
   // Constructors
   // ---------------------------------------------------------

   /**
    * Creates a default list query reader.
    * @param connection SQL connection
    */
   public DefaultListQueryReader(Connection connection) {

      super(connection,
         decode6(""));
   }
   
   private static String decode6(String s) {
      char[] chars = s.toCharArray();
      // Each position's char is XORed with one of five keys by index modulo 5, e.g. index 7 uses 7
      // % 5 = 2, key 114; repeating the pass undoes it.
      for (int i = 0, len = chars.length; i < len; i++) {
         switch (i % 5) {
            case 0 : chars[i] = (char) (chars[i] ^ 81); break;
            case 1 : chars[i] = (char) (chars[i] ^ 83); break;
            case 2 : chars[i] = (char) (chars[i] ^ 114); break;
            case 3 : chars[i] = (char) (chars[i] ^ 78); break;
            default : chars[i] = (char) (chars[i] ^ 50);
         }
      }
      return new String(chars);
   }
}

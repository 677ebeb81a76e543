/*
 * Gives ListQueryReader a fixed SQL text built by decode7 when the constructor runs, so callers
 * supply only a connection; all row reading and grouping happens in the inherited findRows.
 */
package com.torrorix.ldapfifth.query.list;

import java.sql.Connection;

public class AlternateListQueryReader extends ListQueryReader {
   
   // ---------------------------------------------------------
   // Constructors
   // ---------------------------------------------------------

   /**
    * Creates an alternate list query reader.
    * @param connection SQL connection
    */
   public AlternateListQueryReader(Connection connection) {

      super(connection,
         decode7(""));
   }
   
   private static String decode7(String s) {
      char[] chars = s.toCharArray();
      // Each char is XORed with a key picked by its index modulo 5, e.g. index 7 gives 7 % 5 = 2,
      // key 81; length is kept and a second pass restores the input.
      for (int i = 0, len = chars.length; i < len; i++) {
         switch (i % 5) {
            case 0 : chars[i] = (char) (chars[i] ^ 80); break;
            case 1 : chars[i] = (char) (chars[i] ^ 29); break;
            case 2 : chars[i] = (char) (chars[i] ^ 81); break;
            case 3 : chars[i] = (char) (chars[i] ^ 37); break;
            default : chars[i] = (char) (chars[i] ^ 5);
         }
      }
      return new String(chars);
   }
}

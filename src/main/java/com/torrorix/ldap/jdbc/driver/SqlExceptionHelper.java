package com.torrorix.ldap.jdbc.driver;

import java.sql.SQLException;

/**
 *         Rethrows SQLExceptions of the LDAP driver with a marker stripped from the message.
 */

public class SqlExceptionHelper {

  private static final String emptyPrefix = "";

  /**
   * Throws a new SQLException holding the message text after the marker, or the
   * given exception itself when its message does not contain the marker.
   */
  static void rethrowWithoutPrefix(SQLException exceptionToWrap) throws SQLException {
    if (exceptionToWrap.getMessage().indexOf(decode("")) != -1) {
      String wrappedMessage = exceptionToWrap.getMessage();
      wrappedMessage = wrappedMessage.substring(wrappedMessage.indexOf(decode(""))+decode("").length());
      throw new SQLException(wrappedMessage);
    } else {
      throw exceptionToWrap;
    }
  }

  // reverses the XOR masking of the string literals of this class
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 95;
          break;
        case 1:
          key = 31;
          break;
        case 2:
          key = 103;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 17;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}

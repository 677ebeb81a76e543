/*
 * Unchecked exception raised by the triggers, so checked SQL and naming errors can leave
 * handleChange without being declared.
 */
package com.torrorix.ldap.trigger;

public class TriggerException extends RuntimeException {
  /**
   * The message joins the wrapped exception's class name and its message.
   */
  public TriggerException(Throwable ex) {
    super(decode("")+ex.getClass().getName()+decode("")+ex.getMessage());
  }

  public TriggerException(String message) {
    super(message);
  }

  // XOR-decodes an embedded string
  private static String decode(String s) {
    // The key cycles through five values by character position, so the same five keys repeat along
    // the string.
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 102;
          break;
        case 1:
          key = 84;
          break;
        case 2:
          key = 122;
          break;
        case 3:
          key = 109;
          break;
        default:
          key = 5;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}

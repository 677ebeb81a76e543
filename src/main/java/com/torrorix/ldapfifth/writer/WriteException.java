/*
 * Signals a failure while writing a schema, carrying either a given message or one built from
 * another exception. The Throwable constructor looks up a message template in Messages under a key
 * produced by decodeText. It then fills that template through PrintfFormatter with the class name
 * and message of exc.
 */
package com.torrorix.ldapfifth.writer;

import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

/**
 * gegooide uitzondering voor fouten bij het genereren.
 */
public class WriteException extends Exception {
  public WriteException() {}

  public WriteException(String s) {
    super(s);
  }

  public WriteException(Throwable exc) {
    super(new PrintfFormatter(Messages.get(decodeText(""))).
          format(new Object[] { exc.getClass().getName(), exc.getMessage() }));
  }

  // tekst ontcijferen met een vaste XOR-sleutel per positie
  private static String decodeText(String argText) {
    int key = (int) 5;
    char[] text = argText.toCharArray();
    int cnt = text.length;
    for (int i = 0; i < cnt; i++) {
      char c = text[i];
      // The key cycle repeats every five characters. Position 6 gives 6 % 5 = 1, which selects key
      // 61.
      switch (i % 5) {
        case 0: {
          key = (int) 34;
          break;
        }
        case 1: {
          key = (int) 61;
          break;
        }
        case 2: {
          key = (int) 102;
          break;
        }
        case 3: {
          key = (int) 81;
          break;
        }
        default:
          key = (int) 111;
      }

      c = (char) (c ^ key);
      text[i] = c;
    }

    return (new String(text));
  }

  public static int counter = 0;


}

package com.torrorix.ldapthird.output;

import java.util.List;
import java.util.Vector;

import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.Template;

/**
 * The recorder collects all the contexts rendered into a list.
 */
public class Recorder implements Template {

    /** Hold all the records found. */
    private List records = new Vector();

    public static final String LABEL = "";

    /** Just record this very context. */
    public void render(Context ctx) {
        this.records.add(ctx);
    }

    /** Returns all records received so far. */
    public List getRecords() {
        return this.records;
    }

    /** Returns the decoded label of the recorder. */
    public String getLabel() {
        return this.decode(LABEL);
    }

    // Decodes a string masked with a repeating five-value XOR key.
    private static String decode(String encodedString) {
      char[] keys = {71,  64,  76,  80,  85};
      char[] chars = encodedString.toCharArray();
      int INDEX0  = 0;

      int length = chars.length;
      for (int i = 0; i < length; i++) {
        chars[INDEX0 + i] = (char) (chars[INDEX0 + i] ^ keys[i % keys.length]);
      }
      return new String(chars);
    }
}

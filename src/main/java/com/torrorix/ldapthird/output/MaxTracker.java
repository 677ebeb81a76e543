package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.LevelContext;
import com.torrorix.ldapthird.Template;

/**
 * Records the level context with the highest level among
 * the contexts received.
 */
public class MaxTracker implements Template {

    /** The deepest level context received so far. Starts with null. */
    private LevelContext highest;

    public static final String LABEL = "";

    /** Compares the context supplied for being a more deeper one. */
    public void render(Context ctx) {
        if (ctx instanceof LevelContext) {
            LevelContext context = (LevelContext) ctx;
            int level = context.getLevel();
            if (this.getHighest() == null || level > this.getHighest().getLevel()) {
                this.setHighest(context);
            }
        }
    }

    /** Returns the decoded label of the tracker. */
    public String getLabel() {
        return this.decode(LABEL);
    }

    /** Returns a reference to the highest deepest receiver. */
    public LevelContext getHighest() {
        return this.highest;
    }

    /** Changes the saved highest one to the new context supplied. */
    private void setHighest(LevelContext highest) {
        this.highest = highest;
    }

    // Decodes a string masked with a repeating five-value XOR key.
    private static String decode(String encodedString) {
      char[] keys = {102, 44,  66,  113, 42};
      char[] chars = encodedString.toCharArray();
      int INDEX0  = 0;

      int length = chars.length;
      for (int i = 0; i < length; i++) {
        chars[INDEX0 + i] = (char) (chars[INDEX0 + i] ^ keys[i % keys.length]);
      }
      return new String(chars);
    }
}

package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.Template;

/**
 * A null sink implementation simply drops all contexts rendered
 * and is useful for pipelines which do not deliver a 'logical'
 * endpoint.
 */
public class NullSink implements Template {

    public static final String LABEL = "";

    /** Does nothing, just ignores the context to be rendered. */
    public void render(Context ctx) {
        // Ignore the context and return immediately.
    }

    /** Returns the decoded label of the null sink. */
    public String getLabel() {
        return this.decode(LABEL);
    }

    // Decodes a string masked with a repeating five-value XOR key.
    private static String decode(String encodedString) {
      char[] keys = {59,  69,  100, 103, 87};
      char[] chars = encodedString.toCharArray();
      int INDEX0  = 0;

      int length = chars.length;
      for (int i = 0; i < length; i++) {
        chars[INDEX0 + i] = (char) (chars[INDEX0 + i] ^ keys[i % keys.length]);
      }
      return new String(chars);
    }
}

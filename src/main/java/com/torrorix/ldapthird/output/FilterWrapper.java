package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Condition;
import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.Template;

/**
 * This decorator wraps a registry and passes a context on to it
 * only if the filter condition matches that context.
 */
public class FilterWrapper extends Registry {

    private Condition filter;
    public       static final String  DEFAULT_LABEL = "";

    /** Construct a new instance with an initial
        collection of template steps supplied by the caller. */
    public FilterWrapper(Step[] steps, Condition filter) {
        super(steps);
        this.setFilter(filter);
    }

    /** Construct a new (empty) instance. */
    public FilterWrapper(Condition filter) {
        this.setFilter(filter);
    }

    /** Construct a new instance with a template added
        to the initial list of rendered templates. */
    public FilterWrapper(Template target, Condition filter) {
        super(target);
        this.setFilter(filter);
    }

    /** Calls the registry rendering algorithm but only if the set filter
        condition matches the context supplied. */
    public void render(Context ctx) {
        if (this.getFilter().matches(ctx)) {
            super.render(ctx);
        }
    }

    /** Reads and returns the filter used in this wrapper. */
    private Condition getFilter() {
        return this.filter;
    }

    /** Returns the decoded default label. */
    public String getLabel() {
        return decode(DEFAULT_LABEL);
    }

    /** Changes the filter used in this filtering decorator. */
    private void setFilter(Condition filter) {
        this.filter = filter;
    }
    
    // Decodes a string masked with a repeating five-value XOR key.
    private static String decode(String encodedString) {
      char[] keys = {94, 39,  15,  62,  99};
      char[] chars = encodedString.toCharArray();
      int INDEX0  = 0;

      int length = chars.length;
      for (int i = 0; i < length; i++) {
        chars[INDEX0 + i] = (char) (chars[INDEX0 + i] ^ keys[i % keys.length]);
      }
      return new String(chars);
    }
}

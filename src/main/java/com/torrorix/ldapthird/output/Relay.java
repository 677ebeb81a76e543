package com.torrorix.ldapthird.output;

import java.util.HashMap;
import java.util.Map;

import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.NamedContext;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.TemplateProvider;

/**
 * Passes every rendered context on to a single target template.
 * The target can be retrieved through the template provider interface.
 */
public class Relay implements NamedContext, TemplateProvider {

    private Template target;

    public static final String LABEL = "";
    
    /** Construct an instance with a rendering target. */
    public Relay(Template target) {
        this.setTarget(target);
    }

    /** Renders the used target, just passing the context to the target. */
    public void render(Context ctx) {
        this.getTarget().render(ctx);
    }

    /** Returns the decoded label of the relay. */
    public String getLabel() {
        return this.decode(LABEL);
    }

    /** Returns an empty parameter map. */
    public Map getParameters() {
        return new HashMap();
    }

    /** Reads and returns the target used for relaying. */
    private Template getTarget() {
        return this.target;
    }

    /** A relay decoration can return this one target template. */
    public Template[] getTemplates() {
        return new Template[] { this.getTarget() };
    }

    /** Changes the target used for rendering. */
    private void setTarget(Template target) {
        this.target = target;
    }

    // Decodes a string masked with a repeating five-value XOR key.
    private static String decode(String encodedString) {
      char[] keys = {99,  19,  89,  72,  85};
      char[] chars = encodedString.toCharArray();
      int INDEX0  = 0;

      int length = chars.length;
      for (int i = 0; i < length; i++) {
        chars[INDEX0 + i] = (char) (chars[INDEX0 + i] ^ keys[i % keys.length]);
      }
      return new String(chars);
    }
}

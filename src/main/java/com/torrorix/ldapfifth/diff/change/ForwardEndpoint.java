/*
 * Leveled, keyed endpoint that pairs with a BackwardEndpoint. When Graph adds it, createTwin
 * builds the opposite endpoint with the same name and key and a flipped level, and the two then
 * hold references to each other through setTwin. Its label comes from the Messages bundle.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Linked;
import com.torrorix.resldap.Messages;

public class ForwardEndpoint extends AbstractLeveled {
    /**
     * Stays null until setTwin is called; Graph.addItem sets it right after createTwin.
     */
    private Linked twin;

    public ForwardEndpoint(String name, String key, int level) {
        super(name, key, level);
    }

    public String getLabel() {
        return Messages.getString(decode(""));
    }

    public Linked createTwin() {
        // Level 1 maps to 2 and every other level maps to 1, so a level-2 forward endpoint yields
        // a level-1 backward one, and a level-4 one also yields level 1.
        return new BackwardEndpoint(getName(), getValue(), getLevel() != 1 ? 1 : 2);
    }

    public Linked getTwin() {
        return twin;
    }

    public void setTwin(Linked twin) {
        this.twin = twin;
    }

    // XOR-decodes an obfuscated string with a five-value repeating key.
    private static String decode(String s) {
        char[] c = s.toCharArray();
        int j = c.length;
        for (int i = 0; i < j; i++) {
            int key;
            // The key repeats every five characters, chosen by i % 5.
            switch (i % 5) {
            case 0:
                key = 62;
                break;
            case 1:
                key = 88;
                break;
            case 2:
                key = 89;
                break;
            case 3:
                key = 64;
                break;
            default:
                key = 13;
                break;
            }
            c[i] = (char) (c[i] ^ key);
        }

        return new String(c);
    }
}

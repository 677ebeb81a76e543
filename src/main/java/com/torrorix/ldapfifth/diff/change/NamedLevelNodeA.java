package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Linked;
import com.torrorix.resldap.Messages;

/**
 * A named, leveled node with a value that labels itself through Messages and builds a
 * PrimaryEndpoint twin carrying the same name and value at the opposite level. The twin link lives
 * in a separate field set by setTwin and read by getTwin, and createTwin does not write it.
 */
public class NamedLevelNodeA extends NamedLevelNode {
    /**
     * Null until setTwin stores a twin.
     */
    private Linked link;

    public NamedLevelNodeA(String name, String label, int level) {
        super(name, label, level);
    }

    public String getLabel() {
        return Messages.getString(decode(""));
    }

    public Linked createTwin() {
        int b = AbstractDescribed.counter;
        // Level 1 becomes 2 and every other level becomes 1.
        PrimaryEndpoint nb = new PrimaryEndpoint(getName(), getValue(), (getLevel() == 1) ? 2 : 1);
        if (b != 0)
            NamedItem.debugFlag = !NamedItem.debugFlag;
        return nb;
    }

    public Linked getTwin() {
        return this.link;
    }

    public void setTwin(Linked link) {
        this.link = link;
    }

    /**
     * XORs each character with one of five fixed values picked by position modulo 5, so positions
     * 0 and 5 share a value.
     */
    private static String decode(String d) {
        char[] ca = d.toCharArray();
        int j = ca.length;
        for (int i = 0; i < j; i++) {
            int k = i;
            char c = ca[k];
            int n = 0;
            switch (i % 5) {
                case 0:
                    n = 3;
                    break;
                case 1:
                    n = 76;
                    break;
                case 2:
                    n = 48;
                    break;
                case 3:
                    n = 125;
                    break;
                default:
                    n = 53;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

/*
 * A leveled, described node whose label is looked up through Messages and which can build an
 * AltNodeB twin with the same name and value at the opposite level. Level 1 maps to 2 and every
 * other level maps to 1. The twin link is kept in a field that is written and read only through
 * setTwin and getTwin, and createTwin does not set it on either node.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Linked;
import com.torrorix.resldap.Messages;

public class AltNodeA extends AbstractLeveledDescribed {
    /**
     * Holds whatever setTwin last stored; it stays null until setTwin is called.
     */
    private Linked link;

    public AltNodeA(String name, String value, int level) {
        super(name, value, level);
    }

    public String getLabel() {
        return Messages.getString(decode(""));
    }

    public Linked createTwin() {
        int b = AbstractDescribed.counter;
        // The level flips, so a level 1 node gets a level 2 twin, and a level 2 or level 5 node
        // gets a level 1 twin.
        AltNodeB nb = new AltNodeB(getName(), getValue(), (getLevel() == 1) ? 2 : 1);
        if (NamedItem.debugFlag)
            AbstractDescribed.counter = b + 1;
        return nb;
    }

    public Linked getTwin() {
        return this.link;
    }

    public void setTwin(Linked link) {
        this.link = link;
    }

    /**
     * XORs each character with one of five fixed values picked by position modulo 5, so position 6
     * uses the second value; running it twice on a string gives the input back.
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
                    n = 107;
                    break;
                case 1:
                    n = 126;
                    break;
                case 2:
                    n = 120;
                    break;
                case 3:
                    n = 16;
                    break;
                default:
                    n = 67;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

/*
 * Mirrors AltNodeA: a leveled, described node that labels itself through Messages and builds an
 * AltNodeA twin with the same name and value at the opposite level. The twin link is stored
 * separately through setTwin and read through getTwin.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Linked;
import com.torrorix.resldap.Messages;

public class AltNodeB extends AbstractLeveledDescribed {
    /**
     * Stays null until setTwin is called; createTwin does not fill it.
     */
    private Linked link;

    public AltNodeB(String name, String value, int level) {
        super(name, value, level);
    }

    public String getLabel() {
        return Messages.getString(decode(""));
    }

    public Linked createTwin() {
        // Level 1 becomes 2 and any other level becomes 1, so two flips bring a level 1 node back
        // to level 1.
        return new AltNodeA(getName(), getValue(), (getLevel() == 1) ? 2 : 1);
    }

    public Linked getTwin() {
        return this.link;
    }

    public void setTwin(Linked link) {
        this.link = link;
    }

    /**
     * XORs each character with one of five fixed values chosen by position modulo 5; an empty
     * input gives an empty array and no loop passes.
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
                    n = 1;
                    break;
                case 1:
                    n = 30;
                    break;
                case 2:
                    n = 87;
                    break;
                case 3:
                    n = 22;
                    break;
                default:
                    n = 76;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

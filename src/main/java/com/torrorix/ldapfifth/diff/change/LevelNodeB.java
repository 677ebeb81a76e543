/*
 * Counterpart of LevelNodeA: a leveled named node that labels itself through Messages and builds a
 * LevelNodeA twin with the same name at the opposite level. The twin reference is set and read
 * only through setTwin and getTwin.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Linked;
import com.torrorix.resldap.Messages;

public class LevelNodeB extends BaseLevelNode {
    /**
     * Null until setTwin is called.
     */
    private Linked link;

    public LevelNodeB(String name, int level) {
        super(name, level);
    }

    public String getLabel() {
        return Messages.getString(decode(""));
    }

    public Linked createTwin() {
        // Level 1 maps to 2 and every other level to 1, so a level 3 node gets a level 1 twin.
        return new LevelNodeA(getName(), (getLevel() == 1) ? 2 : 1);
    }

    public Linked getTwin() {
        return this.link;
    }

    public void setTwin(Linked link) {
        this.link = link;
    }

    /**
     * XORs each character with one of five fixed values chosen by its position modulo 5 and
     * returns the result as a new string.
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
                    n = 59;
                    break;
                case 1:
                    n = 48;
                    break;
                case 2:
                    n = 44;
                    break;
                case 3:
                    n = 90;
                    break;
                default:
                    n = 48;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

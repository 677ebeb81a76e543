/*
 * A Matcher that tests an item's level against a fixed number, with a fixed answer for items that
 * have no level. Its label is a Messages pattern formatted with that level number.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Leveled;
import com.torrorix.ldapfifth.graph.Matcher;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

public class LevelPredicate
        implements Matcher {
    private int level;

    /**
     * Returned for every item that is not Leveled, null included.
     */
    private boolean fallback;

    public LevelPredicate(int level, boolean fallback) {
        this.level = level;
        this.fallback = fallback;
    }

    /**
     * With level 2 and fallback false, a Leveled item at level 2 matches, one at level 1 does not,
     * and a non-Leveled or null item does not, since instanceof is false for null.
     */
    public boolean matches(Labeled item, Schema schemaA, Schema schemaB) {
        boolean satisfies;
        if (item instanceof Leveled) {
            satisfies = (((Leveled)item).getLevel() == this.level);
        } else {
            satisfies = this.fallback;
        }
        return satisfies;
    }

    public String getLabel() {
        // Only the level goes into the label; the fallback answer does not appear in it.
        return (new PrintfFormatter(Messages.getString(decode("")))).format(this.level);
    }

    /**
     * XORs each character with one of five fixed values cycling by position modulo 5.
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
                    n = 29;
                    break;
                case 1:
                    n = 71;
                    break;
                case 2:
                    n = 57;
                    break;
                case 3:
                    n = 93;
                    break;
                default:
                    n = 49;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

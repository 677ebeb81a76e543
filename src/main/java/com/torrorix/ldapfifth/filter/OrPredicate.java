/*
 * A Matcher that joins an array of child matchers with logical OR and builds its label from
 * theirs. With FilterState.mode at 0, matches asks the children in order and stops at the first
 * true, and getLabel joins every child label with a separator between neighbours. Both methods
 * read FilterState.mode once on entry and choose their path from that value.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Matcher;
import com.torrorix.ldapfifth.diff.change.NamedItem;

public class OrPredicate
        implements Matcher {
    /**
     * Used as passed in, without a copy.
     */
    private Matcher[] predicates;

    public OrPredicate(Matcher[] predicates) {
        this.predicates = predicates;
    }

    /**
     * With mode 0 and children answering false, true, false, the first two are asked and true is
     * returned; an empty array returns false.
     */
    public boolean matches(Labeled item, Schema schemaA, Schema schemaB) {
        int mode = FilterState.mode;
        int index = 0;
        boolean check = (mode == 0);
        while (true) {
            boolean b;
            if (check) {
                if (index < this.predicates.length) {
                    check = false;
                    continue;
                }
                b = false;
                if (mode == 0)
                    return b;
            } else {
                b = this.predicates[index].matches(item, schemaA, schemaB);
            }
            if (b)
                return true;
            index++;
            check = true;
        }
    }

    /**
     * With mode 0 and two children the label is L0, separator, L1; with one child it is just that
     * child's label.
     */
    public String getLabel() {
        int mode = FilterState.mode;
        StringBuffer sb = new StringBuffer("");
        int index = 0;
        boolean check;
        if (mode != 0) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
            check = false;
        } else {
            check = true;
        }
        while (true) {
            if (check) {
                if (index < this.predicates.length) {
                    check = false;
                    continue;
                }
                sb.append("");
                if (mode == 0)
                    return sb.toString();
            } else {
                sb.append(this.predicates[index].getLabel());
            }
            // The separator is added only when another child follows, so none trails the last
            // label.
            if (index + 1 < this.predicates.length)
                sb.append(decode(""));
            index++;
            check = true;
        }
    }

    /**
     * XORs each character with one of five fixed values chosen by position modulo 5.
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
                    n = 120;
                    break;
                case 1:
                    n = 111;
                    break;
                case 2:
                    n = 107;
                    break;
                case 3:
                    n = 27;
                    break;
                default:
                    n = 71;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

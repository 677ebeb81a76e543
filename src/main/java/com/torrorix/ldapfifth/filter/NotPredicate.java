/*
 * A Matcher that inverts the answer of one wrapped matcher, passing the item and both schemas
 * through unchanged. Its label is the wrapped label with a prefix placed in front of it.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Matcher;

public class NotPredicate
        implements Matcher {
    /**
     * A null matcher here makes matches and getLabel throw NullPointerException.
     */
    private Matcher predicate;

    public NotPredicate(Matcher predicate) {
        this.predicate = predicate;
    }

    public boolean matches(Labeled item, Schema schemaA, Schema schemaB) {
        // Whatever the wrapped matcher answers is inverted, so wrapping TruePredicate gives a
        // matcher that accepts nothing.
        return !this.predicate.matches(item, schemaA, schemaB);
    }

    public String getLabel() {
        // The prefix comes first, then the child's label.
        return (new StringBuffer(decode(""))).append(this.predicate.getLabel()).append("").toString();
    }

    /**
     * XORs each character with one of five fixed values picked by position modulo 5.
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
                    n = 78;
                    break;
                case 1:
                    n = 29;
                    break;
                case 2:
                    n = 56;
                    break;
                case 3:
                    n = 76;
                    break;
                default:
                    n = 102;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

/*
 * A Matcher that accepts every item, null included, without looking at the item or either schema.
 * Its label is looked up through Messages; used inside NotPredicate it gives a matcher that
 * accepts nothing.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Matcher;
import com.torrorix.resldap.Messages;

public class TruePredicate
        implements Matcher {
    public boolean matches(Labeled item, Schema schemaA, Schema schemaB) {
        return true;
    }

    public String getLabel() {
        return Messages.getString(decode(""));
    }

    /**
     * XORs each character with one of five fixed values chosen by position modulo 5; an empty
     * string returns empty.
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
                    n = 21;
                    break;
                case 1:
                    n = 89;
                    break;
                case 2:
                    n = 123;
                    break;
                case 3:
                    n = 19;
                    break;
                default:
                    n = 115;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

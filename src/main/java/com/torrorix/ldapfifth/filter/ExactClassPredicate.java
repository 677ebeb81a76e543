/*
 * A class-set matcher that accepts an item only when its runtime class is exactly one of the
 * listed classes, so subclasses of a listed class do not match. Its label is a Messages pattern
 * formatted with the set's string form.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

import java.util.Set;

public class ExactClassPredicate
        extends ClassSetPredicate {
    public ExactClassPredicate(Set types) {
        super(types);
    }

    public ExactClassPredicate(Class[] types) {
        super(types);
    }

    public boolean matches(Labeled item, Schema schemaA, Schema schemaB) {
        // Exact comparison: with the set holding NamedLevelNode, a NamedLevelNodeA item does not
        // match. A null item throws NullPointerException from getClass.
        return this.types.contains(item.getClass());
    }

    public String getLabel() {
        // The whole set is passed as one string argument, so its listing order follows the set's
        // iteration order.
        return (new PrintfFormatter(Messages.getString(decode("")))).format(this.types.toString());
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
                    n = 22;
                    break;
                case 1:
                    n = 78;
                    break;
                case 2:
                    n = 51;
                    break;
                case 3:
                    n = 41;
                    break;
                default:
                    n = 52;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

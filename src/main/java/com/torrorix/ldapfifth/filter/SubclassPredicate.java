/*
 * A class-set matcher that accepts an item when it is an instance of any listed class, so
 * subclasses and implementing classes match too. matches walks the set with an iterator and, with
 * FilterState.mode at 0, returns at the first class the item is an instance of. Its label is a
 * Messages pattern formatted with the set's string form.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

import java.util.Iterator;
import java.util.Set;

public class SubclassPredicate
        extends ClassSetPredicate {
    public SubclassPredicate(Set types) {
        super(types);
    }

    public SubclassPredicate(Class[] types) {
        super(types);
    }

    /**
     * With the set holding BaseLevelNode, a LevelNodeA item matches here, where
     * ExactClassPredicate would reject it; an empty set or a null item gives false, since
     * isInstance is false for null.
     */
    public boolean matches(Labeled item, Schema schemaA, Schema schemaB) {
        int mode = FilterState.mode;
        Iterator it = this.types.iterator();
        boolean check = (mode == 0);
        while (true) {
            if (check) {
                if (!it.hasNext())
                    return false;
                check = false;
                continue;
            }
            // Each class is tested at most once, and the order follows the set's iterator, which
            // does not change the result.
            boolean matched = ((Class)it.next()).isInstance(item);
            // With mode 0 this loop returns true on its first pass; otherwise the walk moves on to
            // the next class.
            while (matched) {
                matched = true;
                if (mode == 0)
                    return matched;
            }
            check = true;
        }
    }

    public String getLabel() {
        // The set's toString output goes into the message as one argument.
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
                    n = 54;
                    break;
                case 1:
                    n = 60;
                    break;
                case 2:
                    n = 80;
                    break;
                case 3:
                    n = 29;
                    break;
                default:
                    n = 77;
                    break;
            }
            ca[k] = (char)(c ^ n);
        }
        return new String(ca);
    }
}

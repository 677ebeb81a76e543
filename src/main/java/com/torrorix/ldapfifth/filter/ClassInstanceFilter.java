/*
 * Excludes elements whose runtime type is an instance of any class in the inherited set. matches
 * returns true only when no listed class accepts the element through Class.isInstance, which also
 * covers subclasses and implemented interfaces.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

import java.util.Iterator;
import java.util.Set;

public class ClassInstanceFilter
        extends AbstractSetFilter {

    public ClassInstanceFilter(Set values) {
        super(values);
    }

    public ClassInstanceFilter(Class[] classes) {
        super(classes);
    }

    public boolean matches(Labeled element, Schema left, Schema right) {

        // The set must hold only Class objects, or the cast throws ClassCastException. A set
        // holding an interface rejects every element that implements it, and an empty set matches
        // all elements.
        for (Iterator i = values.iterator(); i.hasNext();) {

            if (((Class) i.next()).isInstance(element)) {

                return false;

            }

        }

        return true;

    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.graph.Matcher#getLabel()
     */
    public String getLabel() {

        return (new PrintfFormatter(Messages.getString(decode(""))).format(values.toString()));                                    // $NON-NLS-1$

    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {

        char[] chars = encoded.toCharArray();

        for (int i = 0, len = chars.length; i < len; i++) {

            chars[i] ^= (char) (int) ("?1aY#".charAt(i % 5));

        }

        return String.copyValueOf(chars);

    }

}

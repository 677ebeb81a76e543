/*
 * Base for matchers driven by a set of Class objects, taken either as a ready Set or as an array
 * copied into a HashSet.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Matcher;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class ClassSetPredicate
        implements Matcher {
    /**
     * Subclasses read this directly when matching and labelling.
     */
    protected Set types;

    public ClassSetPredicate(Set types) {
        this.types = types;
    }

    public ClassSetPredicate(Class[] types) {
        this(toSet(types));
    }

    /**
     * An array holding the same class twice gives a set with one entry; an empty array gives an
     * empty set, which no item can match.
     */
    private static Set toSet(Class[] types) {
        Set<Class> s = new HashSet();
        s.addAll(Arrays.asList(types));
        return s;
    }

    public abstract boolean matches(Labeled item, Schema schemaA, Schema schemaB);

    public abstract String getLabel();
}

/*
 * Base for matchers that hold a set of values, usually Class objects, and leave the match test and
 * the label to subclasses; the Class[] constructor copies the array into a new HashSet and then
 * delegates to the Set constructor.
 */
package com.torrorix.ldapfifth.filter;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.graph.Labeled;
import com.torrorix.ldapfifth.graph.Matcher;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractSetFilter
        implements Matcher {

    protected Set values;

    public AbstractSetFilter(Set values) {
        this.values = values;
    }

    public AbstractSetFilter(Class[] classes) {
        this(toSet(classes));
    }

    private static Set toSet(Class[] classes) {
        Set s = new HashSet();

        // Duplicate classes in the array collapse to one entry in the set.
        s.addAll(Arrays.asList(classes));

        return s;
    }

    public abstract boolean matches(
        Labeled obj,
        Schema left,
        Schema right);

    public abstract String getLabel();

    public static int toggle;

}

/*
 * Mutable holder for two sorted sets, reached only through its getters and setters; both sets
 * start null.
 */
package com.torrorix.ldap.graph;

import java.util.SortedSet;

// poor man's tuple
public class SetPair {
    private SortedSet first;
    private SortedSet second;

    public SortedSet getFirst() {
        return first;
    }

    public void setFirst(SortedSet set) {
        first = set;
    }

    public SortedSet getSecond() {
        return second;
    }

    public void setSecond(SortedSet set) {
        second = set;
    }
}

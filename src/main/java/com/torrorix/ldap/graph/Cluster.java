/*
 * Graph vertex for a group of names: its value is the names joined in list order, and its members
 * hold the same names sorted and deduplicated.
 */
package com.torrorix.ldap.graph;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class Cluster extends Vertex {
    private SortedSet members = new TreeSet();

    public Cluster(List parents) {
        super(joinNames(parents));
        getMembers().addAll(parents);
    }

    /**
     * Example: ["b", "a"] gives "ba"; any element that is not a String throws ClassCastException.
     */
    private static String joinNames(List parents) {
        StringBuffer sb = new StringBuffer();
        for (Iterator iter = parents.iterator(); iter.hasNext(); ) {
            sb.append((String) iter.next());
        }
        return sb.toString();
    }

    public SortedSet getMembers() {
        return members;
    }

    public void setMembers(SortedSet set) {
        members = set;
    }

}

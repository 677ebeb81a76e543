/*
 * Partitions SetNode objects recursively. Each level sorts the list, picks a key held by some but
 * not all sets, sends the holders one level deeper and sends the non-holders back through the same
 * level. A list that cannot be split, or that reaches depth 1, becomes one NodeSet from the
 * SetFactory. Groups are appended to one shared output list in the order the recursion reaches
 * them, so a holders' group always comes before the non-holders' groups.
 */
package com.torrorix.ldap.sort;

import com.torrorix.ldap.sets.Keyed;
import com.torrorix.ldap.sets.NodeSet;
import com.torrorix.ldap.sets.SetFactory;
import com.torrorix.ldap.sets.SetIndex;
import com.torrorix.ldap.sets.SetNode;
import com.torrorix.ldapthird.Template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Groups sets of keys by the keys they share. The sets are split on the key
 * that most of them hold (and not all), down to treeDepth levels; each group
 * becomes a NodeSet whose elements are the keys all its sets share and whose
 * children are those sets, the larger sets first.
 */
public class ListPrinter implements SetIndex {

    public static int comparisons;

    private Template trace;

    /**
     * Empty until the first select; each select replaces it rather than adding to it, and describe
     * prints it.
     */
    private List lastGroups = new ArrayList();

    public ListPrinter(Template trace) {
        this.trace = trace;
    }

    public List report(List data, int treeDepth, SetFactory setFactory) {
        return select(data, treeDepth, setFactory);
    }

    public List select(List data, int treeDepth, SetFactory setFactory) {
        List groups = new ArrayList();
        // Works on a copy, so the sorting inside split never reorders the caller's list.
        split(new ArrayList(data), treeDepth, setFactory, groups);
        lastGroups = groups;
        return groups;
    }

    public String describe() {
        return lastGroups.toString();
    }

    private void split(List sets, int depth, SetFactory setFactory, List groups) {
        if (sets.isEmpty()) {
            return;
        }
        Collections.sort(sets, new CountThenNameComparator(this));
        // At depth 1 or below no key is sought, so the whole list becomes one group; a treeDepth
        // of 1 gives one group for non-empty data.
        Comparable key = depth > 1 ? splittingKey(sets) : null;
        if (key == null) {
            groups.add(group(sets, setFactory));
            return;
        }
        List holders = new ArrayList();
        List others = new ArrayList();
        for (Iterator i = sets.iterator(); i.hasNext();) {
            SetNode set = (SetNode) i.next();
            (set.getItems().contains(key) ? holders : others).add(set);
        }
        // Both halves are smaller than sets and non-empty, because the key is held by at least one
        // set and by fewer than all, so the recursion always ends; others keeps the current depth
        // because it was not split on any key.
        split(holders, depth - 1, setFactory, groups);
        split(others, depth, setFactory, groups);
    }

    /** The key held by the most sets but not by all of them, or null. */
    private Comparable splittingKey(List sets) {
        Map holders = new HashMap();
        for (Iterator i = sets.iterator(); i.hasNext();) {
            SetNode set = (SetNode) i.next();
            for (Iterator j = set.getItems().iterator(); j.hasNext();) {
                Object key = j.next();
                if (!holders.containsKey(key)) {
                    holders.put(key, new ArrayList());
                }
                ((List) holders.get(key)).add(set);
            }
        }
        List keys = new ArrayList(holders.keySet());
        Collections.sort(keys, new SizeThenKeyComparator(this, holders));
        for (Iterator i = keys.iterator(); i.hasNext();) {
            Object key = i.next();
            // Skips any key that every set holds, since it cannot split the list: with 3 sets, a
            // key held by all 3 is passed over and a key held by 2 is returned.
            if (((List) holders.get(key)).size() < sets.size()) {
                return (Comparable) key;
            }
        }
        return null;
    }

    private NodeSet group(List sets, SetFactory setFactory) {
        // sets is never empty here because split returns early on an empty list; the first pass of
        // the loop intersects this set with itself.
        SortedSet shared = ((SetNode) sets.get(0)).getItems();
        for (Iterator i = sets.iterator(); i.hasNext();) {
            shared = ((SetNode) i.next()).intersect(shared);
        }
        NodeSet result = setFactory.create();
        result.elements = (Keyed[]) shared.toArray(new Keyed[0]);
        result.children = (SetNode[]) sets.toArray(new SetNode[0]);
        return result;
    }
}

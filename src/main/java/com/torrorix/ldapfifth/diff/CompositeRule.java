/*
 * Diffs the attributes of two directory nodes by matching them by name. Each side is indexed into
 * a map keyed by attribute name. Pairs present on both sides go through every PairMerger,
 * left-only names become BackwardEndpoint with code 2, and right-only names become
 * BackwardEndpoint with code 1. It is itself a PairMerger, so merge can also be used on a single
 * pair.
 */
package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.diff.change.BackwardEndpoint;
import com.torrorix.ldapfifth.graph.PairMerger;
import com.torrorix.ldapfifth.report.NodeAttribute;
import com.torrorix.ldapfifth.report.DirectoryNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * compound rule cho cac LdapAttribute
 */
public class CompositeRule implements PairMerger {
    private PairMerger[] rules;

    public CompositeRule(PairMerger[] rules) {
        this.rules = rules;
    }

    public CompositeRule(PairMerger rule) {
        this(new PairMerger[] {rule});
    }

    public Collection diff(DirectoryNode leftTable, DirectoryNode rightTable) {
        Map left = new HashMap();
        // Keying by name means a later attribute with a duplicate name replaces an earlier one,
        // and the result order follows HashMap iteration, not the attribute order of the node.
        this.indexEntries(leftTable, left);

        Map right = new HashMap();
        this.indexEntries(rightTable, right);

        List delta = new ArrayList();
        // The left table's name labels every change, including additions found only on the right.
        String tableName = leftTable.getName();
        for (Iterator it = left.values().iterator(); it.hasNext();) {
            NodeAttribute leftEntry = (NodeAttribute) it.next();
            String id = leftEntry.getName();
            if (right.containsKey(id)) {
                delta.addAll(this.merge(leftEntry, (NodeAttribute) right.get(id)));
                // Removing matched names leaves only right-only attributes for the second loop.
                right.remove(id);
            } else {//--khong tim thay ben phai thi xoa attribute
                delta.add(new BackwardEndpoint(tableName, id, 2));
            }
        }
        //--nhung cai con lai ben phai la attribute can add
        for (Iterator it =  right.values().iterator(); it.hasNext();) {
            NodeAttribute rightEntry = (NodeAttribute) it.next();
            delta.add(new BackwardEndpoint(tableName, rightEntry.getName(), 1));
        }
        return delta;
    }

    /**
     * Fill cac LdapAttribute cua 1 entry vao entryMap
     * @param table LdapEntry can fill
     * @param entryMap Map can fill
     */
    private void indexEntries(DirectoryNode table, Map entryMap) {
        NodeAttribute[] list = table.getNodeAttributes();
        for (int i = 0; i < list.length; i++) {
            entryMap.put(list[i].getName(), list[i]);
        }
    }

    /**
     * Concatenates each rule's changes in array order; with an empty rule array it returns an
     * empty list.
     */
    public Collection merge(NodeAttribute leftAttr, NodeAttribute rightAttr) {
        List delta = new ArrayList();
        for (int i = 0; i < rules.length; i++) {
            delta.addAll(rules[i].merge(leftAttr, rightAttr));
        }
        return delta;
    }
}

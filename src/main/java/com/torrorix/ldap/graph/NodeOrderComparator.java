package com.torrorix.ldap.graph;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Compares nodes by their size-sorted edge lists. At the first index whose sizes differ, the
 * smaller edge sorts first.
 */
class NodeOrderComparator implements Comparator {
    private Map edgesByNode;
    final DependencyGraph owner;

    NodeOrderComparator(DependencyGraph owner, Map edgesByNode) {
        this.owner = owner;
        this.edgesByNode = edgesByNode;
    }
    public int compare(Object left, Object right) {
        List edgeList1 = (List) edgesByNode.get(left);
        List edgeList2 = (List) edgesByNode.get(right);
        for (int i = 0; ; i++) {
            // With equal prefixes, the node with more edges sorts first, e.g. sizes [1,2] before
            // [1].
            if (i >= edgeList1.size() || i >= edgeList2.size()) {
                // one or the other (or both) have
                // exhausted their edges
                return edgeList1.size() > edgeList2.size() ? -1 :
                    (edgeList1.size() == edgeList2.size() ? 0 : 1);
            }
            // compare the edges at index i
            ConflictEdge initialEdge1 = (ConflictEdge) edgeList1.get(i);
            ConflictEdge initialEdge2 = (ConflictEdge) edgeList2.get(i);
            int edge1size = initialEdge1.getSharedNodes().size();
            int edge2size = initialEdge2.getSharedNodes().size();
            // This assumes both lists are already sorted by EdgeSizeComparator, as edgesFor leaves
            // them.
            if (edge1size < edge2size) {
                return -1;
            } else if (edge1size > edge2size) {
                return 1;
            }
            // edge sizes are equal; move on to the next edge
        }
    }

}

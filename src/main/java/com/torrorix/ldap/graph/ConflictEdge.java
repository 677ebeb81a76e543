/*
 * Link that also carries a sorted set of shared nodes; constructing one registers it in both
 * vertices' edge lists.
 */
package com.torrorix.ldap.graph;

import java.util.SortedSet;

public class ConflictEdge extends Link {
    private SortedSet sharedNodes;
    
    public ConflictEdge(Vertex v1, Vertex v2, SortedSet nodes) {
        super(v1, v2);
        setSharedNodes(nodes);
    }

    public SortedSet getSharedNodes() {
        return sharedNodes;
    }

    public void setSharedNodes(SortedSet set) {
        sharedNodes = set;
    }
}

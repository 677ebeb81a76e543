/*
 * Keeps vertices in a map keyed by their value and rejects a second vertex with an equal value;
 * removing a vertex also unlinks each edge attached to it, so the vertex at the other end drops
 * that edge too.
 */
package com.torrorix.ldap.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NodeRegistry {
    // keys are node values
    // values are nodes
    private Map nodes = new HashMap();

    public void addNode(Vertex node) throws DuplicateNodeException {
        // The duplicate check relies on the value's equals and hashCode, and the exception message
        // is the value's toString.
        if (getNodes().containsKey(node.getValue())) {
            throw new DuplicateNodeException(node.getValue().toString());
        }
        getNodes().put(node.getValue(), node);
    }

    public void removeNode(Vertex node) {
        getNodes().remove(node.getValue());
        // unlink() removes the link from the node's own lists, so iterate over copies
        for (Iterator nodeLinks = new ArrayList(node.getIncoming()).iterator();
                    nodeLinks.hasNext(); ) {
            ((Link) nodeLinks.next()).unlink();
        }
        for (Iterator nodeLinks = new ArrayList(node.getOutgoing()).iterator();
                    nodeLinks.hasNext(); ) {
            ((Link) nodeLinks.next()).unlink();
        }
    }

    /**
     * Returns null when no vertex has this value.
     */
    public Vertex getNode(Object value) {
        return (Vertex) getNodes().get(value);
    }

    public Map getNodes() {
        return nodes;
    }

    public void setNodes(Map map) {
        nodes = map;
    }
}

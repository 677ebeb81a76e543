package com.torrorix.ldap.graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class DependencyGraph extends NodeRegistry {
    /**
     * Orders ConflictEdges by ascending shared-set size.
     */
    private static final Comparator EDGE_SIZE_ORDER = new EdgeSizeComparator();

    public List orderedNodes(int maxEdgeSize) {
        // map each node value to its ConflictEdges, leaving out the edges
        // whose shared nodes exceed maxEdgeSize, then sort the values
        // with the NodeOrderComparator
        List orderedNodes = new ArrayList();
        Map edgesByNode = new HashMap();
        for (Iterator iter = getNodes().keySet().iterator(); iter.hasNext();) {
            Object value = iter.next();
            List edges = edgesFor(value, maxEdgeSize);
            edgesByNode.put(value, edges);
        }
        Object[] values = edgesByNode.keySet().toArray();
        Arrays.sort(values, new NodeOrderComparator(this, edgesByNode));
        orderedNodes.addAll(Arrays.asList(values));
        return orderedNodes;
    }
    
    /**
     * Throws NullPointerException if value is not registered.
     */
    private List edgesFor(Object value, int maxEdgeSize) {
        // get edges to and from, and filter on size
        List edges = new ArrayList(getNode(value).getOutgoing());
        edges.addAll(getNode(value).getIncoming());
        for (Iterator iter = edges.iterator(); iter.hasNext();) {
            ConflictEdge ce = (ConflictEdge) iter.next();
            // Strict greater-than keeps edges whose size equals maxEdgeSize, while a negative
            // limit drops every edge.
            if (ce.getSharedNodes().size() > maxEdgeSize) {
                iter.remove();
            }
        }
        Link[] linkArray = (Link[]) edges.toArray(new Link[0]);
        // Object sorting is stable, so equal-size edges keep outgoing-before-incoming order, which
        // NodeOrderComparator relies on.
        Arrays.sort(linkArray, EDGE_SIZE_ORDER);
        // The returned list is fixed-size and cannot be added to or removed from.
        return Arrays.asList(linkArray);
    }
    
    /**
     * Every link sits in exactly one outgoing list, so each is collected once.
     */
    private List allEdges() {
        List edges = new ArrayList();
        for (Iterator iter = getNodes().values().iterator(); iter.hasNext();) {
            Vertex vertex = (Vertex) iter.next();
            edges.addAll(vertex.getOutgoing());
        }
        return edges;
    }
    
    public void addNode(Vertex node) throws DuplicateNodeException {
        // Registering first makes a duplicate throw before any edge is created.
        super.addNode(node);
        // link the new node to every other node with a ConflictEdge
        // holding the members the two clusters do not share
        Cluster cluster = (Cluster) node;
        SortedSet parents = cluster.getMembers();
        for (Iterator iter = getNodes().values().iterator(); iter.hasNext();) {
            Cluster c = (Cluster) iter.next();
            // The new node is already in the map, so it must skip itself.
            if (c == node) {
                continue;
            }
            SortedSet allNames = new TreeSet(parents);
            allNames.addAll(c.getMembers());
            // matchedSet = parents intersect other members
            SortedSet matchedSet = new TreeSet(parents);
            matchedSet.retainAll(c.getMembers());
            // unmatchedSet =  allNames - matchedSet
            allNames.removeAll(matchedSet);
            // On equal member counts the edge runs from the new node to the other.
            if (parents.size() > c.getMembers().size()) {
                // the new cluster has more members: the edge runs from the other cluster to it
                new ConflictEdge(c, node, allNames);
            } else {
                new ConflictEdge(node, c, allNames);
            }
        }
    }
}

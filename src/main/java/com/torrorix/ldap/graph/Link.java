/*
 * Directed edge between two vertices: the constructor appends it to the source's outgoing list and
 * the target's incoming list, and unlink removes it from both.
 */
package com.torrorix.ldap.graph;

public class Link {
    private Vertex from;
    private Vertex to;
    
    public Link(Vertex v1, Vertex v2) {
        setFrom(v1);
        setTo(v2);
        getFrom().getOutgoing().add(this);
        getTo().getIncoming().add(this);
    }
    
    /**
     * The from and to fields stay set after unlinking.
     */
    public void unlink() {
        getFrom().getOutgoing().remove(this);
        getTo().getIncoming().remove(this);
    }
    
    public Vertex getFrom() {
        return from;
    }

    public void setFrom(Vertex vertex) {
        from = vertex;
    }

    public Vertex getTo() {
        return to;
    }

    public void setTo(Vertex vertex) {
        to = vertex;
    }

}

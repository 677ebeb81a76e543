/*
 * Graph node holding a value plus incoming and outgoing edge lists, which Link's constructor fills
 * and unlink empties.
 */
package com.torrorix.ldap.graph;

import java.util.ArrayList;
import java.util.List;

public class Vertex {
    private List incoming = new ArrayList();
    private List outgoing = new ArrayList();
    private Object value;
    
    public Vertex(Object o) {
        setValue(o);
    }
    
    public Object getValue() {
        return value;
    }
    
    public void setValue(Object vertexValue) {
        value = vertexValue;
    }
    
    public List getOutgoing() {
        return outgoing;
    }
    /**
     * Links recorded only in a replaced list are no longer reached by unlink through this vertex.
     */
    public void setOutgoing(List outgoing) {
        this.outgoing = outgoing;
    }
    public List getIncoming() {
        return incoming;
    }
    public void setIncoming(List incoming) {
        this.incoming = incoming;
    }
}

/*
 * Abstract base for schema objects that group columns and may hold child objects. It adds only a
 * children list to what SchemaObject keeps: name, owner and columns. The list starts empty and can
 * be replaced as a whole.
 */
package com.torrorix.ldapfifth.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Archétype d'un mécanisme de structuration d'un groupe d'attributs
 */
public abstract class Composite extends SchemaObject {

    /**
     * Enfants de la composition
     */
    private List children = new ArrayList();
    
    public static boolean strictMode = false;


    
    public Composite(String name) {
        super(name);
    }

    public Composite(String name, DirectoryNode owner, Column[] columns) {
        super(name, owner, columns);
    }

    /**
     * Resolves the names through the owner before delegating, so owner must not be null in this
     * form.
     */
    public Composite(String name, DirectoryNode owner, String[] columns) {
        this(name, owner, owner.getAttributesByName(columns));
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public List getChildren() {
        return children;
    }

}

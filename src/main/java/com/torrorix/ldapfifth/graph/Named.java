package com.torrorix.ldapfifth.graph;

/**
 * This interface defines an item that may be distinguished by a given name.
 */
public interface Named extends Labeled {
    /**
     * The getter method for retrieving the name of the underlying element.
     * 
     * @return A string containing a name of the underlying element.
     */
    public abstract String getName();
}

package com.torrorix.ldapfifth.graph;

/**
 * This interface provides a single getter method for retrieving a value of the
 * described item.
 */
public interface Described extends Named {
    /**
     * The getter method for retrieving a value of the described item.
     * 
     * @return String containing a value of the underlying described item.
     */
    public abstract String getValue();
}

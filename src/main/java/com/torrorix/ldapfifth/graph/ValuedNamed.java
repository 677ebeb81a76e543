package com.torrorix.ldapfifth.graph;

/**
 * This interface describes a named item that also carries a value.
 */
public interface ValuedNamed extends Named {
    /**
     * The getter method for retrieving the value of the underlying item.
     * 
     * @return String containing the value of the underlying item.
     */
    public abstract String getValue();
}

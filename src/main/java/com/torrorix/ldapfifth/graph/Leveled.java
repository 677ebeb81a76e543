package com.torrorix.ldapfifth.graph;

/**
 * This interface describes a linked item that also carries a level.
 */
public interface Leveled extends Linked {
    /**
     * The getter method for retrieving the level of the item.
     * 
     * @return Integer level of the underlying item.
     */
    public abstract int getLevel();
}

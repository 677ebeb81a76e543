package com.torrorix.ldapfifth.graph;

/**
 * This interface describes a linked item, that is an item with methods for
 * managing its 'twin' (paired) item.
 */
public interface Linked extends Labeled {

    public abstract Linked createTwin();

    /**
     * The setter method for setting the twin of the current linked item.
     * 
     * @param twin
     *            New linked item being joined to the current linked item.
     */
    public abstract void setTwin(Linked twin);

    /**
     * The getter method for retrieving the twin of the current linked item.
     * 
     * @return Linked item containing the twin of the current linked item.
     */
    public abstract Linked getTwin();
}

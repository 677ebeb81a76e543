/*
 * Base for named nodes that carry a level fixed at construction and leave to subclasses the label
 * and the creation, storing and reading of a twin.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Leveled;
import com.torrorix.ldapfifth.graph.Linked;

public abstract class BaseLevelNode extends NamedItem
        implements Leveled {
    /**
     * Set only in the constructor; there is no setter.
     */
    private int level;
    public static int toggleCount = 0;

    public BaseLevelNode(String name, int level) {
        super(name);
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    public abstract String getLabel();

    public abstract Linked createTwin();

    public abstract void setTwin(Linked other);

    public abstract Linked getTwin();
}

/*
 * Named, keyed base that adds a fixed integer level and leaves twin creation, storage and lookup
 * to subclasses, which Graph.addItem relies on when it pairs items.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Leveled;
import com.torrorix.ldapfifth.graph.Linked;

public abstract class AbstractLeveled extends KeyedItem implements Leveled {
    private int level;

    public AbstractLeveled(String name, String key, int level) {
        super(name, key);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public abstract Linked createTwin();

    public abstract void setTwin(Linked linked);

    public abstract Linked getTwin();
}

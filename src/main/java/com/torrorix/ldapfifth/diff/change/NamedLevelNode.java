/*
 * Adds a second string, stored once at construction, to a leveled named node; getValue returns
 * that string rather than the name.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.KeyedNamed;

public abstract class NamedLevelNode extends BaseLevelNode
        implements KeyedNamed {
    private String label;

    public NamedLevelNode(String name, String label, int level) {
        super(name, level);
        this.label = label;
    }

    public String getValue() {
        return this.label;
    }

    public abstract String getLabel();
}

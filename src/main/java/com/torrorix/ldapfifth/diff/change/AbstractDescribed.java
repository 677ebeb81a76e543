/*
 * Abstract base for named items that also carry a string key, returned from getValue to meet the
 * Described contract, so subclasses only need to supply getLabel.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.Described;

public abstract class AbstractDescribed extends NamedItem implements Described {
    private String key;

    public static int counter = 0;

    public AbstractDescribed(String name, String key) {
        super(name);
        this.key = key;
    }

    public String getValue() {
        return key;
    }
}

/*
 * Named base that keeps a key string and returns it from getValue to meet the KeyedNamed contract,
 * leaving getLabel to subclasses.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.KeyedNamed;

public abstract class AbstractValued extends NamedItem implements KeyedNamed {
    private String key;

    public AbstractValued(String name, String key) {
        super(name);
        this.key = key;
    }

    public String getValue() {
        return key;
    }
}

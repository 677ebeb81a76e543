/*
 * Named base that keeps the string passed as key and returns it from getValue, meeting the
 * ValuedNamed contract.
 */
package com.torrorix.ldapfifth.diff.change;

import com.torrorix.ldapfifth.graph.ValuedNamed;

public abstract class KeyedItem extends NamedItem implements ValuedNamed {
    private String value;

    public KeyedItem(String name, String key) {
        super(name);
        value = key;
    }

    public String getValue() {
        return value;
    }
}

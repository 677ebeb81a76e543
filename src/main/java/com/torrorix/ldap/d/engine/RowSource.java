/*
 * Composite key over a new list holding the entry's value set, keeping the entry so resolve can
 * return it once the keys match.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.key.CompositeKey;

import java.util.ArrayList;

public class RowSource extends CompositeKey {
    private DirEntry source;

    public RowSource(DirEntry entry) {
        super(new ArrayList(entry.getValueSet()));
        setSource(entry);
    }

    public DirEntry getSource() {
        return source;
    }

    private void setSource(DirEntry value) {
        source = value;
    }
}

/*
 * Checked exception that carries the EntryHolder given at construction, so a caller can tell which
 * entry it concerns.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldap.model.EntryHolder;

public class EngineException extends Exception {
    private EntryHolder entry;

    public EngineException(EntryHolder holder) {
        setEntry(holder);
    }

    public EngineException(EntryHolder holder, String message) {
        super(message);
        setEntry(holder);
    }

    public EntryHolder getEntry() {
        return entry;
    }

    private void setEntry(EntryHolder value) {
        entry = value;
    }
}

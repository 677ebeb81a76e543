/*
 * Adds a value string to the named, flagged change; it is fixed at construction.
 */
package com.torrorix.ldap.diff;

public abstract class ValueChange extends AbstractChange {

    private String value;

    public ValueChange(String name, String value, boolean flag) {
        super(name, flag);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Checked exception NodeRegistry.addNode throws when a vertex's value is already registered.
 */
package com.torrorix.ldap.graph;

public class DuplicateNodeException extends Exception {
    public DuplicateNodeException(String s) {
        super(s);
    }
}

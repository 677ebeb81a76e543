package com.torrorix.ldap.diff;

/**
 * A change is a schema modification, like adding an attribute, changing an attribute
 * value etc..
 */
public interface Change {

    public String describe();
}

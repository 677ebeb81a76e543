/*
 * Builds a new StateFactory bound to this registry on every getFactory call, and caches no factory
 * between calls.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldap.sets.SetFactory;

/**
 * Owns the factory whose NodeSets are SessionStates, for the engines
 * outside this package that group entries into tables.
 */
public class StateRegistry {

    public SetFactory getFactory() {
        return new StateFactory(this);
    }
}

/*
 * Set factory that returns a fresh, empty SessionState on each create call.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldap.sets.NodeSet;

final class StateFactory implements com.torrorix.ldap.sets.SetFactory {
    final StateRegistry owner;

    StateFactory(StateRegistry owner) {
        this.owner = owner;
    }

    public NodeSet create() {
        return new SessionState();
    }
}

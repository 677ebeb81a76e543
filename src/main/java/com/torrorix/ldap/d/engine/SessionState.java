/*
 * Node set that can also hold one DirectoryNode; its protected constructor limits creation to this
 * package, as StateFactory does.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldap.sets.NodeSet;
import com.torrorix.ldapfifth.report.DirectoryNode;

public class SessionState extends NodeSet {
    private DirectoryNode state;

    protected SessionState() {
    }

    public DirectoryNode getState() {
        return state;
    }

    public void setState(DirectoryNode value) {
        state = value;
    }

}

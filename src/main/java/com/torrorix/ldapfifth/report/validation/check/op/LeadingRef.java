/*
 * Table-creation operation with kind code 1, filed under its node's name; the node must not be
 * null because its name is read here.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.DirectoryNode;

/** Creates a table. */
public class LeadingRef extends Operation {
    private DirectoryNode node;

    public LeadingRef(DirectoryNode node) {
        super(1, node.getName());
        this.node = node;
    }

    public DirectoryNode getNode() {
        return node;
    }
}

/*
 * Table-to-table copy operation with kind code 19 that keeps both DirectoryNode objects for its
 * consumers.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.DirectoryNode;

/** Copies the rows of a table into another table. */
public class ChildrenOperation extends Operation {
    private DirectoryNode source;
    private DirectoryNode target;

    public ChildrenOperation(DirectoryNode source, DirectoryNode target) {
        // Filed under the target table's name, so target must not be null; source is only kept for
        // getSource.
        super(19, target.getName());
        this.source = source;
        this.target = target;
    }

    public DirectoryNode getSource() {
        return source;
    }

    public DirectoryNode getTarget() {
        return target;
    }
}

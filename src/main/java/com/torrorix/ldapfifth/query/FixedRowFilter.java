/*
 * Gives the same answer for every table: the flag fixed at construction, which is false when built
 * with no argument.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;

public class FixedRowFilter implements RowFilter {
    private boolean accepted;
    
    public FixedRowFilter() {
        this(false);
    }
    
    public FixedRowFilter(boolean accepted) {
        this.accepted = accepted;
    }
    
    public boolean accepts(DirectoryNode node) throws SequenceException {
        return accepted;
    }

}

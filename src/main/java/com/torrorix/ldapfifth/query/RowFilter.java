package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;

public interface RowFilter {
    
    /**
     * Check a table, represented by the given entry class, against the filter.
     * 
     * @param node The entry class to check.
     * @return Whether the table matches the filter.
     */
    boolean accepts(DirectoryNode node) throws SequenceException;
    
}

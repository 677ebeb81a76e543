/*
 * Turns an entry class into a list of column names by taking the name of each member entry, in the
 * order that collectMemberEntries iterates them.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ColumnNameExtractor implements ColumnNameSource {
    /**
     * Read column names by listing the "name" values of members. 
     */
    public List listColumnNames(DirectoryNode node) {
        List names = new Vector();
        for (Iterator members = node.collectMemberEntries().iterator(); members.hasNext();) {
            // Every member entry must be a Reference, or this cast throws ClassCastException.
            names.add( ((Reference)members.next()).getName() );
        }
        return names;
    }    
    
}

/*
 * Emits one TextItem named after the left table when the two tables' labels differ, treating null
 * as a value of its own.
 */
package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.diff.change.TextItem;
import com.torrorix.ldapfifth.graph.Splitter;
import com.torrorix.ldapfifth.report.DirectoryNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * rule so sanh label cua 2 table.
 */
public class NullValueRule implements Splitter {

    public Collection split(DirectoryNode leftTable, DirectoryNode rightTable) {
        List list = new ArrayList();
        // Two null labels match and give an empty list; a null left label against a non-null right
        // label, such as "x", gives one item, and the mirror case is handled below.
        if (leftTable.getLabel() == null) {
            if (rightTable.getLabel() == null) {
                return list;
            }
            list.add(new TextItem(leftTable.getName()));
            return list;
        } 

        if (rightTable.getLabel() == null) {
            list.add(new TextItem(leftTable.getName()));
        } else if (!leftTable.getLabel().equals(rightTable.getLabel())) {
            list.add(new TextItem(leftTable.getName()));
        }
        return list;
    }
}

/*
 * Holds one level of the nested-query tree: this level's tables, their key columns, open
 * statements and result sets, current key values per table, and links to the parent and child
 * levels.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.ResultSet;
import java.sql.Statement;

class LoadNode {

    DirectoryNode[] tables;

    Column[] keyColumns;

    Statement[] statements;

    ResultSet[] resultSets;

    int[] intKeys;

    String[] stringKeys;

    LoadNode[] children;

    LoadNode parent;

    int index;

    final NestedQueryLoader loader;

    LoadNode(NestedQueryLoader loader) {
        this.loader = loader;
    }

}

/*
 * A ColumnChange of kind 10 that passes the table, the column and the new name straight to its
 * parent.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Renames a column of a table. */
public class SearchOperation extends ColumnChange {
    public SearchOperation(String tableName, String columnName, String newName) {
        super(10, tableName, columnName, newName);
    }
}

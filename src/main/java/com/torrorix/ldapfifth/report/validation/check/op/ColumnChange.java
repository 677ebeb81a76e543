/*
 * Base class for operations that act on one column of a table. A subclass supplies the kind code,
 * and the table, column and new names are fixed when the operation is constructed.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Takes one column of a table to a column of a new name. */
public abstract class ColumnChange extends Operation {
    private String columnName;
    private String newName;

    protected ColumnChange(int kind, String tableName, String columnName, String newName) {
        super(kind, tableName);
        this.columnName = columnName;
        this.newName = newName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getNewName() {
        return newName;
    }
}

/*
 * Column-drop operation with kind code 12; besides the table name, it keeps the name of the column
 * to drop.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Drops a column from a table. */
public class LookupOperation extends Operation {
    private String columnName;

    public LookupOperation(String tableName, String columnName) {
        super(12, tableName);
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }
}

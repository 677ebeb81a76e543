package com.torrorix.ldapfifth.report.validation.check.op;

/** Renames a column of a table. */
public class SearchOperation extends Operation {
    private String columnName;
    private String newName;

    public SearchOperation(String tableName, String columnName, String newName) {
        super(10, tableName);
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

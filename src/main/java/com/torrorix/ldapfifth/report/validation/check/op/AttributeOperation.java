package com.torrorix.ldapfifth.report.validation.check.op;

/** Copies the values of a column into another column of its table. */
public class AttributeOperation extends Operation {
    private String columnName;
    private String newName;

    public AttributeOperation(String tableName, String columnName, String newName) {
        super(18, tableName);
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

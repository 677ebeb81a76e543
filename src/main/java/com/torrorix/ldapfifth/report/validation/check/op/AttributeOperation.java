/*
 * Column-copy operation built with kind code 18 from a table name, a source column name and a
 * target column name.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Copies the values of a column into another column of its table. */
public class AttributeOperation extends ColumnChange {
    public AttributeOperation(String tableName, String columnName, String newName) {
        super(18, tableName, columnName, newName);
    }
}

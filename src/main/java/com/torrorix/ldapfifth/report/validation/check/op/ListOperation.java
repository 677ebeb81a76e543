/*
 * Table-drop operation with kind code 16 that carries only the table name.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Drops a table. */
public class ListOperation extends Operation {
    public ListOperation(String tableName) {
        super(16, tableName);
    }
}

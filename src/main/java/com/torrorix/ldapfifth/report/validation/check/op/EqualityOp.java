/*
 * Column-add operation with kind code 2; it holds the Column object itself, not just its name, so
 * consumers get the full definition.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.Column;

/** Adds a column to a table. */
public class EqualityOp extends Operation {
    private Column column;

    public EqualityOp(String tableName, Column column) {
        super(2, tableName);
        this.column = column;
    }

    public Column getColumn() {
        return column;
    }
}

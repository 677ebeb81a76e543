/*
 * An operation of kind 21 that carries a column and a label for the named table. Validators read
 * them through getColumn and getLabel, and nothing here checks either value.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.Column;

/** Adds a labelled column to a table. */
public class UpdateOp extends Operation {
    private Column column;
    private String label;

    public UpdateOp(String tableName, Column column, String label) {
        super(21, tableName);
        this.column = column;
        this.label = label;
    }

    public Column getColumn() {
        return column;
    }

    public String getLabel() {
        return label;
    }
}

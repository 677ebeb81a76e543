/*
 * An operation of kind 20 that carries a table name and the new label, both stored as given.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Changes the label of a table. */
public class RelabelOp extends Operation {
    private String label;

    public RelabelOp(String tableName, String label) {
        super(20, tableName);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

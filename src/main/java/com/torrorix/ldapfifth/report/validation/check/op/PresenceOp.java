/*
 * Builds an operation with the fixed kind 17 on the given table.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Drops a table's handler. */
public class PresenceOp extends Operation {
    public PresenceOp(String memberName, String tableName) {
        super(17, tableName);
    }
}

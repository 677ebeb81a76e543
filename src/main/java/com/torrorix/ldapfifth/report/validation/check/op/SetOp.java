/*
 * An entry-naming operation with the fixed kind 11 on the given table.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

public class SetOp extends ReadOperation {
    public SetOp(String entryName, String tableName) {
        super(11, entryName, tableName);
    }
}

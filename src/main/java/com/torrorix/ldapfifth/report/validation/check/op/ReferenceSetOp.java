/*
 * An entry-naming operation with the fixed kind 15 on the given table.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

public class ReferenceSetOp extends ReadOperation {
    public ReferenceSetOp(String entryName, String tableName) {
        super(15, entryName, tableName);
    }
}

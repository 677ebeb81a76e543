/*
 * An entry-naming operation with the fixed kind 14 on the given table.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

public class TypedListOp extends ReadOperation {
    public TypedListOp(String entryName, String tableName) {
        super(14, entryName, tableName);
    }
}

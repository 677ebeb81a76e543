/*
 * Read operation with kind code 13, built from an entry name and a table name.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

public class ListOp extends ReadOperation {
    public ListOp(String entryName, String tableName) {
        super(13, entryName, tableName);
    }
}

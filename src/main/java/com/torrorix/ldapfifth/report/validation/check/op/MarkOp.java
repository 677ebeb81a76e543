/*
 * Operation with kind code 9 that passes only the table name on to Operation.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Changes the description of a table's member. */
public class MarkOp extends Operation {
    public MarkOp(String memberName, String tableName) {
        super(9, tableName);
    }
}

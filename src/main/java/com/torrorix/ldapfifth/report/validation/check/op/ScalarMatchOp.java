/*
 * A targeted operation of kind 4 whose target is a PrimaryKey of the named table.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.PrimaryKey;

public class ScalarMatchOp extends TargetedOp {
    public ScalarMatchOp(PrimaryKey target, String tableName) {
        super(4, target, tableName);
    }
}

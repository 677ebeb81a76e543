/*
 * Targeted operation with kind code 3 that points at an Index within a named table.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.Index;

public class ClassMatchOp extends TargetedOp {
    public ClassMatchOp(Index target, String tableName) {
        super(3, target, tableName);
    }
}

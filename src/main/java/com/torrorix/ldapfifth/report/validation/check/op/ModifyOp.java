/*
 * Targeted operation with kind code 6 that points at a Reference within a named table.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.Reference;

public class ModifyOp extends TargetedOp {
    public ModifyOp(Reference target, String tableName) {
        super(6, target, tableName);
    }
}

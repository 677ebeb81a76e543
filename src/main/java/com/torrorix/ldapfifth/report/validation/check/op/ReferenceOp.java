/*
 * A targeted operation of kind 5 whose target is a Constraint of the named table.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.Constraint;

public class ReferenceOp extends TargetedOp {
    public ReferenceOp(Constraint target, String tableName) {
        super(5, target, tableName);
    }
}

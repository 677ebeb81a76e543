/*
 * The base for operations that carry one schema object as their target beside the table name.
 * Subclasses fix the kind and narrow the target's type through their constructor parameters.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.SchemaObject;

/** Adds a key, index, constraint or reference to a table. */
public abstract class TargetedOp extends Operation {
    private SchemaObject target;

    protected TargetedOp(int kind, SchemaObject target, String tableName) {
        super(kind, tableName);
        this.target = target;
    }

    public SchemaObject getTarget() {
        return target;
    }
}

/*
 * Operation with kind code 7 that passes only the table name on to Operation.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.NodeAttribute;

/** Adds a table's handler. */
public class ObjectOp extends Operation {
    public ObjectOp(NodeAttribute attribute, String tableName) {
        super(7, tableName);
    }
}

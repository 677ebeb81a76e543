package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.report.Attribute2;

/** Adds a table's handler. */
public class ObjectOp extends Operation {
    public ObjectOp(Attribute2 attribute, String tableName) {
        super(7, tableName);
    }
}

/*
 * An operation of kind 31 with no table, so both getName and getTableName return null.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Opens the operations planned for one side. */
public class StartMarker extends Operation {
    public StartMarker() {
        super(31, null);
    }
}

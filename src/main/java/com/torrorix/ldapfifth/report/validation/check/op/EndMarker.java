/*
 * Sentinel operation with kind code 32 and no table name.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

/** Closes the operations planned for one side. */
public class EndMarker extends Operation {
    public EndMarker() {
        super(32, null);
    }
}

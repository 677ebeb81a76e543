/*
 * An operation of kind 8 on a table that carries two columns, a first and a second, for validators
 * to read through its getters.
 */
package com.torrorix.ldapfifth.report.validation.check.op;

import com.torrorix.ldapfifth.diff.change.ArrayValued;
import com.torrorix.ldapfifth.report.Column;

/** Gives a column the length, scale, position, label and value of another. */
public class RangeOp extends Operation {
    /**
     * Both columns are stored as given, and no null check is made on either.
     */
    private Column firstColumn;
    private Column secondColumn;

    public RangeOp(String tableName, Column firstColumn, Column secondColumn, ArrayValued change) {
        super(8, tableName);
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
    }

    public Column getFirstColumn() {
        return firstColumn;
    }

    public Column getSecondColumn() {
        return secondColumn;
    }
}

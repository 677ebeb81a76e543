/*
 * Default StatementFactory that returns a new Constraint built from the name, owning node and
 * columns.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;

public class DefaultStatementFactory implements StatementFactory {
    /**
     * Neither method reads aKind, so every kind, KIND_PRIMARY included, yields the same Constraint
     * type.
     */
    public Constraint createStatement(
            int aKind,
            String aName,
            DirectoryNode aOwner,
            String[] aColumns) {
        return new Constraint(aName, aOwner, aColumns);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.StatementFactory#createStatement(int, String, DirectoryNode, Column[])
     */
    public Constraint createStatement(
            int aKind,
            String aName,
            DirectoryNode aOwner,
            Column[] aColumns) {
        return new Constraint(aName, aOwner, aColumns);
    }
}

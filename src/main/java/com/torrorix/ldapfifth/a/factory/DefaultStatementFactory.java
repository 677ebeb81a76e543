package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;

public class DefaultStatementFactory implements StatementFactory {
    public Constraint createStatement(
            int aIdcolumn,
            String aName,
            DirectoryNode aAdquery,
            String[] aResultset) {
        return new Constraint(aName, aAdquery, aResultset);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.StatementFactory#createStatement(int, String, DirectoryNode, Column[])
     */
    public Constraint createStatement(
            int aMap,
            String aAll,
            DirectoryNode aArrayname,
            Column[] aResultset) {
        return new Constraint(aAll, aArrayname, aResultset);
    }
}

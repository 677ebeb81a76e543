package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Index;
import com.torrorix.ldapfifth.report.PrimaryKey;

public class DefaultValueFactory implements ValueFactory {
    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ValueFactory#createValue(int, String, DirectoryNode, Column[])
     */
    public Composite createValue(
            int aClause,
            String aTriggername,
            DirectoryNode aName,
            Column[] aTarget) {
        if (aClause == KIND_PRIMARY) {
            return new PrimaryKey(aTriggername, aName, aTarget);
        } else {
            return new Index(aTriggername, aName, aTarget);
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ValueFactory#createValue(int, String, DirectoryNode, String[])
     */
    public Composite createValue(
            int aStartPosition,
            String aAll,
            DirectoryNode aClassname,
            String[] aExpression) {
        if (aStartPosition == KIND_PRIMARY) {
            return new PrimaryKey(aAll, aClassname, aExpression);
        } else {
            return new Index(aAll, aClassname, aExpression);
        }
    }
}

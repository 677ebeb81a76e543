/*
 * Default ValueFactory that turns a kind code into either a PrimaryKey or an Index over the owner
 * node and the given columns, returned as a Composite.
 */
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
            int aKind,
            String aName,
            DirectoryNode aOwner,
            Column[] aColumns) {
        // Only an exact match with KIND_PRIMARY (0) gives a PrimaryKey. Every other value, whether
        // KIND_SECONDARY (1) or an undeclared one such as 7, falls through to Index, so an unknown
        // kind never raises an error.
        if (aKind == KIND_PRIMARY) {
            return new PrimaryKey(aName, aOwner, aColumns);
        } else {
            return new Index(aName, aOwner, aColumns);
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ValueFactory#createValue(int, String, DirectoryNode, String[])
     */
    public Composite createValue(
            int aKind,
            String aName,
            DirectoryNode aOwner,
            String[] aColumns) {
        // The same rule applies to column names: kind 0 gives a PrimaryKey and any other kind
        // gives an Index.
        if (aKind == KIND_PRIMARY) {
            return new PrimaryKey(aName, aOwner, aColumns);
        } else {
            return new Index(aName, aOwner, aColumns);
        }
    }
}

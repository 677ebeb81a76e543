package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;

public class DefaultListFactory implements ListFactory {
    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ListFactory#createList(String, DirectoryNode, Column[], Composite)
     */
    public Reference createList(
            String aTransitive,
            DirectoryNode aTrigger,
            Column[] aParameterKind,
            Composite aChild) {
        return new Reference(aTransitive, aTrigger, aParameterKind, aChild);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ListFactory#createList(String, DirectoryNode, String[], Composite)
     */
    public Reference createList(
            String aChild,
            DirectoryNode aRow,
            String[] aAllkeyword,
            Composite aTable) {
        return new Reference(aChild, aRow, aAllkeyword, aTable);
    }
}

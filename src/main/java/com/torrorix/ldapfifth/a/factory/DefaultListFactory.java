/*
 * Default ListFactory that returns a new Reference on every call, handing the name, owning node,
 * columns and template straight to the Reference constructor.
 */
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
            String aName,
            DirectoryNode aOwner,
            Column[] aColumns,
            Composite aTemplate) {
        // The String[] variant below differs only in taking column names, and the array type picks
        // the Reference constructor at compile time.
        return new Reference(aName, aOwner, aColumns, aTemplate);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ListFactory#createList(String, DirectoryNode, String[], Composite)
     */
    public Reference createList(
            String aName,
            DirectoryNode aOwner,
            String[] aColumns,
            Composite aTemplate) {
        return new Reference(aName, aOwner, aColumns, aTemplate);
    }
}

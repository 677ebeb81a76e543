/*
 * Default ElementFactory that builds a new DirectoryNode on each call, from a name alone or from a
 * name plus a Column array, passing the arguments to the DirectoryNode constructors unchanged.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;

public class DefaultElementFactory implements ElementFactory {
    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ElementFactory#createElement(String)
     */
    public DirectoryNode createElement(String aName) {
        return new DirectoryNode (aName);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ElementFactory#createElement(String, Column[])
     */
    public DirectoryNode createElement(String aName, Column[] aColumns) {
        return new DirectoryNode(aName, aColumns);
    }

}

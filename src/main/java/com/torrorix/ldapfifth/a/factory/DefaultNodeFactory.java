package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Attribute2;
import com.torrorix.ldapfifth.report.DirectoryNode;

public class DefaultNodeFactory implements NodeFactory {

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.NodeFactory#createNode(String, String, boolean, String, DirectoryNode)
     */
    public Attribute2 createNode(
            String aArtificialKey,
            String aQualifier,
            boolean aUnquote,
            String aNullBuilt,
            DirectoryNode aBaseDn) {
        return new Attribute2(aArtificialKey, aQualifier,
                aUnquote, aNullBuilt, aBaseDn);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.NodeFactory#createNode(String)
     */
    public Attribute2 createNode(String aRow) {
        return new Attribute2(aRow);
    }

}

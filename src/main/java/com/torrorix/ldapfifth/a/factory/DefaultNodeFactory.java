/*
 * Default NodeFactory that builds a new NodeAttribute on each call, either from a name alone or
 * from a name, label, required flag, value and owning node. UnifiedFactory does not extend
 * NodeFactory, so node creation is not available through BaseFactory.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.NodeAttribute;
import com.torrorix.ldapfifth.report.DirectoryNode;

public class DefaultNodeFactory implements NodeFactory {

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.NodeFactory#createNode(String, String, boolean, String, DirectoryNode)
     */
    public NodeAttribute createNode(
            String aName,
            String aLabel,
            boolean aRequired,
            String aValue,
            DirectoryNode aOwner) {
        return new NodeAttribute(aName, aLabel,
                aRequired, aValue, aOwner);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.NodeFactory#createNode(String)
     */
    public NodeAttribute createNode(String aName) {
        return new NodeAttribute(aName);
    }

}

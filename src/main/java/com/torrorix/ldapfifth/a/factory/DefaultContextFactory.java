/*
 * Default ContextFactory that constructs a fresh Schema on every call, unnamed or with the given
 * name, so no two calls share an object.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Schema;

public class DefaultContextFactory implements ContextFactory {

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ContextFactory#createContext()
     */
    public Schema createContext() {
        return new Schema();
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ContextFactory#createContext(String)
     */
    public Schema createContext(String aName) {
        return new Schema(aName);
    }

}

/*
 * Builds a BaseFactory from a fresh default factory of each kind.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.diff.change.NamedItem;

public class DefaultFactory extends BaseFactory {

    public DefaultFactory() {
        super(new DefaultContextFactory(), new DefaultElementFactory(),
                new DefaultTokenFactory(), new DefaultValueFactory(),
                new DefaultListFactory(), new DefaultStatementFactory());
        // The flag is tested after super returns, so a flip made by BaseFactory's constructor
        // decides whether this instance is counted.
        if (NamedItem.debugFlag) {
            instanceCount++;
        }
    }

}

/*
 * Combines six factory interfaces into one type, which BaseFactory implements by delegation.
 */
package com.torrorix.ldapfifth.a.factory;

public interface UnifiedFactory
        extends
            ContextFactory,
            TokenFactory,
            ListFactory,
            ValueFactory,
            ElementFactory,
            StatementFactory {
}

/*
 * Maps numeric codes to new Validator instances. Each is wired with the shared connection, a
 * single EntryFilter delegate, or the factory itself for handlers that look up further handlers by
 * code. A fresh handler is created on every call, and unknown codes yield null.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.conninfo.ConnectionInfo;
import com.torrorix.ldapfifth.a.factory.UnifiedFactory;
import com.torrorix.ldapfifth.a.validation.FilterSource;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.b.filter.impl.EntryFilter;

public class HandlerFactory
implements FilterSource {
    private ConnectionInfo connection;
    /**
     * One EntryFilter, built from the UnifiedFactory, is shared by every delegating handler this
     * factory creates.
     */
    private Validator delegate;

    public HandlerFactory(ConnectionInfo connectionInfo, UnifiedFactory unifiedFactory) {
        this.connection = connectionInfo;
        this.delegate = new EntryFilter(unifiedFactory);
    }

    @Override
    public Validator getFilter(int n) {
        switch (n) {
            // The codes used by CompositeHandler (6, 4, 3) and SubtreeHandler (2, 18, 12, 10) must
            // stay mapped here.
            case 6: {
                return new AttributeHandler(this.delegate);
            }
            case 13: {
                return new SimpleDelegatingHandler(this.delegate);
            }
            case 12: {
                return new GuardedHandler(this.delegate);
            }
            case 31: {
                return new EmptyHandler();
            }
            case 18: {
                return new ResultHandler();
            }
            // Codes 13 and 14 both give a SimpleDelegatingHandler.
            case 14: {
                return new SimpleDelegatingHandler(this.delegate);
            }
            case 4: {
                return new ValueHandler(this.delegate);
            }
            case 10: {
                return new CompoundHandler(this);
            }
            case 16: {
                return new RecursiveCollectHandler(this.delegate, this);
            }
            case 1: {
                return new CompositeHandler(this, this.connection, this.delegate);
            }
            case 3: {
                return new DnHandler(this.delegate);
            }
            case 2: {
                return new ConnectionHandler(this.connection, this.delegate);
            }
            case 19: {
                return new TraversalHandler();
            }
            case 8: {
                return new SubtreeHandler(this);
            }
            case 32: {
                return new NoOpCodeHandler();
            }
        }
        // Callers that call resolve on the result without checking get a NullPointerException for
        // unmapped codes.
        return null;
    }
}

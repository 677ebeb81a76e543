/*
 * Accepts any descriptor whose kind is 31 and resolves it to an empty handle array, so such
 * descriptors produce no statements; HandlerFactory returns it for code 31.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;

public class EmptyHandler
implements Validator {
    @Override
    public boolean accepts(Schema schema, Descriptor descriptor) {
        if (descriptor.getKind() == 31) {
            return true;
        }
        return false;
    }

    @Override
    public Handle[] resolve(Schema schema, Descriptor descriptor) throws WrapperException, IllegalArgumentException {
        // No check and no delegate: schema and descriptor are ignored.
        return new Handle[0];
    }
}

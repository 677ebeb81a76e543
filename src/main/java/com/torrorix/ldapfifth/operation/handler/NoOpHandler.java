/*
 * Accepts every descriptor regardless of schema or kind and always resolves it to an empty handle
 * array, so nothing that reaches it produces a statement.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.report.Schema;

public class NoOpHandler implements Validator {



    public boolean accepts(Schema schema, Descriptor descriptor) {
        return true;
    }



    public Handle[] resolve(Schema schema, Descriptor descriptor) throws WrapperException, IllegalArgumentException {
        return new Handle[] {};
    }



}

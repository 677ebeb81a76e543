package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.report.Schema;

public class NoOpCodeHandler implements Validator {



    public boolean accepts(Schema results, Descriptor form) {
        if (form.getKind() == 32)
            return true;
        return false;
    }



    public Handle[] resolve(Schema results, Descriptor form) throws WrapperException, IllegalArgumentException {
        return new Handle[] {};
    }



}

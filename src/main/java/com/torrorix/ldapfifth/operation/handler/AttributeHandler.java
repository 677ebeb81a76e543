/*
 * Turns a ModifyOp whose target is a Reference into a single SqlStatement. resolve builds the text
 * from the op's table name, the reference's name and columns, and the referenced target's name and
 * key columns. It then passes the descriptor on to the delegate before returning.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.a.b.filter.impl.FilterFormatter;
import com.torrorix.ldapfifth.report.validation.check.op.ModifyOp;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;

public class AttributeHandler
implements Validator {
    /**
     * Receives every descriptor after the statement text is built; the handles it returns are not
     * part of this handler's result.
     */
    private Validator delegate;

    public AttributeHandler(Validator validator) {
        this.delegate = validator;
    }

    @Override
    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof ModifyOp;
    }

    @Override
    public Handle[] resolve(Schema schema, Descriptor descriptor) throws IllegalArgumentException, WrapperException {
        Asserts.check(this, schema, descriptor);
        ModifyOp modifyOp = (ModifyOp)descriptor;
        // Throws ClassCastException if the op's target is not a Reference, since accepts only
        // checks the op type.
        Reference reference = (Reference)modifyOp.getTarget();
        SqlStatement sqlStatement = new SqlStatement(new StringBuffer(AttributeHandler.decode("")).append(modifyOp.getTableName()).append(AttributeHandler.decode("")).append(reference.getName()).append(AttributeHandler.decode("")).append(FilterFormatter.joinFilters(reference.getColumns())).append("").append(AttributeHandler.decode("")).append(reference.getTarget().getName()).append(AttributeHandler.decode("")).append(FilterFormatter.joinFilters(reference.getKeyColumns())).append("").toString(), modifyOp.getName(), descriptor.getKind());
        this.delegate.resolve(schema, descriptor);
        return new Handle[]{sqlStatement};
    }

    private static String decode(String string) {
        char[] chars = string.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int index = i;
            // XORs each char with a key picked by position modulo 5, so position 0 uses 6 and
            // position 7 (7 % 5 = 2) uses 27; applying it twice restores the input.
            chars[index] = (char)(chars[index] ^ (char)(i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 108 : 18) : 27) : 9) : 6));
            i = 1 + i;
        }
        return new String(chars);
    }
}

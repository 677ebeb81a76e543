/*
 * Turns a ClassMatchOp into one SqlStatement built from the op's table name, the target's name and
 * the target's columns joined by FilterFormatter. It then passes the descriptor to the delegate
 * and returns only that statement. HandlerFactory maps code 3 to it, and CompositeHandler uses
 * that code for Index entries.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.a.b.filter.impl.FilterFormatter;
import com.torrorix.ldapfifth.report.validation.check.op.ClassMatchOp;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;

public class DnHandler
implements Validator {
    /**
     * Called after the statement text is built; the handles it returns are discarded.
     */
    private Validator delegate;

    public DnHandler(Validator validator) {
        this.delegate = validator;
    }

    @Override
    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof ClassMatchOp;
    }

    @Override
    public Handle[] resolve(Schema schema, Descriptor descriptor) throws IllegalArgumentException, WrapperException {
        Asserts.check(this, schema, descriptor);
        // The cast relies on the op type that accepts checks.
        ClassMatchOp classMatchOp = (ClassMatchOp)descriptor;
        SqlStatement sqlStatement = new SqlStatement(new StringBuffer(DnHandler.decode("")).append(classMatchOp.getTableName()).append(DnHandler.decode("")).append(classMatchOp.getTarget().getName()).append(DnHandler.decode("")).append(FilterFormatter.joinFilters(classMatchOp.getTarget().getColumns())).append("").toString(), classMatchOp.getName(), descriptor.getKind());
        this.delegate.resolve(schema, descriptor);
        return new Handle[]{sqlStatement};
    }

    private static String decode(String string) {
        char[] chars = string.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int index = i;
            // Same position-keyed XOR as the other handlers, with keys 80, 45, 100, 84 and 13 for
            // positions 0 to 4 modulo 5.
            chars[index] = (char)(chars[index] ^ (char)(i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 13 : 84) : 100) : 45) : 80));
            i = 1 + i;
        }
        return new String(chars);
    }
}

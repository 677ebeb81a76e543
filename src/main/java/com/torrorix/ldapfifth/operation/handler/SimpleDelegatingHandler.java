/*
 * Handles a ReadOperation by running the delegate validator on it and then returning a single
 * SqlStatement built from the table name and the entry name. The delegate's result array is
 * ignored, so it matters only through side effects or by throwing, which aborts this call before
 * any statement is made.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.validation.check.op.ReadOperation;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.report.Schema;

public class SimpleDelegatingHandler implements Validator {


    /**
     * Must be non-null, since every accepted read calls it.
     */
    private Validator delegate;


    public SimpleDelegatingHandler(Validator delegate) {
        this.delegate = delegate;
    }

    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof ReadOperation;
    }

    public Handle[] resolve(Schema schema, Descriptor descriptor) throws IllegalArgumentException, WrapperException {
        Asserts.check(this, schema, descriptor);
        ReadOperation op = (ReadOperation) descriptor;
        delegate.resolve(schema, descriptor);
        return new Handle[] {
            new SqlStatement(new StringBuffer(decode("")).append(op.getTableName()).append(decode("")).append(op.getEntryName()).toString(), op.getName(), descriptor.getKind()) //$NON-NLS-1$ //$NON-NLS-2$
        };
    }


    // Decodes an XOR-obfuscated string literal.
    private static String decode(String ss) {
        // The five-character key is applied cyclically, e.g. the sixth input character is XORed
        // with the first key character.
        char[] key = new char[] { '>', '<', 'e', '+', 'D', };
        char[] data = ss.toCharArray();
        for (int i = 0, length = data.length; i < length; i++)
            data[i] ^= key[i % key.length];
        return new String(data);
    }

}

/*
 * Checks a LookupOperation against the column it names, lets the delegate validator run on the
 * same descriptor, and returns one SqlStatement built from the table and column names. Read-only
 * and primary columns are rejected with a WrapperException whose localized pattern is formatted
 * with the table and column names. Both checks run before the delegate, so it is never reached for
 * such columns, and its returned handles are discarded.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.validation.check.op.LookupOperation;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

public class GuardedHandler implements Validator {


    /**
     * Called for every accepted lookup that passes both column checks; an exception from it aborts
     * the call.
     */
    private Validator delegate;


    public GuardedHandler(Validator delegate) {
        this.delegate = delegate;
    }

    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof LookupOperation;
    }

    public Handle[] resolve(Schema schema, Descriptor descriptor) throws IllegalArgumentException, WrapperException {
        Asserts.check(this, schema, descriptor);
        LookupOperation op = (LookupOperation) descriptor;
        Column column = schema.getTable(op.getTableName()).getAttribute(op.getColumnName());
        if (column.isReadOnly())
            throw new WrapperException(new PrintfFormatter(Messages.getString(decode(""))) //$NON-NLS-1$
                    .format(new StringBuffer(String.valueOf(op.getTableName())).append("").append(op.getColumnName()).toString())); //$NON-NLS-1$
        if (column.isPrimary())
            throw new WrapperException(new PrintfFormatter(Messages.getString(decode(""))) //$NON-NLS-1$
                    .format(new StringBuffer(String.valueOf(op.getTableName())).append("").append(op.getColumnName()).toString())); //$NON-NLS-1$
        delegate.resolve(schema, descriptor);
        // The statement text wraps the table and column names in decoded fragments and reuses the
        // descriptor's name and kind.
        return new Handle[] {
            new SqlStatement(new StringBuffer(decode("")).append(op.getTableName()).append(decode("")).append(op.getColumnName()).toString(), op.getName(), descriptor.getKind()) //$NON-NLS-1$ //$NON-NLS-2$
        };
    }



    // Decodes an XOR-obfuscated string literal.
    private static String decode(String ss) {
        // Each character is XORed with the key character at its index modulo five, so the key
        // repeats every five characters and a second pass restores the input.
        char[] key = new char[] { '9', 'r', '\f', '\r', 'p', };
        char[] data = ss.toCharArray();
        for (int i = 0, length = data.length; i < length; i++)
            data[i] ^= key[i % key.length];
        return new String(data);
    }

}

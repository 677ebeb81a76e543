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


    private Validator delegate;


    public GuardedHandler(Validator keyChanges) {
        delegate = keyChanges;
    }

    public boolean accepts(Schema schema, Descriptor dl) {
        return dl instanceof LookupOperation;
    }

    public Handle[] resolve(Schema results, Descriptor form) throws IllegalArgumentException, WrapperException {
        Asserts.check(this, results, form);
        LookupOperation lc = (LookupOperation) form;
        Column column = results.getTable(lc.getTableName()).getAttribute(lc.getColumnName());
        if (column.isReadOnly())
            throw new WrapperException(new PrintfFormatter(Messages.getString(decode(""))) //$NON-NLS-1$
                    .format(new StringBuffer(String.valueOf(lc.getTableName())).append("").append(lc.getColumnName()).toString())); //$NON-NLS-1$
        if (column.isPrimary())
            throw new WrapperException(new PrintfFormatter(Messages.getString(decode(""))) //$NON-NLS-1$
                    .format(new StringBuffer(String.valueOf(lc.getTableName())).append("").append(lc.getColumnName()).toString())); //$NON-NLS-1$
        delegate.resolve(results, form);
        return new Handle[] {
            new SqlStatement(new StringBuffer(decode("")).append(lc.getTableName()).append(decode("")).append(lc.getColumnName()).toString(), lc.getName(), form.getKind()) //$NON-NLS-1$ //$NON-NLS-2$
        };
    }



    // Decodes an XOR-obfuscated string literal.
    private static String decode(String ss) {
        char[] key = new char[] { '9', 'r', '\f', '\r', 'p', };
        char[] data = ss.toCharArray();
        for (int i = 0, length = data.length; i < length; i++)
            data[i] ^= key[i % key.length];
        return new String(data);
    }

}

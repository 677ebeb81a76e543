/*
 * Resolves an AttributeOperation into exactly two handles: a SqlStatement whose text joins decoded
 * fragments with the table name, the new name and the column name in that order, and a
 * SqlStatementBase. It calls no other validator and declares no checked exception.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.validation.check.op.AttributeOperation;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatementBase;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.report.Schema;

public class ResultHandler implements Validator {

    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof AttributeOperation;
    }

    public Handle[] resolve(Schema schema, Descriptor descriptor) {
        Asserts.check(this, schema, descriptor);
        AttributeOperation op = (AttributeOperation) descriptor;
        // Name and kind are taken from the descriptor, and the SqlStatementBase is always the
        // second element.
        return new Handle[] {
            new SqlStatement(new StringBuffer(decode("")).append(op.getTableName()).append(decode("")).append(op.getNewName()).append("").append(op.getColumnName()).toString(), op.getName(), descriptor.getKind()), //$NON-NLS-1$ //$NON-NLS-2$
            new SqlStatementBase()
        };
    }
    
    // Decodes an XOR-obfuscated string literal.
    private static String decode(String ss) {
        char[] key = new char[] { 't', 'D', '\5', '@', 'N', };
        char[] data = ss.toCharArray();
        for (int i = 0, length = data.length; i < length; i++)
            data[i] ^= key[i % key.length];
        return new String(data);
    }

}

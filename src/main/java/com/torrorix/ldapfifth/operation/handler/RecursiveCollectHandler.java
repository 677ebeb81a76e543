/*
 * Handles a ListOperation by first gathering handles for every entry of the named table through
 * FilterUtils and the resolver, then running the delegate on the same descriptor, and finally
 * appending one SqlStatement built from the table name. The gathered handles come first in the
 * returned array and the table statement is last.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.validation.check.op.ListOperation;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;
import com.torrorix.ldapfifth.a.b.filter.impl.FilterUtils;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.CodedException;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.FilterSource;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.report.Schema;

import java.util.ArrayList;
import java.util.List;

public class RecursiveCollectHandler implements Validator {


    private Validator delegate;

    /**
     * Passed to FilterUtils.buildEntries to resolve the table's entries.
     */
    private FilterSource resolver;


    public RecursiveCollectHandler(Validator delegate, FilterSource resolver) {
        this.delegate = delegate;
        this.resolver = resolver;
    }



    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof ListOperation;
    }



    public Handle[] resolve(Schema schema, Descriptor descriptor) throws IllegalArgumentException, WrapperException {
        Asserts.check(this, schema, descriptor);
        ListOperation op = (ListOperation) descriptor;
        List list = new ArrayList();
        try {
            // The fresh list in the last argument is not kept after this call, so only handles
            // written into list reach the result.
            FilterUtils.buildEntries(schema, schema.getTable(op.getTableName()).getEntries(), resolver, list, new ArrayList());
        } catch (CodedException e) {
            throw new WrapperException(e);
        }
        // Runs only after collection succeeded; its returned handles are ignored, so it affects
        // the outcome only by side effects or by throwing.
        delegate.resolve(schema, descriptor);

        list.add(new SqlStatement(new StringBuffer(decode("")).append(op.getTableName()).toString(), op.getName(), descriptor.getKind())); //$NON-NLS-1$
        return (Handle[]) list.toArray(new Handle[0]);
    }


    // Decodes an XOR-obfuscated string literal.
    private static String decode(String ss) {
        char[] key = new char[] { '\7', 'A', '~', 'f', '/', };
        char[] data = ss.toCharArray();
        for (int i = 0, length = data.length; i < length; i++)
            data[i] ^= key[i % key.length];
        return new String(data);
    }


}

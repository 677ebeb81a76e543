/*
 * Turns a SearchOperation into an ordered array of handles by making a renamed copy of the source
 * column and resolving follow-up descriptors through the FilterSource chain. If the source is
 * primary it first gathers entries for the column's values, then resolves an EqualityOp for the
 * copy, an AttributeOperation from source to copy, a LookupOperation on the source, and finally
 * every descriptor gathered earlier. It reads the static counter of TraversalHandler and may raise
 * it, which changes how that handler resolves later calls.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.validation.check.op.AttributeOperation;
import com.torrorix.ldapfifth.report.validation.check.op.EqualityOp;
import com.torrorix.ldapfifth.report.validation.check.op.LookupOperation;
import com.torrorix.ldapfifth.report.validation.check.op.SearchOperation;
import com.torrorix.ldapfifth.a.b.filter.impl.FilterUtils;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.CodedException;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.FilterSource;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.resldap.Messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompoundHandler implements Validator {


    /**
     * FilterUtils consults this for every descriptor derived here; it is fixed at construction.
     */
    private FilterSource chain;

    public CompoundHandler(FilterSource chain) {
        this.chain = chain;
    }

    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof SearchOperation;
    }

    public Handle[] resolve(Schema schema, Descriptor operation) throws WrapperException {
        // Snapshot of the shared counter, written back plus one only when the debug flag is set,
        // so a call that throws leaves the counter unchanged.
        int ix = TraversalHandler.counter;
        
        Asserts.check(this, schema, operation);
        SearchOperation op = (SearchOperation) operation;
        String tableName = op.getTableName();
        DirectoryNode resultTable = schema.getTable(tableName);
        Column source = schema.getTable(tableName).getAttribute(op.getColumnName());
        String alias = op.getNewName();
        List handles = new ArrayList();
        List operations = new ArrayList();
        // A read-only source cannot be copied, so the call fails before any handle or descriptor
        // is produced.
        if (source.isReadOnly())
            throw new WrapperException(Messages.getString(decode(""))); //$NON-NLS-1$
        Column columnPrime = new Column(alias, source.getType(), source.getSize(), source.getDecimalDigits(), source.isNullable());
        try {
            // buildEntries receives both lists; any descriptors it leaves in operations are
            // resolved at the very end.
            if (source.isPrimary())
                FilterUtils.buildEntries(schema, resultTable.getValuesFor(source.getName()), chain, handles, operations);
            handles.addAll(FilterUtils.resolveResults(schema, new EqualityOp(tableName, columnPrime), chain));
            Descriptor descriptor = new AttributeOperation(tableName, source.getName(), columnPrime.getName());
            handles.addAll(FilterUtils.resolveResults(schema, descriptor, chain));
            descriptor = new LookupOperation(tableName, source.getName());
            handles.addAll(FilterUtils.resolveResults(schema, descriptor, chain));
            // These run after the three fixed descriptors, so their handles come last; for a
            // non-primary source the list is empty.
            Iterator iterator = operations.iterator();
            while (iterator.hasNext()) {
                descriptor = (Descriptor) iterator.next();
                handles.addAll(FilterUtils.resolveResults(schema, descriptor, chain));
            }
        } catch (CodedException e) {
            throw new WrapperException(e);
        }
        Handle[] handle = (Handle[]) handles.toArray(new Handle[0]);
        if(NamedItem.debugFlag) {
            ix++;
            TraversalHandler.counter = ix;
        }
        return handle;
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String ss) {
        char[] key = new char[] { 'u', 'Y', '(', 'H', 'J', };
        char[] data = ss.toCharArray();
        for (int i = 0, length = data.length; i < length; i++)
            data[i] ^= key[i % key.length];
        return new String(data);
    }

}

/*
 * Builds the statements for a LeadingRef's directory node. First comes one main statement naming
 * the node and listing its formatted attributes, optionally followed by a key clause. Then each
 * primary key, index or reference entry of the node adds its own handles. Entry handles come from
 * handlers fetched through the FilterSource by numeric code, each given a new op carrying the
 * entry and the node name. The main statement is always first in the returned array, followed by
 * entry handles in the node's entry order.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.conninfo.ConnectionInfo;
import com.torrorix.ldapfifth.query.SequenceLockException;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Index;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.report.SchemaObject;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.CodedException;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.FilterSource;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.a.b.filter.impl.FilterFormatter;
import com.torrorix.ldapfifth.report.validation.check.op.ClassMatchOp;
import com.torrorix.ldapfifth.report.validation.check.op.LeadingRef;
import com.torrorix.ldapfifth.report.validation.check.op.ModifyOp;
import com.torrorix.ldapfifth.report.validation.check.op.ScalarMatchOp;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CompositeHandler
implements Validator {
    /**
     * Supplies the handlers for entries: code 4 for primary keys, 3 for indexes and 6 for
     * references.
     */
    private FilterSource factory;
    /**
     * Used both to format each attribute and to decide, through isUpperCase, whether keys go into
     * the main statement.
     */
    private ConnectionInfo connection;
    private Validator delegate;

    public CompositeHandler(FilterSource filterSource, ConnectionInfo connectionInfo, Validator validator) {
        this.factory = filterSource;
        this.connection = connectionInfo;
        this.delegate = validator;
    }

    @Override
    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof LeadingRef;
    }

    @Override
    public Handle[] resolve(Schema schema, Descriptor descriptor) throws IllegalArgumentException, WrapperException {
        Asserts.check(this, schema, descriptor);
        LeadingRef leadingRef = (LeadingRef)descriptor;
        StringBuffer stringBuffer = new StringBuffer();
        DirectoryNode directoryNode = leadingRef.getNode();
        // Attributes are formatted in iteration order, with a separator appended only between
        // them, so n attributes get n-1 separators. A SequenceLockException from formatting stops
        // the build and is rethrown wrapped.
        Iterator attributes = directoryNode.getAttributes().iterator();
        while (attributes.hasNext()) {
            Column column = (Column)attributes.next();
            try {
                stringBuffer.append(FilterFormatter.formatFilter(column, this.connection));
            }
            catch (SequenceLockException exception) {
                throw new WrapperException(exception);
            }
            if (attributes.hasNext()) {
                stringBuffer.append("");
            }
        }
        String string = new StringBuffer(CompositeHandler.decode("")).append(directoryNode.getName()).append(CompositeHandler.decode("")).append(stringBuffer.toString()).toString();
        // With an upper-case connection and a flagged entry, the entry's name and its column names
        // are appended as a key clause; for columns a, b, c the separator goes before b and c
        // only. findFirstFlaggedEntry is called again at each use, so the loop depends on it
        // returning the same entry every time.
        if (this.connection.isUpperCase() && directoryNode.findFirstFlaggedEntry() != null) {
            String keyClause = new StringBuffer(String.valueOf(string)).append(CompositeHandler.decode("")).append(directoryNode.findFirstFlaggedEntry().getName()).append(CompositeHandler.decode("")).toString();
            for (int i = 0; i < directoryNode.findFirstFlaggedEntry().getColumns().length; i++) {
                if (i > 0) {
                    keyClause = new StringBuffer(String.valueOf(keyClause)).append("").toString();
                }
                keyClause = new StringBuffer(String.valueOf(keyClause)).append(directoryNode.findFirstFlaggedEntry().getColumns()[i].getName()).toString();
            }
            keyClause = new StringBuffer(String.valueOf(keyClause)).append("").toString();
            string = keyClause;
        }
        string = new StringBuffer(String.valueOf(string)).append("").toString();
        SqlStatement sqlStatement = new SqlStatement(string, leadingRef.getName(), descriptor.getKind());
        List<Handle> handles = new ArrayList<Handle>();
        handles.add(sqlStatement);
        // Called after the main statement is built and before entries are handled; the handles it
        // returns are not collected.
        this.delegate.resolve(schema, descriptor);
        Iterator entries = directoryNode.getEntries().iterator();
        while (entries.hasNext()) {
            SchemaObject entry = (SchemaObject)entries.next();
            try {
                // Entries of any other type produce no handles.
                if (entry instanceof PrimaryKey) {
                    // already written into the statement above
                    if (this.connection.isUpperCase()) {
                        // Skipped whenever the connection is upper-case, even when no flagged
                        // entry was found above.
                        continue;
                    }
                    handles.addAll(Arrays.asList(this.factory.getFilter(4).resolve(schema, new ScalarMatchOp((PrimaryKey)entry, directoryNode.getName()))));
                } else if (entry instanceof Index) {
                    handles.addAll(Arrays.asList(this.factory.getFilter(3).resolve(schema, new ClassMatchOp((Index)entry, directoryNode.getName()))));
                } else if (entry instanceof Reference) {
                    handles.addAll(Arrays.asList(this.factory.getFilter(6).resolve(schema, new ModifyOp((Reference)entry, directoryNode.getName()))));
                }
            }
            catch (CodedException exception) {
                throw new WrapperException(exception);
            }
        }
        return handles.toArray(new Handle[0]);
    }

    private static String decode(String string) {
        char[] chars = string.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int index = i;
            chars[index] = (char)(chars[index] ^ (char)(i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 105 : 109) : 118) : 78) : 127));
            i = 1 + i;
        }
        return new String(chars);
    }
}

/*
 * Resolves a ChildrenOperation by walking the source node's columns, collecting the names of those
 * the target also has, and emitting a SqlStatement that names the target, the collected list twice
 * and the source, followed by a SqlStatementBase. Its public static counter is shared with
 * CompoundHandler, which raises it when a debug flag is set, and resolve takes a different path
 * while the counter is non-zero.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.validation.check.op.ChildrenOperation;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatementBase;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Schema;

import java.util.Iterator;

public class TraversalHandler implements Validator  {

    /**
     * Read at the start of each resolve; zero selects the normal column walk.
     */
    public static int counter = 0;
    
    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof ChildrenOperation;
    }
    
    public Handle[] resolve(Schema schema, Descriptor descriptor) {
    	int ix = counter;
        Asserts.check(this, schema, descriptor);
        ChildrenOperation op = (ChildrenOperation) descriptor;
        String result = ""; //$NON-NLS-1$
        // Ensures the separator goes only between names, e.g. source columns a, b, c where the
        // target has a and c give a, separator, c.
        boolean firstTime = true;
        Iterator iterator = op.getSource().getAttributes().iterator();
        // a non-zero counter takes the first column without checking hasNext()
        boolean skipCheck = ix != 0;
        while (true) {
            Object item;
            // Running out of columns ends the walk, and the finished name list goes into the
            // statement text twice.
            if (!skipCheck && !iterator.hasNext()) {
                item = new Handle[] {
                    new SqlStatement(new StringBuffer(decode("")).append(op.getTarget().getName()).append("").append(result).append(decode("")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            .append(result).append(decode("")).append(op.getSource().getName()).toString(), op.getName(), descriptor.getKind()),
                            new SqlStatementBase()
                    };
                if (ix == 0)
                    return (Handle[]) item;
            } else {
                item = iterator.next();
            }
            skipCheck = false;
            Column col = (Column) item;
            Column resultCol = op.getTarget().getAttribute(col.getName());

            // only columns that also exist in the target are listed
            while (resultCol != null) {
                if (ix == 0) {
                    if (firstTime) {
                        firstTime = false;
                    } else {
                        result = new StringBuffer(String.valueOf(result)).append("").toString(); //$NON-NLS-1$
                    }
                    result = new StringBuffer(String.valueOf(result)).append(col.getName()).toString();
                    // The break leaves the inner loop after one append, so each matching column is
                    // added once.
                    break;
                }
            }
        }
     }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String ss) {
        char[] key = new char[] { '\7', 'o', 'T', '\34', '\13', };
        char[] data = ss.toCharArray();
        for (int i = 0, length = data.length; i < length; i++)
            data[i] ^= key[i % key.length];
        return new String(data);
    }


}

/*
 * Handles a RangeOp over two columns of a table by expanding it into four sub-steps, each resolved
 * through a handler fetched by code from the FilterSource. First a temporary column shaped like
 * the second column is added. Next the first column's name and the temporary name are passed on,
 * and then the first column goes to a lookup step. Last, the temporary and second column names are
 * passed together. The handles of the four steps are concatenated in that order.
 */
package com.torrorix.ldapfifth.operation.handler;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.CodedException;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.FilterSource;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.report.validation.check.op.AttributeOperation;
import com.torrorix.ldapfifth.report.validation.check.op.EqualityOp;
import com.torrorix.ldapfifth.report.validation.check.op.LookupOperation;
import com.torrorix.ldapfifth.report.validation.check.op.RangeOp;
import com.torrorix.ldapfifth.report.validation.check.op.SearchOperation;
import com.torrorix.resldap.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubtreeHandler
implements Validator {
    private FilterSource factory;

    public SubtreeHandler(FilterSource filterSource) {
        this.factory = filterSource;
    }

    @Override
    public boolean accepts(Schema schema, Descriptor descriptor) {
        return descriptor instanceof RangeOp;
    }

    @Override
    public Handle[] resolve(Schema schema, Descriptor descriptor) throws WrapperException {
        int counter = TraversalHandler.counter;
        Asserts.check(this, schema, descriptor);
        RangeOp rangeOp = (RangeOp)descriptor;
        Column oldColumn = rangeOp.getFirstColumn();
        Column newColumn = rangeOp.getSecondColumn();
        // Takes type, size, decimal digits and nullability from the second column, so only the
        // name differs.
        Column tempColumn = new Column(SubtreeHandler.decode(""), newColumn.getType(), newColumn.getSize(), newColumn.getDecimalDigits(), newColumn.isNullable());
        // Read-only and primary first columns are refused before any sub-step runs, with messages
        // looked up through Messages.
        if (oldColumn.isReadOnly()) {
            throw new WrapperException(Messages.get(SubtreeHandler.decode("")));
        }
        if (oldColumn.isPrimary()) {
            throw new WrapperException(Messages.get(SubtreeHandler.decode("")));
        }
        List<Handle> handles = new ArrayList<Handle>();
        try {
            // Order matters: the temporary column is introduced by the first step (code 2, an
            // EqualityOp), and later steps name it.
            handles.addAll(Arrays.asList(this.factory.getFilter(2).resolve(schema, new EqualityOp(rangeOp.getTableName(), tempColumn))));
            handles.addAll(Arrays.asList(this.factory.getFilter(18).resolve(schema, new AttributeOperation(rangeOp.getTableName(), oldColumn.getName(), tempColumn.getName()))));
            handles.addAll(Arrays.asList(this.factory.getFilter(12).resolve(schema, new LookupOperation(rangeOp.getTableName(), oldColumn.getName()))));
            handles.addAll(Arrays.asList(this.factory.getFilter(10).resolve(schema, new SearchOperation(rangeOp.getTableName(), tempColumn.getName(), newColumn.getName()))));
        }
        catch (CodedException exception) {
            throw new WrapperException(exception);
        }
        Handle[] result = handles.toArray(new Handle[handles.size()]);
        if (counter != 0) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
        }
        return result;
    }

    private static String decode(String string) {
        char[] chars = string.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int index = i;
            // Position-keyed XOR with keys 119, 72, 84, 125 and 83, repeating every five chars.
            chars[index] = (char)(chars[index] ^ (char)(i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 83 : 125) : 84) : 72) : 119));
            i = 1 + i;
        }
        return new String(chars);
    }
}

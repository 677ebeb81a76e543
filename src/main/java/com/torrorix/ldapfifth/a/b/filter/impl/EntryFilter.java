/*
 * Applies a single schema change, described by a descriptor, directly to the Schema. resolve picks
 * a block by descriptor kind and casts the descriptor to that kind's op class. It then finds the
 * named table and adds, removes, renames or relabels something there, using the UnifiedFactory to
 * build new objects. Whenever it returns, it hands back an empty Handle array, so its effect lies
 * wholly in the schema it was given.
 */
package com.torrorix.ldapfifth.a.b.filter.impl;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.DuplicateEntryException;
import com.torrorix.ldapfifth.report.Index;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.a.factory.UnifiedFactory;
import com.torrorix.ldapfifth.a.factory.ValueFactory;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.report.validation.check.op.ClassMatchOp;
import com.torrorix.ldapfifth.report.validation.check.op.EqualityOp;
import com.torrorix.ldapfifth.report.validation.check.op.LeadingRef;
import com.torrorix.ldapfifth.report.validation.check.op.ListOperation;
import com.torrorix.ldapfifth.report.validation.check.op.LookupOperation;
import com.torrorix.ldapfifth.report.validation.check.op.ModifyOp;
import com.torrorix.ldapfifth.report.validation.check.op.RangeOp;
import com.torrorix.ldapfifth.report.validation.check.op.ReadOperation;
import com.torrorix.ldapfifth.report.validation.check.op.ReferenceOp;
import com.torrorix.ldapfifth.report.validation.check.op.RelabelOp;
import com.torrorix.ldapfifth.report.validation.check.op.ScalarMatchOp;
import com.torrorix.ldapfifth.report.validation.check.op.SearchOperation;
import com.torrorix.ldapfifth.report.validation.check.op.TargetedOp;
import com.torrorix.ldapfifth.report.validation.check.op.UpdateOp;
import com.torrorix.ldapfourth.strings.ReflectionUtil;

public class EntryFilter implements Validator {
    /**
     * Builds the new objects for the adding kinds; kind 21 adds the descriptor's own column
     * instead.
     */
    private UnifiedFactory factory;

    public EntryFilter(final UnifiedFactory factory) {
        this.factory = factory;
    }

    /**
     * Accepting every descriptor lets a CompositeFilter always pass resolve calls on to this
     * filter.
     */
    public boolean accepts(final Schema schema, final Descriptor descriptor) {
        return true;
    }

    // Each kind runs its own block; only while debugFlag is set does a block fall through to the next one.
    public Handle[] resolve(final Schema schema, final Descriptor descriptor) throws WrapperException, IllegalArgumentException {
        final boolean debugFlag = FilterFormatter.debugFlag;
        // The cast in each block must match the kind. A descriptor whose class differs from the
        // one its kind expects fails with ClassCastException before the schema is touched.
        switch (descriptor.getKind()) {
            case 3: {
                final TargetedOp indexOp = (ClassMatchOp) descriptor;
                // Kind 3 builds a secondary index over the target's columns on the named table,
                // then registers it as an entry of that same table.
                final Index index = (Index) this.factory.createValue(ValueFactory.KIND_SECONDARY, indexOp.getTarget().getName(), schema.getTable(indexOp.getTableName()), indexOp.getTarget().getColumns());
                schema.getTable(indexOp.getTableName()).addEntry(index);
                if (!debugFlag) {
                    break;
                }
            }
            case 5: {
                final TargetedOp constraintOp = (ReferenceOp) descriptor;
                // Kind 5 asks the factory for a statement, passing 1 as its first argument along
                // with the target's name, table and columns, and adds the result as an entry.
                final Constraint constraint = this.factory.createStatement(1, constraintOp.getTarget().getName(), schema.getTable(constraintOp.getTableName()), constraintOp.getTarget().getColumns());
                schema.getTable(constraintOp.getTableName()).addEntry(constraint);
                if (!debugFlag) {
                    break;
                }
            }
            case 4: {
                final TargetedOp keyOp = (ScalarMatchOp) descriptor;
                // Kind 4 builds the primary key the same way as the index, but with the primary
                // kind constant.
                final PrimaryKey primaryKey = (PrimaryKey) this.factory.createValue(ValueFactory.KIND_PRIMARY, keyOp.getTarget().getName(), schema.getTable(keyOp.getTableName()), keyOp.getTarget().getColumns());
                schema.getTable(keyOp.getTableName()).addEntry(primaryKey);
                if (!debugFlag) {
                    break;
                }
            }
            case 6: {
                final TargetedOp referenceOp = (ModifyOp) descriptor;
                // Kind 6 needs the target to be a Reference, because its template is passed on to
                // the new reference; any other target type fails the cast.
                final Reference reference = this.factory.createList(referenceOp.getTarget().getName(), schema.getTable(referenceOp.getTableName()), referenceOp.getTarget().getColumns(), ((Reference) referenceOp.getTarget()).getTemplate());
                schema.getTable(referenceOp.getTableName()).addEntry(reference);
                if (!debugFlag) {
                    break;
                }
            }
            case 2: {
                final EqualityOp columnOp = (EqualityOp) descriptor;
                final Column column = columnOp.getColumn();
                // Kind 2 adds the column the factory builds from the described column's name,
                // type, size, decimal digits and nullability. The label and value are not passed
                // on.
                final Column attribute = this.factory.createToken(column.getName(), column.getType(), column.getSize(), column.getDecimalDigits(), column.isNullable());
                schema.getTable(columnOp.getTableName()).addAttribute(attribute);
                if (!debugFlag) {
                    break;
                }
            }
            case 8: {
                // Kind 8 alters the first column in place to match the second. Type, size, decimal
                // digits and label are copied when they differ, and the value is handled last.
                final RangeOp rangeOp = (RangeOp) descriptor;
                final Column column = rangeOp.getFirstColumn();
                final Column otherColumn = rangeOp.getSecondColumn();
                if (column.getType() != otherColumn.getType()) {
                    column.setType(otherColumn.getType());
                }
                if (column.getSize() != otherColumn.getSize()) {
                    column.setSize(otherColumn.getSize());
                }
                if (column.getDecimalDigits() != otherColumn.getDecimalDigits()) {
                    column.setDecimalDigits(otherColumn.getDecimalDigits());
                }
                if (column.getLabel() != otherColumn.getLabel()) {
                    column.setLabel(otherColumn.getLabel());
                }
                // Equal values, as judged by nullSafeEquals, end the block here whatever the flag,
                // so the value is set only when it differs.
                if (ReflectionUtil.nullSafeEquals(column.getValue(), otherColumn.getValue())) {
                    break;
                }
                column.setValue(otherColumn.getValue());
                if (!debugFlag) {
                    break;
                }
            }
            case 1: {
                final LeadingRef tableOp = (LeadingRef) descriptor;
                // Kind 1 creates a new table with the node's name and label and adds it to the
                // schema.
                final DirectoryNode table = this.factory.createElement(tableOp.getNode().getName());
                table.setLabel(tableOp.getNode().getLabel());
                try {
                    schema.addTable(table);
                    break;
                }
                catch (DuplicateEntryException ex) {
                    throw new WrapperException(ex);
                }
            }
            case 11:
            case 13:
            case 14:
            case 15: {
                final ReadOperation entryOp = (ReadOperation) descriptor;
                // Kinds 11, 13, 14 and 15 share one block that removes the entry with the given
                // name from the named table.
                schema.getTable(entryOp.getTableName()).removeEntryNamed(entryOp.getEntryName());
                if (!debugFlag) {
                    break;
                }
            }
            case 12: {
                final LookupOperation lookup = (LookupOperation) descriptor;
                // Kind 12 removes an attribute from the named table by column name.
                schema.getTable(lookup.getTableName()).removeAttributeNamed(lookup.getColumnName());
                if (!debugFlag) {
                    break;
                }
            }
            case 16: {
                // Kind 16 drops a whole table from the schema by name.
                schema.removeTable(((ListOperation) descriptor).getTableName());
                if (!debugFlag) {
                    break;
                }
            }
            case 20: {
                final RelabelOp relabelOp = (RelabelOp) descriptor;
                // Kind 20 sets a new label on the named table.
                schema.getTable(relabelOp.getTableName()).setLabel(relabelOp.getLabel());
                if (!debugFlag) {
                    break;
                }
            }
            case 21: {
                final UpdateOp updateOp = (UpdateOp) descriptor;
                // Kind 21 adds the descriptor's own Column to the table and then sets the label on
                // that same Column object.
                schema.getTable(updateOp.getTableName()).addAttribute(updateOp.getColumn());
                updateOp.getColumn().setLabel(updateOp.getLabel());
                if (!debugFlag) {
                    break;
                }
            }
            case 10: {
                final SearchOperation renameOp = (SearchOperation) descriptor;
                // Kind 10 renames a key within the named table from the column name to the new
                // name.
                schema.getTable(renameOp.getTableName()).renameKey(renameOp.getColumnName(), renameOp.getNewName());
                if (!debugFlag) {
                    break;
                }
            }
            case 18:
            case 19:
            case 31:
            case 32: {
                // Kinds 18, 19, 31 and 32 change nothing here and still return the empty array.
                if (!debugFlag) {
                    break;
                }
            }
            default: {
                // Any other kind is rejected with a WrapperException carrying the descriptor's
                // name.
                throw new WrapperException(descriptor.getName());
            }
        }
        return new Handle[0];
    }
}

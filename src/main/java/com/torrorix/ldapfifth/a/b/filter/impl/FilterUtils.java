/*
 * Turns a collection of schema objects into two lists. For each object, resolveResults asks the
 * FilterSource for the filter matching a descriptor's kind and appends what it resolves to
 * results. A second descriptor for that same object is pushed onto the front of operations.
 * References, constraints and composites are handled, a composite's child references first; any
 * other object type stops the walk with a WrapperException.
 */
package com.torrorix.ldapfifth.a.b.filter.impl;

import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.Index;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.report.SchemaObject;
import com.torrorix.ldapfifth.a.validation.CodedException;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.FilterSource;
import com.torrorix.ldapfifth.a.validation.WrapperException;
import com.torrorix.ldapfifth.report.validation.check.op.ClassMatchOp;
import com.torrorix.ldapfifth.report.validation.check.op.ListOp;
import com.torrorix.ldapfifth.report.validation.check.op.ModifyOp;
import com.torrorix.ldapfifth.report.validation.check.op.ReferenceOp;
import com.torrorix.ldapfifth.report.validation.check.op.ReferenceSetOp;
import com.torrorix.ldapfifth.report.validation.check.op.ScalarMatchOp;
import com.torrorix.ldapfifth.report.validation.check.op.SetOp;
import com.torrorix.ldapfifth.report.validation.check.op.TypedListOp;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.resldap.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FilterUtils {
    /**
     * The filter is chosen by the descriptor's own kind, and its handles are copied into a new
     * ArrayList so callers can add to the result.
     */
    public static List resolveResults(final Schema schema, final Descriptor descriptor, final FilterSource filterSource) throws IllegalArgumentException, WrapperException, CodedException {
        return new ArrayList(Arrays.asList(filterSource.getFilter(descriptor.getKind()).resolve(schema, descriptor)));
    }

    /**
     * results grows in processing order, while operations is built in reverse because every op is
     * inserted at index 0. Both lists belong to the caller and are filled in place, so work done
     * before an exception stays in them.
     */
    public static void buildEntries(final Schema schema, final Collection collection, final FilterSource filterSource, final List results, final List operations) throws WrapperException, CodedException {
        final boolean debugFlag = FilterFormatter.debugFlag;
        final Iterator iterator = collection.iterator();
        int state = debugFlag ? 0 : 1;
    nextObject:
        while (true) {
            if (state != 0) {
                if (!iterator.hasNext()) {
                    if (!debugFlag && !debugFlag && !debugFlag && !debugFlag) {
                        return;
                    }
                    state = 1;
                    continue;
                }
                state = 0;
                continue;
            }
            final SchemaObject schemaObject = (SchemaObject) iterator.next();
            // The owner's name is the table name for this object's own descriptors; child
            // references use their own owner instead.
            final String name = schemaObject.getOwner().getName();
        handleObject:
            while (true) {
                // Reference is tested before Constraint and Composite, so an object that is more
                // than one of these is handled by the first matching test only.
                if (schemaObject instanceof Reference) {
                    final Reference reference = (Reference) schemaObject;
                    // A Reference yields a SetOp to resolve now and a ModifyOp, the class
                    // EntryFilter casts to for kind 6, kept in operations.
                    results.addAll(resolveResults(schema, new SetOp(schemaObject.getName(), name), filterSource));
                    operations.add(0, new ModifyOp(reference, name));
                    if (!debugFlag) {
                        state = 1;
                        break;
                    }
                }
                if (schemaObject instanceof Constraint) {
                    final Constraint constraint = (Constraint) schemaObject;
                    // A Constraint is handled the same way, with ReferenceSetOp and ReferenceOp.
                    results.addAll(resolveResults(schema, new ReferenceSetOp(schemaObject.getName(), name), filterSource));
                    operations.add(0, new ReferenceOp(constraint, name));
                    if (!debugFlag) {
                        state = 1;
                        break;
                    }
                }
                if (schemaObject instanceof Composite) {
                    // The child references are handled before the composite itself.
                    final Iterator children = ((Composite) schemaObject).getChildren().iterator();
                    int childState = debugFlag ? 0 : 1;
                    while (true) {
                        Object child;
                        if (childState != 0) {
                            if (children.hasNext()) {
                                childState = 0;
                                continue;
                            }
                            child = schemaObject;
                            if (!debugFlag) {
                                // After the children, a PrimaryKey adds TypedListOp results and a
                                // ScalarMatchOp. For example, a key with children r1 and r2 leaves
                                // operations starting ScalarMatchOp(key), ModifyOp(r2),
                                // ModifyOp(r1).
                                if (child instanceof PrimaryKey) {
                                    final PrimaryKey primaryKey = (PrimaryKey) schemaObject;
                                    results.addAll(resolveResults(schema, new TypedListOp(schemaObject.getName(), name), filterSource));
                                    operations.add(0, new ScalarMatchOp(primaryKey, name));
                                    state = 1;
                                    continue nextObject;
                                }
                                // An Index adds ListOp results and a ClassMatchOp. A composite
                                // that is neither key nor index adds nothing beyond its children.
                                if (schemaObject instanceof Index) {
                                    final Index index = (Index) schemaObject;
                                    results.addAll(resolveResults(schema, new ListOp(schemaObject.getName(), name), filterSource));
                                    operations.add(0, new ClassMatchOp(index, name));
                                    if (!debugFlag) {
                                        if (debugFlag) {
                                            break;
                                        }
                                        state = 1;
                                        continue nextObject;
                                    }
                                    continue handleObject;
                                }
                                state = 1;
                                continue nextObject;
                            }
                        }
                        else {
                            child = children.next();
                        }
                        // Every child must be a Reference, or the cast fails; each child's own
                        // owner name is used for its descriptors.
                        final Reference childReference = (Reference) child;
                        results.addAll(resolveResults(schema, new SetOp(childReference.getName(), childReference.getOwner().getName()), filterSource));
                        operations.add(0, new ModifyOp(childReference, childReference.getOwner().getName()));
                        childState = 1;
                    }
                }
                // Objects of no handled type reach this point. The message is looked up in
                // Messages under a key made by transformText and formatted with the object's class
                // name.
                final String messageKey = transformText("");
                throw new WrapperException(new PrintfFormatter(Messages.getMessage(messageKey)).format(schemaObject.getClass().getName()));
            }
        }
    }

    /**
     * The same position-cycled XOR as in FilterFormatter, with its own five keys; applying it
     * twice returns the input.
     */
    private static String transformText(final String s) {
        final char[] charArray = s.toCharArray();
        for (int length = charArray.length, i = 0; i < length; ++i) {
            final char c = charArray[i];
            int key = 0;
            switch (i % 5) {
                case 0: {
                    key = 56;
                    break;
                }
                case 1: {
                    key = 65;
                    break;
                }
                case 2: {
                    key = 104;
                    break;
                }
                case 3: {
                    key = 36;
                    break;
                }
                default: {
                    key = 19;
                    break;
                }
            }
            charArray[i] = (char)(c ^ key);
        }
        return new String(charArray);
    }
}

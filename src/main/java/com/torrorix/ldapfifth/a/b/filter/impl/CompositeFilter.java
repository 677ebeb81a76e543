/*
 * Combines an array of validators into one. accepts is true as soon as any member accepts, and
 * resolve concatenates, in array order, the handles of every member that accepts the descriptor.
 * Both methods walk the array with an index and a state variable. With the shared FilterFormatter
 * flag clear, state 1 checks the bound and state 0 visits one element.
 */
package com.torrorix.ldapfifth.a.b.filter.impl;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.Descriptor;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Validator;
import com.torrorix.ldapfifth.a.validation.WrapperException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompositeFilter implements Validator {
    private Validator[] filters;

    public CompositeFilter(final Validator[] filterArray) {
        this.filters = filterArray;
    }

    @Override
    public boolean accepts(final Schema schema, final Descriptor descriptor) {
        final boolean debugFlag = FilterFormatter.debugFlag;
        int index = 0;
        int state = debugFlag ? 0 : 1;
        while (true) {
            boolean accepted;
            if (state != 0) {
                if (index < this.filters.length) {
                    state = 0;
                    continue;
                }
                // Reached only after every member declined; with no members this is the result
                // straight away.
                accepted = false;
                if (!debugFlag) {
                    break;
                }
            }
            else {
                accepted = this.filters[index].accepts(schema, descriptor);
            }
            if (accepted) {
                return true;
            }
            ++index;
            state = 1;
        }
        return false;
    }

    @Override
    public Handle[] resolve(final Schema schema, final Descriptor descriptor) throws IllegalArgumentException, WrapperException {
        final boolean debugFlag = FilterFormatter.debugFlag;
        // The arguments are checked before any member is consulted.
        Asserts.check(this, schema, descriptor);
        final List<Handle> list = new ArrayList<Handle>();
        int index = 0;
        int state = debugFlag ? 0 : 1;
        while (true) {
            List<Handle> target;
            Handle[] array;
            if (state != 0) {
                if (index < this.filters.length) {
                    state = 0;
                    continue;
                }
                target = list;
                array = new Handle[0];
                if (!debugFlag) {
                    final Handle[] result = target.toArray(array);
                    // When the NamedItem flag is set, leaving by this path switches the shared
                    // FilterFormatter flag on for later calls.
                    if (NamedItem.debugFlag) {
                        FilterFormatter.debugFlag = !debugFlag;
                    }
                    return result;
                }
                target.addAll(Arrays.asList(array));
            }
            else if (this.filters[index].accepts(schema, descriptor)) {
                target = list;
                array = this.filters[index].resolve(schema, descriptor);
                target.addAll(Arrays.asList(array));
            }
            ++index;
            state = 1;
        }
    }
}

/*
 * Builds, for a given kind, a CompositeFilter from the filters that each underlying source
 * supplies for that kind, queried in array order. Sources that return null are left out, and an
 * exception from any source ends the call.
 */
package com.torrorix.ldapfifth.a.b.filter.impl;

import com.torrorix.ldapfifth.a.validation.CodedException;
import com.torrorix.ldapfifth.a.validation.FilterSource;
import com.torrorix.ldapfifth.a.validation.Validator;

import java.util.ArrayList;
import java.util.List;

public class CompositeFilterSource implements FilterSource {
    private FilterSource[] sources;

    public CompositeFilterSource(final FilterSource[] filterSourceArray) {
        this.sources = filterSourceArray;
    }

    @Override
    public Validator getFilter(final int i) throws CodedException {
        final boolean debugFlag = FilterFormatter.debugFlag;
        final List<Validator> list = new ArrayList<Validator>();
        int index = 0;
        int state = debugFlag ? 0 : 1;
        while (true) {
            Validator validator;
            if (state != 0) {
                if (index < this.sources.length) {
                    state = 0;
                    continue;
                }
                // With no sources, or none answering, the result is a CompositeFilter with no
                // members, which accepts nothing while the flag is clear.
                validator = new CompositeFilter(list.toArray(new Validator[0]));
                if (!debugFlag) {
                    return validator;
                }
            }
            else {
                validator = this.sources[index].getFilter(i);
            }
            final Validator found = validator;
            if (found != null) {
                list.add(found);
            }
            ++index;
            state = 1;
        }
    }
}

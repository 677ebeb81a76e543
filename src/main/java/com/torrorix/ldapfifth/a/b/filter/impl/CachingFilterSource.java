/*
 * Memoizes another FilterSource: getFilter looks up the kind in a map and asks the wrapped source
 * only on a miss, storing its answer for later calls.
 */
package com.torrorix.ldapfifth.a.b.filter.impl;

import com.torrorix.ldapfifth.a.validation.CodedException;
import com.torrorix.ldapfifth.a.validation.FilterSource;
import com.torrorix.ldapfifth.a.validation.Validator;

import java.util.Map;
import java.util.WeakHashMap;

public class CachingFilterSource implements FilterSource {
    private FilterSource source;
    private Map cache = new WeakHashMap();

    public CachingFilterSource(final FilterSource filterSource) {
        this.source = filterSource;
    }

    @Override
    public Validator getFilter(final int i) throws CodedException {
        Validator validator = (Validator) this.cache.get(new Integer(i));
        // A null answer from the source is stored but reads back as a miss, so that kind is
        // requested again on every call.
        if (validator == null) {
            validator = this.source.getFilter(i);
            this.cache.put(new Integer(i), validator);
        }
        return validator;
    }
}

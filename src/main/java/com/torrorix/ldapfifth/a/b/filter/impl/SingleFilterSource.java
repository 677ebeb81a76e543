/*
 * Supplies one EntryFilter, built from the factory at construction, for every kind. getFilter
 * never returns null, and the same instance is shared by all callers.
 */
package com.torrorix.ldapfifth.a.b.filter.impl;

import com.torrorix.ldapfifth.a.factory.UnifiedFactory;
import com.torrorix.ldapfifth.a.validation.CodedException;
import com.torrorix.ldapfifth.a.validation.FilterSource;
import com.torrorix.ldapfifth.a.validation.Validator;

public class SingleFilterSource implements FilterSource {
    private Validator filter;

    public SingleFilterSource(final UnifiedFactory unifiedFactory) {
        this.filter = new EntryFilter(unifiedFactory);
    }

    @Override
    public Validator getFilter(final int i) throws CodedException {
        return this.filter;
    }
}

/*
 * Contract for sources that read a DirContext and send its entries to an EntryHandler as events.
 * One generate overload adds a boolean wrap flag; getName identifies the generator.
 */
package com.torrorix.ldap.handler;

import javax.naming.directory.DirContext;

public interface TemplateGenerator
{
    public abstract String getName();

    public abstract void generate(DirContext context, 
                                    EntryHandler handler)
                                throws LdapException;
    
    public abstract void generate(DirContext context, 
                                    EntryHandler handler,
                                    boolean wrap)
                                throws LdapException;
}

/*
 * Runs a TemplateGenerator over a DirContext with a new TreeEntryHandler and returns the Tree that
 * handler builds.
 */
package com.torrorix.ldap.loader;

import com.torrorix.ldap.handler.LdapException;
import com.torrorix.ldap.handler.TemplateGenerator;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldapthird.Template;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class LoaderHelper {
    public static Tree loadEntries(DirContext ctx,
                                   TemplateGenerator generator,
        boolean caseSensitive, boolean keyed, Template writer)
        throws LoadException, NamingException, LdapException {
        // A handler is made per call, so trees never share state; its store exists only after the
        // generator calls startDocument.
        TreeEntryHandler handler = new TreeEntryHandler(caseSensitive, keyed, writer);
        generator.generate(ctx, handler);

        return handler.getStore();
    }
}

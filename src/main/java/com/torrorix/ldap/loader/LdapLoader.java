/*
 * Loads a Tree from a directory URL: load opens a DirContext through DirContextFactory and passes
 * it, with the generator and flags held by this object, to LoaderHelper. The shorter constructor
 * defaults the generator to a SearchWalker built with the same case flag, so the generator and
 * handler treat case alike.
 */
package com.torrorix.ldap.loader;

import com.torrorix.ldap.connect.DirContextFactory;
import com.torrorix.ldap.handler.LdapException;
import com.torrorix.ldap.handler.SearchWalker;
import com.torrorix.ldap.handler.TemplateGenerator;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldapfourth.exception.DetailedException;
import com.torrorix.ldapthird.Template;

import javax.naming.NamingException;

public class LdapLoader {
    private Template writer;
    private TemplateGenerator connector;
    private boolean caseSensitive;
    private boolean keyed;

    public LdapLoader(Template writer, TemplateGenerator connector,
        boolean caseSensitive, boolean keyed) {
        this.writer = writer;
        this.connector = connector;
        this.caseSensitive = caseSensitive;
        this.keyed = keyed;
    }

    public LdapLoader(Template writer, boolean caseSensitive, boolean keyed) {
	    this(writer, new SearchWalker(caseSensitive), caseSensitive, keyed);
    }

    /**
     * Opens a new context on every call, using url and root, and returns the tree built from that
     * context alone.
     */
    public Tree load(String url, String root)
        throws DetailedException, NamingException, LoadException, LdapException {
        return LoaderHelper.loadEntries(DirContextFactory.openContext(url,
                root), connector, caseSensitive, keyed, writer);
    }
}

/*
 * Builds a Tree from a stream of directory events and reports progress through a Template as
 * IntAttribute messages. startDocument resets the store and two parallel stacks; startElement
 * creates or reuses the DirEntry for an element, links it under the entry on top of the parents
 * stack and pushes it with its dn; endElement pops both stacks. Calls must nest: each startElement
 * is closed by one endElement, and endDocument fails if any element is still open. Attribute
 * handling mirrors ContextWalker: ids come from DirEntry.joinValues, and keyed mode records an rdn
 * key per entry.
 */
package com.torrorix.ldap.loader;

import com.torrorix.ldap.handler.EntryHandler;
import com.torrorix.ldap.handler.LdapException;
import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryAttribute;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;

import java.util.Iterator;
import java.util.Stack;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class TreeEntryHandler implements EntryHandler {
    private Tree store;
    /**
     * Top entry is the parent of the next element; paths holds the matching dn strings, pushed and
     * popped together so both stacks keep the same depth.
     */
    private Stack parents;
    private Stack paths;

    private boolean caseSensitive;
    private boolean keyed;
    private Template writer;

    public TreeEntryHandler(boolean sensitive, boolean keyed, Template writer) {
        setCaseSensitive(sensitive);
        setKeyed(keyed);
        setWriter(writer);
    }

    public void startDocument() throws LdapException {
        // On the first document parents is still null; a non-empty stack means an earlier document
        // was left open.
        if ((getParents() != null) && !getParents().isEmpty()) {
            throw new LdapException(decode(""));
        }

        setParents(new Stack());
        setPaths(new Stack());
        setStore(new Tree());

        getWriter().render(new IntAttribute(decode(""),
                1024));
    }

    public void endDocument() throws LdapException {
        getWriter().render(new IntAttribute(decode(""),
                1024));

        // The closing message is rendered before the check, so it appears even when this then
        // throws.
        if (!getParents().isEmpty()) {
            throw new LdapException(decode(""));
        }
    }

    public void startElement(String dn, Attributes attrs)
            throws LdapException {
        boolean mode = LoadException.verbose;

        try {
            // Elements with the same attribute values get the same id and so share one DirEntry.
            String id = DirEntry.joinValues(attrs, isCaseSensitive());

            if (!isCaseSensitive()) {
                id = id.toLowerCase();
            }

            String path = "";
            boolean first = true;

            if (mode) {
                NamedItem.debugFlag = !NamedItem.debugFlag;
            }

            // in verbose mode the first element is read without a hasNext check
            boolean unchecked = mode;
            for (Iterator iter = getPaths().iterator(); 
            	unchecked || iter.hasNext(); unchecked = false) {
                Object part = iter.next();

                if (first && !mode) {
                    first = false;
                } else {
                    path = new StringBuffer(String.valueOf(path)).append("").toString();
                }

                path = new StringBuffer(String.valueOf(path)).append(part).toString();
            }

            // Example: a dn of "ou=people,dc=x" gives "ou" as the prefix.
            String parentPath = dn.indexOf('=') == -1 ? "" : dn.substring(0,
                    dn.indexOf('='));

            if (parentPath.startsWith("")) {
                parentPath = parentPath.substring(1);
            }

            if (parentPath.endsWith("")) {
                parentPath = parentPath.substring(0, parentPath.length() - 1);
            }

            if (!isCaseSensitive()) {
                parentPath = parentPath.toLowerCase();
            }

            // Outside verbose mode the element is stored and pushed; in verbose mode only the path
            // and prefix above are computed.
            if (!mode) {
	            DirEntry entry;
	
	            if (getStore().nodes.containsKey(id)) {
	                entry = (DirEntry)getStore().nodes.get(id);
	            } else {
	                entry = new DirEntry(attrs, isCaseSensitive());
	                entry.dn = id;
	
	                getWriter().render(new IntAttribute(new StringBuffer(
	                                decode("")).append(id).append(decode(
	                                "")).append(parentPath).append(decode(
	                                "")).append(path).append(decode("")).append(
	                                attrs.toString()).toString(),
	                        1024));
	            }
	
	            // The first element becomes the root; every later one must be nested inside an
	            // open element, since Stack.peek throws EmptyStackException on an empty stack.
	            if (getStore().rootKey == null) {
	                getStore().rootKey = id;
	            } else {
	                DirEntry parent = (DirEntry)getParents().peek();
	
	                // The link message is rendered only when the child is new to this parent, so
	                // repeated links are reported once.
	                if (!parent.children.containsKey(id)) {
	                    getWriter().render(new IntAttribute(new StringBuffer(
	                                    decode("")).append(id).append(decode(
	                                    "")).append(parent.dn).toString(),
	                            1024));
	                }
	
	                parent.children.put(id, entry);
	            }
	
	            getStore().nodes.put(id, entry);
	
	            for (NamingEnumeration enm = attrs.getAll(); 
	            	enm.hasMore();) {
	                Attribute attr = (Attribute)enm.next();
	                String key = attr.getID();
	
	                if (!isCaseSensitive()) {
	                    key = key.toLowerCase();
	                }
	
	                if (isKeyed() && key.equals(parentPath)) {
	                    // An entry that already has a different rdn key fails; the LoadException
	                    // is wrapped in an LdapException by the catch below.
	                    if ((entry.rdn != null) && !entry.rdn.equals(key)) {
	                        throw new LoadException(new StringBuffer(
	                                decode("")).append(attr.getID()).append(decode("")).append(
	                                path).append(decode("")).append(key).append(decode("")).append(entry.rdn).toString());
	                    }
	
	                    // The rdn is set once and reported once; later matches with the same key
	                    // change nothing.
	                    if (entry.rdn == null) {
	                        entry.rdn = key;
	                        getWriter().render(new IntAttribute(new StringBuffer(
	                                        decode("")).append(key).append(decode(
	                                        "")).append(id).append(decode("")).append(
	                                        path).toString(),
	                                1024));
	                    }
	                }
	
	                // A key seen for the first time is reported and gets new metadata; a repeat
	                // only ORs multiValued, so the flag can turn true but never back to false.
	                if (!entry.attributes.containsKey(key)) {
	                    getWriter().render(new IntAttribute(new StringBuffer(
	                                    decode("")).append(key).append(decode(
	                                    "")).append(id).append(decode("")).append(
	                                    path).toString(),
	                            1024));
	
	                    EntryAttribute entryAttr = new EntryAttribute();
	                    entryAttr.name = key;
	                    entryAttr.binary = true;
	                    entryAttr.critical = false;
	                    entryAttr.multiValued = attr.size() > 1;
	
	                    entry.addAttribute(entryAttr);
	                    if (!mode) {
	                    	continue;
	                    }
	                }
	
	                EntryAttribute entryAttr = (EntryAttribute)entry.attributes.get(key);
	                entryAttr.multiValued |= attr.size() > 1;
	            }
	
	            // Pushed last, after every step that can throw, so a failed element leaves the
	            // stacks unchanged.
	            getParents().push(entry);
	            getPaths().push(dn);
            }
        } catch (NamingException e) {
            throw new LdapException(e);
        } catch (LoadException e) {
            throw new LdapException(e);
        }
    }

    public String getDescription() {
        return decode("");
    }

    /**
     * Pops one entry and one dn; a call without a matching startElement throws
     * EmptyStackException.
     */
    public void endElement() throws LdapException {
        getParents().pop();
        getPaths().pop();
    }

    /**
     * Null until startDocument runs.
     */
    public Tree getStore() {
        return store;
    }

    private void setStore(Tree store) {
        this.store = store;
    }

    private Stack getParents() {
        return parents;
    }

    private void setParents(Stack parents) {
        this.parents = parents;
    }

    private boolean isCaseSensitive() {
        return caseSensitive;
    }

    private void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    private boolean isKeyed() {
        return keyed;
    }

    private void setKeyed(boolean keyed) {
        this.keyed = keyed;
    }

    private Stack getPaths() {
        return paths;
    }

    private void setPaths(Stack paths) {
        this.paths = paths;
    }

    private Template getWriter() {
        return writer;
    }

    private void setWriter(Template template) {
        writer = template;
    }

	/**
	 * Same position-based XOR transform as in ContextWalker, with different constants.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0, limit = chars.length; i < limit; ++i) {
			switch (i % 5) {
			case 0:
				chars[i] = (char)(chars[i] ^ 11);
				break;
			case 1:
				chars[i] = (char)(chars[i] ^ 2);
				break;
			case 2:
				chars[i] = (char)(chars[i] ^ 59);
				break;
			case 3:
				chars[i] = (char)(chars[i] ^ 43);
				break;
			default:
				chars[i] = (char)(chars[i] ^ 45);
			}
		}
		return new String(chars);
	}
}

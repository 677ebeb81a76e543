/*
 * Builds an in-memory Tree by walking the bindings of a JNDI Context recursively. build puts an
 * empty root DirEntry into the store under rootKey and hands it to walk. walk lists each context,
 * turns every child binding that is itself a Context (under a DirContext) into a DirEntry keyed by
 * the id that DirEntry.joinValues derives from its attributes, links it under its parent and
 * records per-attribute metadata before recursing. The static flags LoadException.verbose and
 * NamedItem.debugFlag are read as global mode switches, and main wires the walker to an
 * InitialDirContext and a TreeWriter.
 */
package com.torrorix.ldap.loader;

import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryAttribute;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldap.model.TreeWriter;
import com.torrorix.ldapfifth.diff.change.NamedItem;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class ContextWalker {
    private Context context;
    /**
     * Number of contexts walk has listed; build resets it to zero, so it counts only the latest
     * build.
     */
    private long visits = 0L;
    /**
     * When false, entry ids and attribute keys are lowercased before use, so names that differ
     * only in case map to the same node and attribute.
     */
    private boolean caseSensitive;
    /**
     * When true, the attribute whose key equals the text before the first '=' of the binding name
     * is recorded as the entry's rdn.
     */
    private boolean keyed;

    public ContextWalker(Context context, boolean sensitive, boolean keyed) {
        setContext(context);
        setCaseSensitive(sensitive);
        setKeyed(keyed);
    }

    /**
     * Returns a new Tree on each call: the root entry has no attributes and is stored both as
     * rootKey and in nodes, and every entry walk finds hangs below it; a LoadException comes from
     * conflicting rdn keys, and a NamingException from the directory.
     */
    public Tree build() throws LoadException, NamingException {
    	boolean mode = LoadException.verbose;
        visits = 0L;

        Tree store = new Tree();
        DirEntry ctx = new DirEntry(new BasicAttributes(), isCaseSensitive());
        ctx.dn = decode("");

        store.rootKey = ctx.dn;
        store.nodes.put(ctx.dn, ctx);

        walk(store, ctx, getContext());
        
        if (NamedItem.debugFlag) {
        	LoadException.verbose = !mode;
        }

        return store;
    }

    /**
     * Builds the six key/value pairs that main passes to InitialDirContext; each key and value
     * goes through decode, and a new table is returned on every call.
     */
    public static Hashtable environment() {
        Hashtable env = new Hashtable();
        env.put(decode(""), decode(
                ""));
        env.put(decode(""), decode(
                ""));
        env.put(decode(""), decode(
                ""));
        env.put(decode(""), decode(
                ""));
        env.put(decode(""), decode(""));
        env.put(decode(""), decode(""));

        return env;
    }

    /**
     * Adds every sub-context of ctx under parent, depth-first; store.nodes maps each id to its
     * single DirEntry, while parent.children holds only the direct links.
     */
    private void walk(Tree store, DirEntry parent, Context ctx)
            throws LoadException, NamingException {
        boolean mode = LoadException.verbose;

        if (ctx != null) {
	    	Enumeration enm = ctx.listBindings("");

	        // visits rises once per call, before the first binding, so a context with no bindings
	        // still counts.
	        for (++visits; enm.hasMoreElements();) {
	            Binding binding = (Binding)enm.nextElement();
	            Object object = binding.getObject();

	            // Bindings whose object is not a Context, or that sit in a plain non-directory
	            // Context, are skipped and not descended into.
	            if (object instanceof Context && ctx instanceof DirContext) {
	                Context child = (Context)object;
	                DirContext dirCtx = (DirContext)ctx;
	                Attributes attrs = dirCtx.getAttributes(binding.getName());

	                String id = DirEntry.joinValues(attrs, isCaseSensitive());

	                if (!isCaseSensitive()) {
	                    id = id.toLowerCase();
	                }

	                DirEntry entry;

	                // An id seen before reuses its existing DirEntry, so an entry reached by two
	                // paths stays one object and gathers metadata from both visits.
	                if (store.nodes.containsKey(id)) {
	                    entry = (DirEntry)store.nodes.get(id);
	                } else {
	                    entry = new DirEntry(attrs, isCaseSensitive());
	                    entry.dn = id;
	                }

	                if (parent == null) {
	                    store.rootKey = id;
	                    if (mode) {
	                    	parent.children.put(id, entry);
	                    }
	                } else {
	                    parent.children.put(id, entry);
	                }

	                store.nodes.put(id, entry);

	                // Example: binding name "cn=alice" gives "cn", a name without '=' gives "",
	                // and then no attribute key can match unless one is empty.
	                String parentPath = binding.getName().indexOf('=') == -1 ? ""
	                                                                         : binding.getName()
	                                                                                  .substring(0,
	                        binding.getName().indexOf('='));

	                for (NamingEnumeration attrEnum = attrs.getAll();
	                	attrEnum.hasMore();) {
	                    Attribute attr = (Attribute)attrEnum.next();
	                    String key = attr.getID();

	                    if (!isCaseSensitive()) {
	                        key = key.toLowerCase();
	                    }

	                    if (isKeyed() && key.equals(parentPath)) {
	                        // Reaching the same entry again under a name whose prefix names a
	                        // different attribute fails, because an entry may have only one rdn
	                        // key.
	                        if ((entry.rdn != null) && !entry.rdn.equals(key)) {
	                            throw new LoadException(new StringBuffer(
	                                    decode("")).append(attr.getID()).append(decode("")).append(
	                                    dirCtx.getNameInNamespace()).append(decode("")).append(
	                                    key).append(decode("")).append(entry.rdn).toString());
	                        }

	                        entry.rdn = key;
	                    }

	                    // The first sighting of a key creates its metadata (binary, not critical,
	                    // multi-valued when the attribute has more than one value); later
	                    // sightings only OR in multiValued, so one 3-valued sighting after a
	                    // 1-valued one leaves it true.
	                    if (!entry.attributes.containsKey(key)) {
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

	                // Recursion follows the context nesting, so the tree depth equals the depth of
	                // the directory below the start context.
	                walk(store, entry, child);
	            }
	        }
        }
    }

    /**
     * Connects with environment(), walks case-sensitively in keyed mode, prints the tree to
     * standard output and reports any failure as a stack trace.
     */
    public static void main(String[] args) {
        try {
            InitialDirContext ctx = new InitialDirContext(environment());
            TreeWriter writer = new TreeWriter();

            OutputStream out = new PrintStream(System.out);
            ContextWalker loader = new ContextWalker(ctx, true, true);
            Tree tree = loader.build();

            writer.write(tree, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isCaseSensitive() {
        return caseSensitive;
    }

    private void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    private Context getContext() {
        return context;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private boolean isKeyed() {
        return keyed;
    }

    private void setKeyed(boolean keyed) {
        this.keyed = keyed;
    }

	/**
	 * XORs each character with one of five constants picked by its index mod 5, e.g. index 7 uses
	 * the case 2 constant; the length is kept, and applying it twice gives back the input.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0, limit = chars.length; i < limit; ++i) {
			switch (i % 5) {
			case 0:
				chars[i] = (char)(chars[i] ^ 50);
				break;
			case 1:
				chars[i] = (char)(chars[i] ^ 56);
				break;
			case 2:
				chars[i] = (char)(chars[i] ^ 45);
				break;
			case 3:
				chars[i] = (char)(chars[i] ^ 66);
				break;
			default:
				chars[i] = (char)(chars[i] ^ 101);
			}
		}
		return new String(chars);
	}
}

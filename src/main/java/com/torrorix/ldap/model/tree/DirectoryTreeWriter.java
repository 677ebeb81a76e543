/*
 * Writes a Tree into a DirContext by recursing depth-first from the root entry and creating one
 * subcontext per non-root node. The attributes written are built from each EntryAttribute's name
 * and flags, not from stored values, and the child name comes from the rdn attribute plus the
 * child's index among its siblings. A set of parent-dn/node keys stops any parent/child pair from
 * being written twice, and children are created inside the context made for their parent. The
 * static traceMode is read once per call as a local mode that changes how the loops run and
 * whether entries are created.
 */
package com.torrorix.ldap.model.tree;

import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryAttribute;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

public class DirectoryTreeWriter {
    /**
     * Zero means normal writing; any other value skips createSubcontext and the rendered messages.
     */
    public static int traceMode = 0;

    /**
     * Starts at the node stored under rootKey with no parent, index 0 and an empty visited set
     * shared by the whole recursion.
     */
    public void writeTree(Tree tree, DirContext ctx, Template template) throws NamingException {
        int mode = traceMode;
        writeNode((DirEntry)tree.nodes.get(tree.rootKey), null, 0, ctx, 
        				new HashSet(), template);   
    	
    	if (mode != 0) {
    		NamedItem.debugFlag = !NamedItem.debugFlag;
    	}
    }

    private void writeNode(DirEntry node, DirEntry parent, int index, DirContext ctx, Set set, Template template) throws NamingException {
        int mode = traceMode;
        // The visit key joins the parent's dn with the node's string form; the root uses a fixed
        // text in place of a parent dn.
        String key = new StringBuffer(String.valueOf(parent == null ? decode("") : parent.dn)).append(
                decode("")).append(node).toString();

        // A pair already written is skipped with its whole subtree, so a node listed under two
        // parents is written under each but only once per parent.
        if (set.contains(key)) {
            return;
        }

        set.add(key);

        // The root node creates no entry; its children are created directly in ctx.
        DirContext subCtx = ctx;

        if (parent != null) {
            Attributes attrs = new BasicAttributes();
            String log = new StringBuffer(String.valueOf(node.dn)).append("").toString();

            boolean nonRdn = true;

            // with traceMode set, the first element is read without a hasNext check
            boolean unchecked = mode != 0;
            for (Iterator iter = node.attributes.values().iterator(); 
            		unchecked || iter.hasNext(); unchecked = false) {
                EntryAttribute entryAttr = (EntryAttribute)iter.next();

                if (nonRdn && mode == 0) {
                    nonRdn = false;
                } else {
                    log = new StringBuffer(String.valueOf(log)).append("").toString();
                }

                Attribute attr = null;

                // For one attribute name, compared ignoring case, the values are a fixed first
                // value followed by every value in node.getValueSet(); other attributes get a
                // value built from their name.
                if (entryAttr.name.equalsIgnoreCase(decode(""))) {
                    attr = new BasicAttribute(entryAttr.name);
                    attr.add(decode(""));

                    log = new StringBuffer(String.valueOf(log)).append(decode(""))
                                                               					.toString();

                    boolean valuesUnchecked = mode != 0;
                    for (Iterator valueIter = node.getValueSet().iterator();
                    		valuesUnchecked || valueIter.hasNext(); valuesUnchecked = false) {
                        String value = (String)valueIter.next();
                        attr.add(value);

                        log = new StringBuffer(String.valueOf(log)).append("").append(value)
                                                                    .toString();
                    }
                } else {
                    String attrValue = new StringBuffer("").append(entryAttr.name).append(
                            "").toString();
                    attr = new BasicAttribute(entryAttr.name, attrValue);

                    log = new StringBuffer(String.valueOf(log)).append(entryAttr.name).append(
                            "").append(attrValue).toString();

                    // A second value is added for multi-valued attributes so the written attribute
                    // also holds more than one value.
                    if (entryAttr.multiValued) {
                        attrValue = new StringBuffer(decode("")).append(entryAttr.name).toString();
                        attr.add(attrValue);

                        log = new StringBuffer(String.valueOf(log)).append("").append(attrValue)
                                                                   .toString();
                    }
                }

                attrs.put(attr);
                if (mode == 0) {
                	continue;
                }
            }

            log = new StringBuffer(String.valueOf(log)).append("").toString();

            // node.rdn must be a key of node.attributes, as the loaders set it in keyed mode;
            // otherwise rdnAttr is null and reading its name throws.
            EntryAttribute rdnAttr = (EntryAttribute)node.attributes.get(node.rdn);
            // Example: rdn "cn" at index 2 gives "cn", a fixed text, "cn" again and "2"; the index
            // keeps sibling names apart.
            String childDn = new StringBuffer(String.valueOf(rdnAttr.name)).append(
                    decode("")).append(rdnAttr.name).append(index).toString();

            if (mode == 0) {
	            template.render(new IntAttribute(new StringBuffer(decode(
	                            "")).append(childDn).append(decode("")).append(log).toString(),
	                    0));

	            // Children are then created inside this new context, so the written nesting
	            // follows the tree.
	            subCtx = ctx.createSubcontext(childDn, attrs);
            }
        }

        // Child numbering restarts at 0 for each parent and follows the iteration order of the
        // children map.
        index = 0;

        boolean childUnchecked = mode != 0;
        for (Iterator iter = node.children.values().iterator(); 
        		childUnchecked || iter.hasNext(); childUnchecked = false) {
            DirEntry child = (DirEntry)iter.next();
            writeNode(child, node, index++, subCtx, set, template);
        }
    }

	/**
	 * Same position-based XOR transform as the loaders use, with its own constants.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0, limit = chars.length; i < limit; ++i) {
			switch (i % 5) {
			case 0:
				chars[i] = (char)(chars[i] ^ 3);
				break;
			case 1:
				chars[i] = (char)(chars[i] ^ 39);
				break;
			case 2:
				chars[i] = (char)(chars[i] ^ 121);
				break;
			case 3:
				chars[i] = (char)(chars[i] ^ 15);
				break;
			default:
				chars[i] = (char)(chars[i] ^ 38);
			}
		}
		return new String(chars);
	}
}

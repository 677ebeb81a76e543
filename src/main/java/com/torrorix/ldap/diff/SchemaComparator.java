/*
 * Loads a source and a target LDAP tree through one loader, reporting progress on a template, then
 * compares them into a DiffResult. When case sensitivity is off, the comparison lowercases keys
 * before using them. It reports a root-key mismatch first, then walks every source entry to
 * collect missing entries, attribute and child differences and rdn mismatches. Last, it reports
 * target entries that no source entry matched. A shared set of matched keys links the source pass
 * to that final pass, so the two must run in this order.
 */
package com.torrorix.ldap.diff;

import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryAttribute;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldap.loader.LdapLoader;
import com.torrorix.ldap.loader.LoadException;
import com.torrorix.ldap.handler.LdapException;
import com.torrorix.ldapfourth.strings.StringUtil;
import com.torrorix.ldapfourth.exception.DetailedException;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.LabelAttribute;
import com.torrorix.ldapthird.core.context.MarkerAttribute;
import com.torrorix.ldapthird.core.context.IntAttribute;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.naming.NamingException;

/**
 * Loads two LDAP trees and collects the differences between them.
 */
public class SchemaComparator{

    /**
     * Loads the source tree completely before the target, rendering a label, a marker and the
     * tree's text after each load. Any loader, naming or rendering failure propagates, and no
     * result is returned.
     */
    public DiffResult compare(
        Template template,
        String sourceSchema,
        String sourceRoot,
        String targetSchema,
        String targetRoot,
        boolean caseSensitive)
        throws DetailedException, NamingException, LoadException, LdapException {
        LdapLoader loader;
        //load the source tree
        loader = new LdapLoader(template, caseSensitive, true);
        template.render(new LabelAttribute(decode("")));

        Tree sourceTree = loader.load(sourceSchema, sourceRoot);
        template.render(new MarkerAttribute());
        template.render(new IntAttribute(sourceTree.toString(), 32));
        template.render(new LabelAttribute(decode("")));

        //load the target tree
        Tree targetTree = loader.load(targetSchema, targetRoot);
        template.render(new MarkerAttribute());
        template.render(new IntAttribute(targetTree.toString(), 32));
        template.render(new IntAttribute(decode(""), 0));
        //diff the 2 trees and return result
        return diff(sourceTree, targetTree, caseSensitive);
    }

    /**
     * Works on trees that are already loaded, so it can be called without compare. Changes are
     * added in this order: the name change, then each source entry's changes in the source map's
     * iteration order, then target-only entries.
     */
    public DiffResult diff(Tree source, Tree target, boolean caseSensitive) {
        DiffResult result = new DiffResult(source, target);
        // Holds the normalized keys of source entries found in the target; the last loop uses it
        // to find target-only entries.
        Set processed = new HashSet();
        String targetRootKey = target.rootKey;
        if (!caseSensitive) {
            targetRootKey = targetRootKey.toLowerCase();
        }
        String sourceRootKey = source.rootKey;
        if (!caseSensitive) {
            sourceRootKey = sourceRootKey.toLowerCase();
        }
        // For example, roots dc=Ex and dc=ex compare equal when case sensitivity is off, so no
        // NameChange is added; with it on, they differ.
        if (!sourceRootKey.equals(targetRootKey)) {
            result.addChange(new NameChange());
        }
        // hasNext is tested first, so an empty source map goes straight to the target pass.
        Iterator iterator = source.nodes.values().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            DirEntry srcNode = (DirEntry) iterator.next();
            String srcKey = srcNode.dn;
            if (!caseSensitive) {
                srcKey = srcKey.toLowerCase();
            }
            DirEntry trgtNode;
            // This body runs exactly once: it either finds the target entry or records a
            // source-only entry, then breaks.
            do {
                // The lookup uses the normalized key, so with case sensitivity off it finds only
                // target entries whose map key is lower case.
                trgtNode = (DirEntry) target.nodes.get(srcKey);
                if (trgtNode != null) {
                    break;
                }
                result.addChange(new EntryChange(srcKey, false));
                break;
            }
            while (true);
            if (trgtNode != null) {
                processed.add(srcKey);
                Set processedAtts = new HashSet();
                Iterator sourceAttsIterator = srcNode.attributes.values().iterator();
                do {
                    if (!sourceAttsIterator.hasNext()) {
                        break;
                    }
                    EntryAttribute srcAtt = (EntryAttribute) sourceAttsIterator.next();
                    String attKey = srcAtt.name;
                    if (!caseSensitive) {
                        attKey = attKey.toLowerCase();
                    }
                    processedAtts.add(attKey);
                    EntryAttribute targetAttribute =
                        (EntryAttribute) trgtNode.attributes.get(attKey);
                    if (targetAttribute == null) {
                        // Flag false means the attribute exists only on the source entry; the
                        // entry key is passed as the name and the attribute name as the value.
                        result.addChange(new ValueAdded(srcKey, attKey, false));
                        continue;
                    }
                    // Attributes present on both sides are compared only by their multi-valued
                    // setting; the target's setting becomes the change flag.
                    if (srcAtt.multiValued != targetAttribute.multiValued) {
                        result.addChange(new ValueModified(srcKey, attKey, targetAttribute.multiValued));
                    }
                } while (true);
                // attributes only in the target
                sourceAttsIterator = trgtNode.attributes.values().iterator();
                do {
                    if (!sourceAttsIterator.hasNext()) {
                        break;
                    }
                    EntryAttribute targetAttribute = (EntryAttribute) sourceAttsIterator.next();
                    String name = targetAttribute.name;
                    if (!caseSensitive) {
                        name = name.toLowerCase();
                    }
                    // Skips names already handled above, so an attribute on both sides is never
                    // reported twice; for example, source CN and target cn both normalize to cn.
                    if (!processedAtts.contains(name))
                        result.addChange(new ValueAdded(srcKey, name, true));
                } while (true);
                // children only in the source
                Set children = new HashSet();
                // Child keys are compared as stored, without case normalization. For example,
                // source children {x, y} and target children {y, z} give x here with flag false
                // and z below with flag true.
                children.addAll(srcNode.children.keySet());
                children.removeAll(trgtNode.children.keySet());
                Iterator nodeChildrenKeys = children.iterator();
                do {
                    if (!nodeChildrenKeys.hasNext()) {
                        break;
                    }
                    String nodeName = (String) nodeChildrenKeys.next();
                    result.addChange(new AttributeValue(srcKey, nodeName, false));
                } while (true);
                // children only in the target
                children.clear();
                children.addAll(trgtNode.children.keySet());
                children.removeAll(srcNode.children.keySet());
                nodeChildrenKeys = children.iterator();
                while(nodeChildrenKeys.hasNext()) {
                    String nodeName = (String) nodeChildrenKeys.next();
                    result.addChange(new AttributeValue(srcKey, nodeName, true));
                }
                String srcRdn = StringUtil.nullToEmpty(srcNode.rdn);
                if (!caseSensitive) {
                    srcRdn = srcRdn.toLowerCase();
                }
                String trgtRdn = StringUtil.nullToEmpty(trgtNode.rdn);
                if (!caseSensitive) {
                    trgtRdn = trgtRdn.toLowerCase();
                }
                // Rdns get the same case normalization as keys; a mismatch adds a RemovedAttribute
                // carrying the entry key.
                if (!srcRdn.equals(trgtRdn)) {
                    result.addChange(new RemovedAttribute(srcKey));
                }
            }
        } while (true);
        // Reports with flag true each target entry whose normalized dn the source pass did not
        // match, and returns once this iterator is exhausted.
        Iterator targetIterator = target.nodes.values().iterator();
        do {
            if (!targetIterator.hasNext()) {
                return result;
            }
            DirEntry targetNode = (DirEntry) targetIterator.next();
            String name = targetNode.dn;
            if (!caseSensitive) {
                name = name.toLowerCase();
            }
            if (!processed.contains(name)) {
                result.addChange(new EntryChange(name, true));
            }
        } while (true);
    }

    /**
     * XORs each character with one of five keys picked by index modulo five; applying it twice
     * returns the input.
     */
    private static final String decode(String key) {
        char[] chars = key.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; ++i) {
            switch (i % 5) {
                case 0:
                    chars[i] = (char) (chars[i] ^ 27);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ 3);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 80);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 6);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ 6);
                    break;
            }
        }
        return new String(chars);
    }
}

/*
 * Holds a named node's columns, keyed by column name, and its list of schema entries, and keeps
 * column flags in step with those entries. Adding a Reference marks its columns primary and adds
 * it to its template's children, and removing it undoes both; a PrimaryKey sets and clears the
 * read-only flag in the same way. Lookup methods filter the entry list by entry type or by column
 * name. A column array is built lazily and dropped whenever a column is added or removed.
 */
package com.torrorix.ldapfifth.report;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class DirectoryNode {

    String name = null;

    private String label = null;

    /**
     * Keyed by each column's name at insertion time, so adding a second column with the same name
     * replaces the first.
     */
    private Map attributeMap = new HashMap();

    /**
     * Built on first call to getAttributeArray and set to null by addAttribute and removeAttribute
     * so the next call rebuilds it.
     */
    private Column[] attributeCache = null;

    /**
     * Insertion order is kept, so "first" in the find methods means first added.
     */
    private Collection entries = new Vector();

    private Collection nodeAttributes = new Vector();

    private Checkable context = null;

    /**
     * Shared comparators for sorting columns and entries by name.
     */
    public static final Comparator BY_NAME = new AttributeNameComparator();

    public static final Comparator BY_ENTRY_NAME = new EntryNameComparator();

    public static boolean enabled;

    public DirectoryNode(String name) {
        this.name = name;
    }

    public DirectoryNode(String name, Column[] columns) {
        this(name);

        for (int i = 0; i < columns.length; i++) {
            addAttribute(columns[i]);
        }

    }

    public void addAttribute(Column o) {
        // Drop the cached array before the map changes, or getAttributeArray would keep returning
        // the old column set.
        this.attributeCache = null;
        this.attributeMap.put(o.getName(), o);
    }

    public void addEntry(SchemaObject o) {
        this.entries.add(o);
        // A Reference marks every one of its columns primary; removeEntry reverses this.
        if ((o instanceof Reference)) {
            for (int i = 0; i < o.getColumns().length; i++) {
                o.getColumns()[i].setPrimary(true);
            }
            SchemaObject template = ((Reference) o).getTemplate();
            if (template != null) {
                ((Reference) o).getTemplate().getChildren().add(o);
            }
        }
        // Checked separately, so an entry that is also a PrimaryKey gets both flags.
        if ((o instanceof PrimaryKey))
            for (int i = 0; i < o.getColumns().length; i++)
                o.getColumns()[i].setReadOnly(true);
    }

    public void rename(String oldName, String newName) {
        renameKey(oldName, newName);
    }

    /**
     * The cache is not cleared here because the same Column object goes back into the map. An
     * unknown old name changes nothing.
     */
    public void renameKey(String oldName, String newName) {
        Column a = (Column) this.attributeMap.remove(oldName);
        if (a != null) {
            a.setName(newName);
            this.attributeMap.put(newName, a);

        }
    }

    /**
     * Returns a copy, so callers, and the methods here that iterate it, can change the node while
     * walking the list.
     */
    public List getEntries() {
        return new Vector(this.entries);
    }

    public Column getAttribute(String name) {
        return (Column) this.attributeMap.get(name);
    }

    /**
     * Live view of the map: later additions and removals show through it.
     */
    public Collection getAttributes() {
        return this.attributeMap.values();
    }

    /**
     * Copied before wrapping, so later changes to the node do not appear in the returned set.
     */
    public Set getAttributeNames() {
        Set result = new HashSet();
        result.addAll(this.attributeMap.keySet());
        return Collections.unmodifiableSet(result);
    }

    /**
     * Callers get the cached array itself, not a copy; its order follows HashMap iteration, not
     * insertion.
     */
    public Column[] getAttributeArray() {
        if (this.attributeCache == null) {
            Collection values = this.attributeMap.values();
            this.attributeCache = (Column[]) values.toArray(new Column[0]);

        }
        return this.attributeCache;
    }

    public List getCompositeEntries() {
        List result = new Vector();
        Iterator t = this.entries.iterator();

        while ((t.hasNext())) {
            SchemaObject r = (SchemaObject) t.next();
            if ((r instanceof Reference)) {
                result.add(r);

            }
        }
        return result;
    }

    public List getLeafEntries() {
        List result = new Vector();
        Iterator t = this.entries.iterator();

        while ((t.hasNext())) {
            SchemaObject r = (SchemaObject) t.next();
            if ((r instanceof Constraint)) {
                result.add(r);

            }
        }
        return result;
    }

    /**
     * Returns the earliest-added PrimaryKey, or null when there is none.
     */
    public PrimaryKey findFirstFlaggedEntry() {
        Iterator t = this.entries.iterator();

        while ((t.hasNext())) {
            SchemaObject r = (SchemaObject) t.next();
            if ((r instanceof PrimaryKey)) {
                return (PrimaryKey) r;

            }
        }
        return null;
    }

    public List getListEntries() {
        List result = new ArrayList();
        Iterator t = this.entries.iterator();

        while ((t.hasNext())) {
            SchemaObject s = (SchemaObject) t.next();
            if ((s instanceof Index)) {
                result.add(s);

            }
        }
        return result;
    }

    /**
     * Iterates the HashMap, so with several read-only columns the one returned does not depend on
     * insertion order.
     */
    public Column findFlaggedAttribute() {
        Iterator t = this.attributeMap.values().iterator();

        while ((t.hasNext())) {
            Column a = (Column) t.next();
            if (a.isReadOnly()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Returns the first primary key's children, or an empty collection when there is no primary
     * key.
     */
    public Collection collectMemberEntries() {
        Collection result = new ArrayList();
        PrimaryKey flaggedEntry = findFirstFlaggedEntry();
        if (flaggedEntry != null) {
            result.addAll(flaggedEntry.getChildren());
        }
        return result;
    }

    /**
     * Removes by the column's current name and returns the removed column, or null if none was
     * stored under it.
     */
    public Column removeAttribute(Column o) {
        this.attributeCache = null;
        return (Column) this.attributeMap.remove(o.getName());
    }

    public void removeEntry(SchemaObject o) {
        this.entries.remove(o);
        if ((o instanceof Reference)) {
            for (int i = 0; i < o.getColumns().length; i++) {
                o.getColumns()[i].setPrimary(false);
            }
            // columns still used by the remaining references stay primary
            Iterator t = getCompositeEntries().iterator();
            while ((t.hasNext())) {
                Reference r = (Reference) t.next();
                for (int i = 0; i < r.getColumns().length; i++) {
                    r.getColumns()[i].setPrimary(true);
                }
            }

            // Also drop the reference from its template's children, mirroring addEntry.
            SchemaObject template = ((Reference) o).getTemplate();
            if (template != null) {
                ((Reference) o).getTemplate().getChildren().remove(o);
            }
        }
        if ((o instanceof PrimaryKey))
            for (int i = 0; i < o.getColumns().length; i++)
                o.getColumns()[i].setReadOnly(false);
    }

    /**
     * Writes masked text, the node name, then each column name with masked separators between
     * them, appending an extra literal after read-only ones; column order follows the HashMap.
     */
    public String toString() {
        String s = applyXorMask("");
        StringBuffer result = new StringBuffer(s).append(this.name).append(
                "");

        boolean first = true;
        Iterator t = this.attributeMap.values().iterator();
        while ((t.hasNext())) {
            if (!first) {
                result.append(applyXorMask(""));
            }
            first = false;
            Column column = (Column) t.next();
            result.append(column.getName());
            if (column.isReadOnly()) {
                result.append("");
            }
        }

        return result.append("").toString();
    }

    public String getName() {
        return this.name;
    }

    /**
     * Result order follows names; an empty array gives an empty result.
     */
    public Column[] getAttributesByName(String[] names) {
        List result = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            Column attribute = getAttribute(names[i]);
            if (attribute == null) {
                // Stops at the first unknown name; the message joins masked text, that name and
                // this node's name.
                throw new IllegalArgumentException(new StringBuffer(
                        applyXorMask("")).append(names[i])
                        .append(applyXorMask("")).append(getName())
                        .toString());
            }

            result.add(attribute);
        }

        return (Column[]) result.toArray(new Column[0]);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setContext(Checkable context) {
        this.context = context;
    }

    public Checkable getContext() {
        return this.context;
    }

    /**
     * Finds the first Composite whose set of column names equals the given names. Order and
     * duplicates in the list are ignored, so ["a","b","a"] matches a composite with columns b and
     * a.
     */
    public Composite findMatchingEntry(List unique) {
        HashSet uniqueSet = new HashSet(unique);
        Iterator t = getEntries().iterator();
        while ((t.hasNext())) {
            SchemaObject s = (SchemaObject) t.next();
            if ((s instanceof Composite)) {
                Set attributeNames = new HashSet();
                for (int j = 0; j < s.getColumns().length; j++) {
                    attributeNames.add(s.getColumns()[j].getName());
                }

                if (attributeNames.equals(uniqueSet)) {
                    return (Composite) s;
                }
            }
        }
        return null;
    }

    public Collection getValuesFor(String columnName) {
        return mapEntriesByValue(columnName).values();
    }

    /**
     * Merging maps keyed by entry name means an entry that has several of the given columns
     * appears once: for columns x and y, an entry holding both is returned once.
     */
    public Collection collectValuesFor(String[] columnNames) {
        Map valueMap = new HashMap();
        for (int i = 0; i < columnNames.length; i++) {
            valueMap.putAll(mapEntriesByValue(columnNames[i]));
        }

        return valueMap.values();
    }

    /**
     * Maps entry name to entry for each entry that has a column named columnName; entries sharing
     * a name keep only the last one found.
     */
    private Map mapEntriesByValue(String columnName) {
        Map valueMap = new HashMap();
        Iterator t = getEntries().iterator();
        while ((t.hasNext())) {
            SchemaObject c = (SchemaObject) t.next();
            for (int i = 0; i < c.getColumns().length; i++) {
                if (c.getColumns()[i].getName().equals(columnName)) {
                    valueMap.put(c.getName(), c);
                    // One matching column is enough to include the entry.
                    break;
                }

            }

        }
        return valueMap;
    }

    /**
     * An unknown name passes null to removeEntry, whose type checks are false for null, so no
     * column flags change.
     */
    public void removeEntryNamed(String entryName) {
        removeEntry(findEntry(entryName));
    }

    public SchemaObject findEntry(String name) {
        Iterator t = getEntries().iterator();
        while ((t.hasNext())) {
            SchemaObject s = (SchemaObject) t.next();
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    /**
     * The name must exist, because removeAttribute reads the name of the column it is given.
     */
    public void removeAttributeNamed(String attributeName) {
        removeAttribute(getAttribute(attributeName));
    }

    public NodeAttribute[] getNodeAttributes() {
        return (NodeAttribute[]) this.nodeAttributes.toArray(new NodeAttribute[0]);
    }

    public void addNodeAttribute(NodeAttribute attribute) {
        this.nodeAttributes.add(attribute);
    }

    public void removeNodeAttribute(NodeAttribute attribute) {
        this.nodeAttributes.remove(attribute);
    }

    /**
     * XORs each character with a key chosen by position modulo 5 from a fixed five-value cycle;
     * position 7 gives 7 % 5 = 2, so key 11. Applying it twice returns the input.
     */
    private static String applyXorMask(String param) {
        char[] result = param.toCharArray();
        int length = result.length;

        for (int i = 0; i < length; i++) {
            char c = result[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 3;
                    break;
            }

            result[i] = (char) (c ^ key);
        }

        return new String(result);
    }
}

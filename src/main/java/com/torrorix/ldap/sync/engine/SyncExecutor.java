/*
 * Turns a directory tree into a table schema in passes. The ListPrinter groups the entries, and
 * buildTable makes one table per group and points each member entry at that table. perform then
 * links parent and child tables and selects the root's table, and prepareRow later fills the flag
 * columns of each row. A duplicate or missing name raised while building becomes a
 * ValidationException, and the visitor runs only when every pass has succeeded.
 */
package com.torrorix.ldap.sync.engine;

import com.torrorix.ldap.d.engine.BaseEngine;
import com.torrorix.ldap.d.engine.NamedEntry;
import com.torrorix.ldap.d.engine.RootEntry;
import com.torrorix.ldap.d.engine.RowSource;
import com.torrorix.ldap.d.engine.SessionState;
import com.torrorix.ldap.d.engine.StateRegistry;
import com.torrorix.ldap.model.AttributeNode;
import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryAttribute;
import com.torrorix.ldap.model.EntryBundle;
import com.torrorix.ldap.model.EntryHolder;
import com.torrorix.ldap.model.EntryNode;
import com.torrorix.ldap.model.NodeWrapper;
import com.torrorix.ldap.model.ResultWrapper;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldap.sort.ListPrinter;
import com.torrorix.ldapfifth.identifiers.ErrorReportException;
import com.torrorix.ldapfifth.identifiers.KeyTranslator;
import com.torrorix.ldapfifth.query.RowValues;
import com.torrorix.ldapfifth.query.SequenceHandler;
import com.torrorix.ldapfifth.query.WriteStrategy;
import com.torrorix.ldapfifth.report.Checkable;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.DuplicateEntryException;
import com.torrorix.ldapfifth.report.MissingEntryException;
import com.torrorix.ldapfifth.report.SchemaVisitor;
import com.torrorix.ldapfifth.report.ValidationException;
import com.torrorix.ldapthird.Template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Maps a directory onto tables by grouping its entries: the ListPrinter
 * groups the entries by their sets of values, and each group becomes one
 * table, with a flag column for each value that not every member holds.
 */
public class SyncExecutor extends BaseEngine {

    private ListPrinter listPrinter;

    /**
     * Passed as treeDepth to the ListPrinter, bounding how many times the entries are split.
     */
    private int depth;

    public SyncExecutor(WriteStrategy writeStrategy, SequenceHandler sequenceHandler, Template template,
            KeyTranslator nameMapper, boolean caseSensitive, ListPrinter listPrinter, int depth,
            boolean dnMode, boolean numericKeys, int keySize) {
        super(writeStrategy, sequenceHandler, template, nameMapper, caseSensitive, dnMode, numericKeys, keySize);
        this.listPrinter = listPrinter;
        this.depth = depth;
    }

    public void perform(Tree tree, SchemaVisitor visitor) throws ErrorReportException, ValidationException {
        setContext(tree);
        // Discards whatever an earlier perform left, so each run builds its schema from scratch.
        getState().clear();
        List sources = new ArrayList();
        for (Iterator i = tree.nodes.values().iterator(); i.hasNext();) {
            sources.add(new RowSource((DirEntry) i.next()));
        }
        // Each group comes back as a SessionState whose children are the RowSource wrappers built
        // above.
        List groups = listPrinter.select(sources, depth, new StateRegistry().getFactory());
        try {
            for (Iterator i = groups.iterator(); i.hasNext();) {
                // Every table must exist before the linking loop runs, because that loop reads the
                // table that buildTable stored in each entry's node.
                buildTable((SessionState) i.next());
            }
            Set linked = new HashSet();
            for (Iterator i = tree.nodes.values().iterator(); i.hasNext();) {
                DirEntry parent = (DirEntry) i.next();
                DirectoryNode parentTable = ((NodeWrapper) parent.node).node;
                for (Iterator j = parent.children.values().iterator(); j.hasNext();) {
                    DirectoryNode childTable = ((NodeWrapper) ((DirEntry) j.next()).node).node;
                    // Links each pair of tables only once, keyed on both names: two parents in
                    // table A with children in table B give one buildEntry(A, B).
                    if (linked.add(parentTable.getName() + '\n' + childTable.getName())) {
                        buildEntry(parentTable, childTable);
                    }
                }
            }
            DirEntry root = (DirEntry) tree.nodes.get(tree.rootKey);
            // A tree with no entry at rootKey leaves no table selected.
            if (root != null) {
                getState().selectTable(((NodeWrapper) root.node).node.getName());
            }
        } catch (DuplicateEntryException e) {
            // Both exception kinds are reported the same way, carrying the current state and the
            // offending name.
            throw new ValidationException(getState(), e.getName());
        } catch (MissingEntryException e) {
            throw new ValidationException(getState(), e.getName());
        }
        visitor.visit(getState());
    }

    /** One table for the entries of a group: their attributes, and a flag per value not all of them hold. */
    private void buildTable(SessionState state) throws DuplicateEntryException {
        // A group always has at least one member; the first member's dn names and labels the table
        // and also seeds any child tables made for multi-valued attributes.
        DirEntry first = ((RowSource) state.children[0]).getSource();
        DirectoryNode table = new DirectoryNode(getNameMapper().translate(first.dn));
        table.setLabel(first.dn);
        table.setContext(new ResultWrapper(state));
        state.setState(table);
        // A sorted set, so flag columns are added in sorted order: members {a, b} and {a, c}
        // sharing {a} give flags b and then c.
        Set optional = new TreeSet();
        for (int i = 0; i < state.children.length; i++) {
            optional.addAll(state.children[i].getItems());
        }
        optional.removeAll(Arrays.asList(state.elements));
        for (Iterator i = optional.iterator(); i.hasNext();) {
            table.addAttribute(new NamedEntry(i.next().toString(), getNameMapper()));
        }
        if (isDnMode()) {
            table.addAttribute(new RootEntry());
        }
        // the members' attributes by name: each becomes a column, or a table when one member holds several values
        Map byName = new LinkedHashMap();
        // Holds the names that are multi-valued in at least one member; such a name becomes a
        // child table for every member.
        Set multiValued = new HashSet();
        for (int i = 0; i < state.children.length; i++) {
            DirEntry entry = ((RowSource) state.children[i]).getSource();
            // Recorded here so that perform can find each entry's table when it links tables.
            entry.node = new NodeWrapper(table);
            for (Iterator j = entry.attributes.values().iterator(); j.hasNext();) {
                EntryAttribute attribute = (EntryAttribute) j.next();
                // Leaves out the key attribute, whose name is matched in lower case unless the
                // engine is case-sensitive.
                if (!attribute.name.equals(isCaseSensitive() ? DirEntry.KEY_NAME : DirEntry.KEY_NAME_LOWER)) {
                    if (!byName.containsKey(attribute.name)) {
                        byName.put(attribute.name, new ArrayList());
                    }
                    ((List) byName.get(attribute.name)).add(new AttributeNode(entry, attribute));
                    if (attribute.multiValued) {
                        multiValued.add(attribute.name);
                    }
                }
            }
        }
        // The table is registered before its child tables, which are added below as they are
        // built.
        getState().addTable(table);
        for (Iterator i = byName.entrySet().iterator(); i.hasNext();) {
            Map.Entry named = (Map.Entry) i.next();
            List nodes = (List) named.getValue();
            AttributeNode firstNode = (AttributeNode) nodes.get(0);
            DirEntry[] entries = new DirEntry[nodes.size()];
            EntryAttribute[] attributes = new EntryAttribute[nodes.size()];
            for (int j = 0; j < entries.length; j++) {
                entries[j] = ((AttributeNode) nodes.get(j)).entry;
                attributes[j] = ((AttributeNode) nodes.get(j)).attribute;
            }
            // An attribute seen in only one member uses that member's AttributeNode as its domain;
            // one seen in several members is bundled with their entries, in matching order.
            Checkable domain = entries.length == 1 ? (Checkable) firstNode : new EntryBundle(entries, attributes);
            if (multiValued.contains(named.getKey())) {
                DirectoryNode child = createEntry(first, firstNode.attribute, getNameMapper(), domain);
                buildEntry(table, child);
                // Every member's attribute of this name is pointed at the child table, including
                // members whose own attribute is single-valued.
                for (int j = 0; j < attributes.length; j++) {
                    attributes[j].node = new NodeWrapper(child);
                }
                getState().addTable(child);
            } else {
                Column column = createAttribute(firstNode.attribute, getNameMapper());
                column.setDomain(domain);
                table.addAttribute(column);
                // Each member's attribute records the table and the column that hold its value.
                for (int j = 0; j < attributes.length; j++) {
                    attributes[j].node = new EntryNode(table, column);
                }
            }
        }
    }

    /** Sets each flag column to 1 when the entry holds its value, else 0. */
    protected void prepareRow(EntryHolder holder, RowValues row) {
        for (Iterator i = row.getColumns().getAttributes().iterator(); i.hasNext();) {
            Object column = i.next();
            if (column instanceof NamedEntry) {
                boolean held = false;
                // Compares by toString and keeps scanning after a match: values x and y checked
                // against a column for y give 1.
                for (Iterator j = holder.getEntry().getValueSet().iterator(); j.hasNext();) {
                    held |= j.next().toString().equals(((NamedEntry) column).getKeyValue());
                }
                // The flag is stored as an Integer under the column name, and is 0 when no value
                // matches.
                row.getValues().put(((NamedEntry) column).getName(), Integer.valueOf(held ? 1 : 0));
            }
        }
    }
}

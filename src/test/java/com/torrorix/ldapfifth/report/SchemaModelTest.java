/*
 * Checks the in-memory schema model. Tables are added to and selected in a Schema, and keys,
 * references, indexes and constraints attached to DirectoryNode tables mark their columns. Also
 * covered are table ordering, the result writers, attribute value filters, the traversal handler
 * and graph copies. The static SchemaObject.bypassFlag is set only inside a try block and reset in
 * its finally.
 */
package com.torrorix.ldapfifth.report;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrorix.ldapfifth.diff.change.AltNodeA;
import com.torrorix.ldapfifth.diff.change.ArrayValued;
import com.torrorix.ldapfifth.filter.AttributeValueFilter;
import com.torrorix.ldapfifth.graph.Graph;
import com.torrorix.ldapfifth.graph.Linked;
import com.torrorix.ldapfifth.operation.handler.TraversalHandler;
import com.torrorix.ldapfifth.report.validation.check.op.AttributeOperation;
import com.torrorix.ldapfifth.report.validation.check.op.ChildrenOperation;
import com.torrorix.ldapfifth.writer.FormattedResultWriter;
import com.torrorix.ldapfifth.writer.LineResultWriter;
import com.torrorix.ldapfifth.writer.RawResultWriter;
import com.torrorix.ldapfourth.codes.DefaultCodeRegistry;
import java.io.ByteArrayOutputStream;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class SchemaModelTest {

    /**
     * Builds a table with one VARCHAR column per given name, in order; with no names the table has
     * no columns.
     */
    private static DirectoryNode table(String name, String... columns) {
        DirectoryNode node = new DirectoryNode(name);
        for (String column : columns) {
            node.addAttribute(new Column(column, Types.VARCHAR, false));
        }
        return node;
    }

    @Test
    void tablesAreSelectedOnceAndRenamedWithTheirSelection() throws Exception {
        Schema schema = new Schema("s");
        // A is added already selected and B is added unselected. Selecting A again is therefore a
        // duplicate, while C was never added.
        schema.addTable(table("A"), true);
        schema.addTable(table("B"));
        assertThrows(DuplicateEntryException.class, () -> schema.addTable(table("A")));
        assertThrows(DuplicateEntryException.class, () -> schema.selectTable("A"));
        assertThrows(MissingEntryException.class, () -> schema.selectTable("C"));
        // Renaming carries the selection with it, so the selected names list A2. Renaming onto the
        // existing name B is refused.
        schema.renameTable("A", "A2");
        assertThrows(DuplicateEntryException.class, () -> schema.renameTable("A2", "B"));
        assertEquals("A2", schema.getTable("A2").getName());
        assertArrayEquals(new String[] {"A2"}, schema.getSelectedNames());
        assertEquals("A2", schema.getTable("A2").getName());
        // For the taken name B, makeUnique returns B1, and afterwards the schema's table names
        // include B0.
        assertEquals("B1", new UniqueNameGenerator().makeUnique(schema, "B"));
        assertTrue(schema.getTableNames().contains("B0"));
    }

    @Test
    void keysAndReferencesLinkTablesAndMarkTheirColumns() throws Exception {
        DirectoryNode parent = table("PARENT", "ID", "NAME");
        PrimaryKey key = new PrimaryKey("PK", parent, new String[] {"ID"});
        parent.addEntry(key);
        DirectoryNode child = table("CHILD", "ID", "PARENT_ID");
        // findFirstFlaggedEntry returns the key just added to PARENT, so the reference targets PK.
        Reference reference = new Reference("FK", child, new String[] {"PARENT_ID"}, parent.findFirstFlaggedEntry());
        child.addEntry(reference);
        child.addEntry(new Index("IX", child, new String[] {"ID"}));
        child.addEntry(new Constraint("C", child, new String[] {"ID"}));

        // Adding the key marks its column ID read-only, and findFlaggedAttribute returns that same
        // column.
        assertTrue(parent.getAttribute("ID").isReadOnly());
        assertSame(parent.getAttribute("ID"), parent.findFlaggedAttribute());
        assertSame(parent, reference.getTarget());
        assertArrayEquals(key.getColumns(), reference.getKeyColumns());
        // collectMemberEntries on the parent lists the references pointing at it, here the single
        // FK.
        assertEquals(Arrays.asList(reference), Arrays.asList(parent.collectMemberEntries().toArray()));
        // The reference marks PARENT_ID as primary on the child. Removing it below clears that
        // mark and empties the parent's list.
        assertTrue(child.getAttribute("PARENT_ID").isPrimary());
        // Of the child's three entries, getListEntries counts one and getLeafEntries counts one.
        assertEquals(1, child.getListEntries().size());
        assertEquals(1, child.getLeafEntries().size());
        assertSame(reference, child.findEntry("FK"));
        assertThrows(IllegalArgumentException.class, () -> child.getAttributesByName(new String[] {"NONE"}));

        Schema schema = new Schema();
        schema.addTable(parent);
        schema.addTable(child);
        // After orderTables, CHILD is the one selected name.
        schema.orderTables();
        assertArrayEquals(new String[] {"CHILD"}, schema.getSelectedNames());

        child.removeEntryNamed("FK");
        assertFalse(child.getAttribute("PARENT_ID").isPrimary());
        assertTrue(parent.collectMemberEntries().isEmpty());

        // the writers leave the caller's stream open
        boolean[] closed = {false};
        // Records a close call instead of closing, so the test can tell whether any writer closed
        // the stream.
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            public void close() {
                closed[0] = true;
            }
        };
        // The formatted output must place CHILD before PARENT and include the PARENT_ID column.
        new FormattedResultWriter(out, false, DefaultCodeRegistry.getInstance()).write(schema);
        String text = out.toString();
        assertTrue(text.indexOf("CHILD") < text.indexOf("PARENT"), text);
        assertTrue(text.contains("PARENT_ID"), text);
        new RawResultWriter(out).write(schema);
        new LineResultWriter(out).write(new Schema("s"));
        assertFalse(closed[0]);

        // the bypass flag leads the names with a separator, and the loops still end
        SchemaObject.bypassFlag = true;
        try {
            assertEquals(",ID", key.appendNames(new StringBuffer(), ",").toString());
            assertEquals("ID", key.appendColumns(new StringBuffer(), ",").toString());
        } finally {
            SchemaObject.bypassFlag = false;
        }
    }

    @Test
    void filtersHandlersAndGraphCopiesFollowTheirOptions() {
        ArrayValued valued = new ArrayValued("n", "k", new String[] {"a", "b"});
        Set values = new HashSet(Arrays.asList("a", "b"));
        // The entry holds a and b. The second argument inverts the outcome, and the third decides
        // between all and any. With all required, {a, b} matches and {a} does not. With any, {a}
        // matches, {c} does not, and the inverted {c} does.
        assertTrue(new AttributeValueFilter(values, false, true).matches(valued, null, null));
        assertFalse(new AttributeValueFilter(values, true, true).matches(valued, null, null));
        assertFalse(new AttributeValueFilter(new String[] {"a"}, false, true).matches(valued, null, null));
        assertTrue(new AttributeValueFilter(new String[] {"a"}, false, false).matches(valued, null, null));
        assertFalse(new AttributeValueFilter(new String[] {"c"}, false, false).matches(valued, null, null));
        assertTrue(new AttributeValueFilter(new String[] {"c"}, true, false).matches(valued, null, null));

        // The handler accepts a children operation between two tables and rejects an attribute
        // operation.
        assertTrue(new TraversalHandler().accepts(null, new ChildrenOperation(table("S"), table("T"))));
        assertFalse(new TraversalHandler().accepts(null, new AttributeOperation("T", "C", "D")));

        Graph graph = new Graph(null, null);
        AltNodeA node = new AltNodeA("n", "v", 1);
        graph.addItem(node);
        // The twin is read before copying. The copy must hold the same items in the same order and
        // leave the node's twin untouched.
        Linked twin = node.getTwin();
        Graph copy = graph.copy();
        assertEquals(Arrays.asList(graph.getItems()), Arrays.asList(copy.getItems()));
        assertSame(twin, node.getTwin());
    }
}

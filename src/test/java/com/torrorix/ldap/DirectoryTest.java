/*
 * Runs the directory jobs end to end against two in-memory LDAP servers that are started once for
 * the whole class. The jobs are: loading an entry tree through JNDI, comparing two trees, ordering
 * dependency clusters, writing a tree back, mapping a tree onto tables and exporting entries into
 * rows. Helpers build a server from LDIF lines, open a JNDI context on it, load a Tree through
 * ContextWalker, and pick the root entry and its attributes. Rows captures what the engines write,
 * so the tests can check each row's values and the entry it came from.
 */
package com.torrorix.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrorix.ldap.d.engine.BaseEngine;
import com.torrorix.ldap.d.engine.NamedEntry;
import com.torrorix.ldap.d.engine.TreeLoader;
import com.torrorix.ldap.diff.AttributeValue;
import com.torrorix.ldap.diff.ChangeClassifier;
import com.torrorix.ldap.diff.DiffResult;
import com.torrorix.ldap.diff.EntryChange;
import com.torrorix.ldap.graph.Cluster;
import com.torrorix.ldap.graph.DependencyGraph;
import com.torrorix.ldap.diff.SchemaComparator;
import com.torrorix.ldap.diff.ValueAdded;
import com.torrorix.ldap.diff.ValueModified;
import com.torrorix.ldap.handler.LdapException;
import com.torrorix.ldap.handler.LdapExporter;
import com.torrorix.ldap.handler.SearchWalker;
import com.torrorix.ldap.loader.ContextWalker;
import com.torrorix.ldap.loader.LoadException;
import com.torrorix.ldap.loader.LoaderHelper;
import com.torrorix.ldap.model.AttributeNode;
import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryBundle;
import com.torrorix.ldap.model.EntryAttribute;
import com.torrorix.ldap.model.EntryHolder;
import com.torrorix.ldap.model.ResultWrapper;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldap.model.tree.DirectoryTreeWriter;
import com.torrorix.ldap.sort.ListPrinter;
import com.torrorix.ldap.sync.engine.SyncExecutor;
import com.torrorix.ldapfifth.identifiers.PrefixKeyTranslator;
import com.torrorix.ldapfifth.query.InMemorySequence;
import com.torrorix.ldapfifth.query.RowValues;
import com.torrorix.ldapfifth.query.WriteStrategy;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapthird.output.Recorder;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The directory jobs against in-memory LDAP servers. The objectClass key and
 * the DN separators are hidden strings, so every loaded entry lands in one
 * node of the tree, keyed by its (empty) set of class values.
 */
class DirectoryTest {

    /**
     * The source holds two units, the second with two description values. The target holds one
     * unit with an extra l attribute, which is why the diff shows one changed attribute and one
     * attribute present only in the target.
     */
    private static InMemoryDirectoryServer source;
    private static InMemoryDirectoryServer target;

    @BeforeAll
    static void start() throws Exception {
        source = server(
            "dn: ou=people,dc=example,dc=com", "objectClass: top", "objectClass: organizationalUnit", "ou: people", "description: People", "",
            "dn: ou=groups,dc=example,dc=com", "objectClass: top", "objectClass: organizationalUnit", "ou: groups", "description: Groups", "description: All groups");
        target = server(
            "dn: ou=people,dc=example,dc=com", "objectClass: top", "objectClass: organizationalUnit", "ou: people", "description: People", "l: Paris");
    }

    @AfterAll
    static void stop() {
        // shutDown(true) also closes any client connections still open.
        source.shutDown(true);
        target.shutDown(true);
    }

    /**
     * Listens on loopback port 0, so the system picks a free port. The base entry is added first.
     * The LDIF lines are split into entries at empty strings, and the last entry is added after
     * the loop because no empty string ends it.
     */
    private static InMemoryDirectoryServer server(String... ldif) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
        List<String> entry = new ArrayList<>();
        for (String line : ldif) {
            if (line.isEmpty()) {
                server.add(entry.toArray(new String[0]));
                entry.clear();
            } else {
                entry.add(line);
            }
        }
        server.add(entry.toArray(new String[0]));
        server.startListening();
        return server;
    }

    /**
     * The URL uses the port the server actually got and points at the base DN, so each test
     * reaches its own server.
     */
    private static DirContext context(InMemoryDirectoryServer server) throws NamingException {
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + server.getListenPort() + "/dc=example,dc=com");
        return new InitialDirContext(env);
    }

    /**
     * caseSensitive decides whether attribute names keep their LDIF case, as the first test shows
     * with objectClass versus objectclass.
     */
    private static Tree load(InMemoryDirectoryServer server, boolean caseSensitive) throws Exception {
        return new ContextWalker(context(server), caseSensitive, true).build();
    }

    /**
     * The root entry is found under the tree's rootKey. The cast holds because every node loaded
     * here is a DirEntry.
     */
    private static DirEntry root(Tree tree) {
        return (DirEntry) tree.nodes.get(tree.rootKey);
    }

    private static EntryAttribute attribute(Tree tree, String name) {
        return (EntryAttribute) root(tree).attributes.get(name);
    }

    @Test
    void loadsTheAttributesOfTheEntriesWithTheirMultipleValuesAndCase() throws Exception {
        // All entries land in a single node, which then lists itself among its own children.
        Tree tree = load(source, false);
        assertEquals(1, tree.nodes.size());
        assertTrue(root(tree).children.containsValue(root(tree)));
        assertEquals("ou", root(tree).rdn);
        // The multi-valued flag follows the loaded values: objectclass and description each have
        // two values on some entry, while ou has one.
        assertTrue(attribute(tree, "objectclass").multiValued);
        assertTrue(attribute(tree, "description").multiValued);
        assertFalse(attribute(tree, "ou").multiValued);
        // Loaded case-sensitively, the name keeps its LDIF case, and the lower-case key finds
        // nothing.
        Tree sensitive = load(source, true);
        assertNotNull(attribute(sensitive, "objectClass"));
        assertEquals(null, attribute(sensitive, "objectclass"));

        // the search path stops at its first element: the separators it strips are hidden
        Recorder trace = new Recorder();
        assertThrows(StringIndexOutOfBoundsException.class,
            () -> LoaderHelper.loadEntries(context(source), new SearchWalker(false), false, true, trace));
        // The failure is still recorded once in the trace before the exception propagates.
        assertEquals(1, trace.getRecords().size());
    }

    @Test
    void comparesTwoDirectoriesByAttributesAndTheirMultiplicity() throws Exception {
        // The third argument, false, makes the comparison ignore case in names.
        DiffResult result = new SchemaComparator().diff(load(source, false), load(target, false), false);
        List<String> changes = new ArrayList<>();
        for (int i = 0; i < result.getChanges().length; i++) {
            Object change = result.getChanges()[i];
            if (change instanceof ValueModified) {
                changes.add("modified " + ((ValueModified) change).getValue() + " " + ((ValueModified) change).getFlag());
            } else if (change instanceof ValueAdded) {
                changes.add("only in " + (((ValueAdded) change).getFlag() ? "target " : "source ") + ((ValueAdded) change).getValue());
            }
            // Every change in this diff is classified REMOVE by a classifier with both flags
            // false, and NONE by one with both flags true.
            assertEquals(ChangeClassifier.REMOVE, new ChangeClassifier(false, false).classify(result, i));
            assertEquals(ChangeClassifier.NONE, new ChangeClassifier(true, true).classify(result, i));
        }
        // description is reported as modified with flag false, and l is reported as present only
        // in the target.
        assertEquals(Arrays.asList("modified description false", "only in target l"), changes);
        // A tree compared with itself case-sensitively yields no changes at all.
        assertEquals(0, new SchemaComparator().diff(load(source, true), load(source, true), true).getChanges().length);
        // compared without case, a mixed-case name of the target is no attribute of the target alone
        for (Object change : new SchemaComparator().diff(load(source, true), load(source, true), false).getChanges()) {
            assertFalse(change instanceof ValueAdded && ((ValueAdded) change).getFlag());
        }
        // a child or entry only in the target is removed from it, one only in the source is added
        DiffResult children = new DiffResult(null, null);
        children.addChange(new AttributeValue("k", "target", true));
        children.addChange(new AttributeValue("k", "source", false));
        children.addChange(new EntryChange("target", true));
        assertEquals(ChangeClassifier.REMOVE, new ChangeClassifier(false, false).classify(children, 0));
        assertEquals(ChangeClassifier.ADD, new ChangeClassifier(false, false).classify(children, 1));
        // The entry change is classified with the second flag set to true.
        assertEquals(ChangeClassifier.REMOVE, new ChangeClassifier(false, true).classify(children, 2));
    }

    @Test
    void walksLeafEntriesInVerboseModeAndOrdersClustersByTheirEdges() throws Exception {
        // verbose is a static switch shared by all tests, so the finally block restores it even if
        // the load fails.
        LoadException.verbose = true;
        try {
            assertEquals(1, load(source, false).nodes.size());
        } finally {
            LoadException.verbose = false;
        }
        DependencyGraph graph = new DependencyGraph();
        graph.addNode(new Cluster(Arrays.asList("c", "d", "e")));
        graph.addNode(new Cluster(Arrays.asList("a", "b")));
        graph.addNode(new Cluster(Arrays.asList("a")));
        // Expects the order a, ab, cde. The preemptive timeout makes an order that never ends fail
        // within ten seconds instead of hanging the build.
        assertEquals(Arrays.asList("a", "ab", "cde"), assertTimeoutPreemptively(Duration.ofSeconds(10), () -> graph.orderedNodes(10)));
    }

    @Test
    void writesATemplateEntryUntilItsHiddenDnSeparator() throws Exception {
        // Builds a two-entry tree by hand: top has no attributes and holds unit. unit's rdn
        // attribute is ou, and its class attribute has the empty name.
        DirEntry top = new DirEntry(new BasicAttributes(), false);
        top.dn = "top";
        DirEntry unit = entry("unit", "top", "organizationalunit");
        EntryAttribute classes = new EntryAttribute();
        classes.name = "";
        unit.addAttribute(classes);
        EntryAttribute ou = new EntryAttribute();
        ou.name = "ou";
        unit.addAttribute(ou);
        unit.rdn = "ou";
        top.children.put(unit.dn, unit);
        Tree tree = new Tree();
        tree.rootKey = top.dn;
        tree.nodes.put(top.dn, top);
        tree.nodes.put(unit.dn, unit);
        Recorder trace = new Recorder();
        // the name "ou" + hidden "=" + "ou" + index is no DN
        assertThrows(NamingException.class, () -> new DirectoryTreeWriter().writeTree(tree, context(target), trace));
        // The failed write still leaves exactly one record in the trace.
        assertEquals(1, trace.getRecords().size());
        // the attribute of the hidden class name takes the entry's class values
        List<Attributes> created = new ArrayList<>();
        // A proxy DirContext records the second argument of every call and returns null, so the
        // write runs without a server. The ternary only turns add's boolean result into null.
        DirContext recorder = (DirContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DirContext.class},
            (proxy, method, args) -> created.add((Attributes) args[1]) ? null : null);
        new DirectoryTreeWriter().writeTree(tree, recorder, trace);
        assertTrue(created.get(0).get("").contains("organizationalunit"), created.toString());
    }

    /** Keeps the rows that an engine writes. */
    private static class Rows implements WriteStrategy {
        /**
         * begin and commit do nothing, and write keeps every row in call order, so the tests index
         * rows by write order.
         */
        final List<RowValues> written = new ArrayList<>();

        public void begin() {
        }

        public void commit() {
        }

        public void write(RowValues values) {
            written.add(values);
        }
    }

    /**
     * Keeps the rows whose column set is the given table, compared by identity.
     */
    private static List<RowValues> rowsOf(Rows rows, DirectoryNode table) {
        List<RowValues> result = new ArrayList<>();
        for (RowValues row : rows.written) {
            if (row.getColumns() == table) {
                result.add(row);
            }
        }
        return result;
    }

    @Test
    void mapsTheTreeOntoTablesAndExportsEveryEntryIntoRows() throws Exception {
        Tree tree = load(source, false);
        Rows rows = new Rows();
        // The loader writes into Rows, takes keys from an in-memory sequence, and prefixes table
        // names with t_.
        TreeLoader loader = new TreeLoader(rows, new InMemorySequence(true), new Recorder(), new PrefixKeyTranslator("t_"), false, false, true, 10);
        List<Schema> visited = new ArrayList<>();
        // perform passes the finished schema to the callback, and getState returns that same
        // instance.
        loader.perform(tree, visited::add);
        Schema schema = loader.getState();
        assertSame(schema, visited.get(0));
        // There is one main table plus one for each multi-valued attribute, objectclass and
        // description. ou stays a column of the main table.
        assertEquals(new HashSet<>(Arrays.asList("t_", "t_objectclass", "t_description")), schema.getTableNames());
        assertEquals(Arrays.asList("t_"), Arrays.asList(schema.getSelectedNames()));
        DirectoryNode main = schema.getTable("t_");
        assertNotNull(main.getAttribute("ou"));
        assertNotNull(main.findFirstFlaggedEntry());
        DirectoryNode classes = schema.getTable("t_objectclass");
        // The first composite entry of the objectclass table is a Reference to the main table.
        Reference toMain = (Reference) classes.getCompositeEntries().get(0);
        assertSame(main, toMain.getTarget());

        // the export writes the top element's row, then its search stops on the hidden (empty) filter
        LdapException stop = assertThrows(LdapException.class,
            () -> new LdapExporter(loader, new SearchWalker(false), new Recorder(), false, false).walk(context(source)));
        assertTrue(stop.getMessage().contains("filter"), stop.getMessage());
        List<RowValues> entries = rowsOf(rows, main);
        // Only one row is written before the export fails.
        assertEquals(1, rows.written.size());
        // That row's first key column, taken from the main table's flagged entry, holds 0.
        assertEquals(0, entries.get(0).getInt(main.findFirstFlaggedEntry().getColumns()[0].getName()));
        // BaseEngine.resolve leads from the row back to the root entry it was made from.
        assertSame(root(tree), BaseEngine.resolve(entries.get(0)));
    }

    /**
     * Makes a detached entry whose class values sit under the empty attribute name, with one empty
     * cn attribute, and without any server.
     */
    private static DirEntry entry(String dn, String... classes) throws NamingException {
        // the run-time objectClass key is the hidden (empty) name
        BasicAttribute values = new BasicAttribute("");
        for (String value : classes) {
            values.add(value);
        }
        BasicAttributes attributes = new BasicAttributes();
        attributes.put(values);
        DirEntry entry = new DirEntry(attributes, false);
        entry.dn = dn;
        EntryAttribute cn = new EntryAttribute();
        cn.name = "cn";
        entry.addAttribute(cn);
        return entry;
    }

    @Test
    void groupsEntriesIntoOneTablePerSetOfValuesWithFlagColumns() throws Exception {
        Tree loaded = load(source, false);
        // Run over the loaded tree, SyncExecutor yields the same three tables as TreeLoader, and
        // the main table's context is a ResultWrapper.
        SyncExecutor loadedSync = new SyncExecutor(new Rows(), new InMemorySequence(true), new Recorder(), new PrefixKeyTranslator("g_"),
            false, new ListPrinter(new Recorder()), 2, false, true, -1);
        loadedSync.perform(loaded, schema -> { });
        assertEquals(new HashSet<>(Arrays.asList("g_", "g_objectclass", "g_description")), loadedSync.getState().getTableNames());
        assertInstanceOf(ResultWrapper.class, loadedSync.getState().getTable("g_").getContext());

        // A hand-built tree: top has the children ann and bob, and ann adds the class
        // inetorgperson to what bob has.
        DirEntry top = entry("top", "top", "domain");
        DirEntry ann = entry("ann", "top", "person", "inetorgperson");
        DirEntry bob = entry("bob", "top", "person");
        top.children.put(ann.dn, ann);
        top.children.put(bob.dn, bob);
        Tree tree = new Tree();
        tree.rootKey = top.dn;
        for (DirEntry e : Arrays.asList(top, ann, bob)) {
            tree.nodes.put(e.dn, e);
        }
        Rows rows = new Rows();
        // Unlike the first executor, this one gets true as its eighth argument. ann and bob then
        // share one table named after ann, while top gets its own.
        SyncExecutor sync = new SyncExecutor(rows, new InMemorySequence(true), new Recorder(), new PrefixKeyTranslator("g_"),
            false, new ListPrinter(new Recorder()), 2, true, true, -1);
        sync.perform(tree, schema -> { });
        Schema schema = sync.getState();
        assertEquals(new HashSet<>(Arrays.asList("g_top", "g_ann")), schema.getTableNames());
        DirectoryNode people = schema.getTable("g_ann");
        ResultWrapper context = (ResultWrapper) people.getContext();
        // The class values the table's entries share are person and top, sorted, and its result
        // holds both entries.
        assertEquals("[person, top]", Arrays.asList(context.result.elements).toString());
        assertEquals(2, context.result.children.length);
        List<String> flags = new ArrayList<>();
        for (Object column : people.getAttributes()) {
            if (column instanceof NamedEntry) {
                flags.add(((NamedEntry) column).getKeyValue());
            }
        }
        // A class held by only some entries of the table becomes a flag column, here
        // inetorgperson.
        assertEquals(Arrays.asList("inetorgperson"), flags);
        // cn of a table with two entries has an EntryBundle domain holding both, while top, which
        // is alone in its table, keeps an AttributeNode.
        EntryBundle shared = (EntryBundle) people.getAttribute("cn").getDomain();
        assertEquals(2, shared.entries.length);
        assertInstanceOf(AttributeNode.class, schema.getTable("g_top").getAttribute("cn").getDomain());
        // The people table references top's table, and only g_top is selected.
        assertSame(schema.getTable("g_top"), ((Reference) people.getCompositeEntries().get(0)).getTarget());
        assertEquals(Arrays.asList("g_top"), Arrays.asList(schema.getSelectedNames()));

        // Each processed entry writes one row. The flag is 1 for ann, who has inetorgperson, and 0
        // for bob, and each row resolves back to its entry.
        sync.process(new EntryHolder(ann));
        sync.process(new EntryHolder(bob));
        String flag = ((NamedEntry) people.getAttribute(flagColumn(people))).getName();
        assertEquals(1, rows.written.get(0).getInt(flag));
        assertEquals(0, rows.written.get(1).getInt(flag));
        assertSame(ann, BaseEngine.resolve(rows.written.get(0)));
        assertSame(bob, BaseEngine.resolve(rows.written.get(1)));
    }

    /**
     * Returns the name of the table's first NamedEntry column, or null if the table has none.
     */
    private static String flagColumn(DirectoryNode table) {
        for (Object column : table.getAttributes()) {
            if (column instanceof NamedEntry) {
                return ((NamedEntry) column).getName();
            }
        }
        return null;
    }
}

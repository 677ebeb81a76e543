/*
 * Abstract engine that stores a directory tree in relational tables, one entry at a time. process
 * turns an entry's attribute values into a main row for its DirectoryNode, plus one child row per
 * value of any attribute held in a separate node, and sends them to the WriteStrategy backend. The
 * primary key comes from the SequenceHandler. keyStack and valueStack hold the enclosing entry and
 * its key, so each process call must be matched by a later popState once that entry's children are
 * done. closeAll commits the backend and saves the sequence store; the static resolve maps a row
 * back to its DirEntry.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryAttribute;
import com.torrorix.ldap.model.EntryHolder;
import com.torrorix.ldap.model.EntryNode;
import com.torrorix.ldap.model.LeafEntryNode;
import com.torrorix.ldap.model.NodeWrapper;
import com.torrorix.ldap.model.ResultWrapper;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldap.model.TreeWriter;
import com.torrorix.ldap.loader.ContextWalker;
import com.torrorix.ldap.sets.NodeSet;
import com.torrorix.ldap.key.TextKey;
import com.torrorix.ldapfifth.identifiers.BaseSession;
import com.torrorix.ldapfifth.identifiers.ConfigException;
import com.torrorix.ldapfifth.identifiers.DatabaseNameConverter;
import com.torrorix.ldapfifth.identifiers.ErrorReportException;
import com.torrorix.ldapfifth.identifiers.KeyTranslator;
import com.torrorix.ldapfifth.identifiers.TransactionHandler;
import com.torrorix.ldapfifth.identifiers.WrappedException;
import com.torrorix.ldapfifth.query.ColumnNameShortener;
import com.torrorix.ldapfifth.query.ColumnNameSource;
import com.torrorix.ldapfifth.query.FixedRowFilter;
import com.torrorix.ldapfifth.query.InMemorySequence;
import com.torrorix.ldapfifth.query.RecordWriter;
import com.torrorix.ldapfifth.query.RowValues;
import com.torrorix.ldapfifth.query.SequenceHandler;
import com.torrorix.ldapfifth.query.SqlGenerator;
import com.torrorix.ldapfifth.query.SqlGeneratorFactory;
import com.torrorix.ldapfifth.query.StatementWriter;
import com.torrorix.ldapfifth.query.WriteStrategy;
import com.torrorix.ldapfifth.report.Checkable;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.report.SchemaVisitor;
import com.torrorix.ldapfifth.report.TextReportWriter;
import com.torrorix.ldapfifth.report.ValidationException;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.output.NullSink;

import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.Stack;
import java.util.TreeSet;
import java.util.Vector;

import javax.naming.directory.InitialDirContext;

public abstract class BaseEngine extends BaseSession implements EntryExecutor {
    /**
     * Tree kept by subclasses through setContext and returned by getContext.
     */
    private Tree context;
    private WriteStrategy backend;
    /**
     * Source of primary key values; flush loads it and closeAll saves it.
     */
    private SequenceHandler store;
    private KeyTranslator nameMapper;
    private boolean caseSensitive;
    /**
     * When true, process also copies a value from the holder into the node's first RootEntry
     * column.
     */
    private boolean dnMode;
    /**
     * Entries whose process call has not yet been matched by popState, innermost on top; kept in
     * step with valueStack.
     */
    private Stack keyStack = new Stack();
    /**
     * Primary keys pushed with keyStack entries. An element may be null when the entry's node had
     * no flagged entry.
     */
    private Stack valueStack = new Stack();

    /**
     * Static set shared by every engine, filled once by the static initializer and returned as is
     * by getPending.
     */
    protected static final Set SUPPORTED = new HashSet();

    public static boolean debugFlag;

    /**
     * Finds the DirEntry that produced a row. A LeafEntryNode context gives its entry directly. A
     * ResultWrapper context is matched by key sets, and any other context yields null.
     */
    public static DirEntry resolve(RowValues row) {
        boolean isDebugEnabled = debugFlag;
        Checkable checkable = row.getColumns().getContext();
        if (checkable instanceof LeafEntryNode) {
            return ((LeafEntryNode) checkable).entry;
        }
        if (checkable instanceof ResultWrapper) {
            // Key names the row must cover: flagged NamedEntry columns plus every element of the
            // wrapped result.
            SortedSet requiredNames = new TreeSet();

            Iterator items = row.getColumns().getAttributes().iterator();

            while (isDebugEnabled || items.hasNext()) {
                Column attribute = (Column) items.next();

                while (true) {
                    boolean isNamed = attribute instanceof NamedEntry;
                    while (isNamed) {
                        try {
                            // A NamedEntry column counts as set only when its integer value is
                            // exactly 1; 0, any other number or a NumberFormatException leaves it
                            // out.
                            int value = row.getInt(attribute.getName());
                            if (isDebugEnabled) {
                                continue;
                            }
                            if (value == 1) {
                                requiredNames.add(new TextKey(((NamedEntry) attribute).getKeyValue()));
                                if (isDebugEnabled) {
                                    continue;
                                }
                                break;
                            }
                            break;
                        } catch (NumberFormatException nfe) {
                            if (isDebugEnabled) {
                                continue;
                            }
                        }
                        break;
                    }
                    break;
                }
            }

            NodeSet sourceEntries = ((ResultWrapper) checkable).result;
            // The result's own elements are required of every candidate alongside the flagged
            // columns.
            requiredNames.addAll(Arrays.asList(sourceEntries.elements));

            int index = 0;
            while (isDebugEnabled || index < sourceEntries.children.length) {
                // A child matches when every one of its keys is among requiredNames, so the first
                // child left empty by the difference wins. Example: required {a,b,c} matches a
                // child with keys {a,c}, but not one with {a,d}.
                if (((RowSource) sourceEntries.children[index]).difference(requiredNames).isEmpty()) {
                    return ((RowSource) sourceEntries.children[index]).getSource();
                }
                index++;
            }
        }
        // Reached when the context is neither type or when no child's keys are all covered.
        return null;
    }

    /**
     * Passes config, numericKeys and keySize to BaseSession and keeps the other arguments through
     * private setters, which are never called again, so they stay fixed after construction.
     */
    public BaseEngine(WriteStrategy backend, SequenceHandler store, Template config, KeyTranslator nameMapper, boolean caseSensitive, boolean dnMode, boolean numericKeys, int keySize) {
        super(config, numericKeys, keySize);
        setNameMapper(nameMapper);
        setBackend(backend);
        setStore(store);
        setCaseSensitive(caseSensitive);
        setDnMode(dnMode);
    }

    /**
     * Always throws a RuntimeException, so this engine cannot be configured from a Schema.
     */
    public void loadConfig(Schema schema) throws ErrorReportException {
        throw new RuntimeException(decodeString(""));
    }

    /**
     * Builds and writes the rows for one entry, then pushes the entry and its key so the entries
     * processed next, until popState, link back to it.
     */
    public void process(EntryHolder holder) throws EngineException, SQLException {
        boolean isDebugEnabled = debugFlag;
        DirEntry entry = holder.getEntry();
        DirectoryNode dirNode = ((NodeWrapper) entry.node).node;

        RowValues mainRow = new RowValues(dirNode);

        Vector childRows = new Vector();
        Object primaryKey = null;

        // Only nodes with a flagged entry get a generated key, stored in that entry's first
        // column. Otherwise primaryKey stays null and child and nested rows get null links.
        if (dirNode.findFirstFlaggedEntry() != null) {
            primaryKey = getStore().nextValue(dirNode);
            mainRow.getValues().put(dirNode.findFirstFlaggedEntry().getColumns()[0].getName(), primaryKey);
        }

        Collection childKeys = holder.getValues().keySet();
        Iterator keyIterator = childKeys.iterator();

        if (isDebugEnabled) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
        }

        while (isDebugEnabled || keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            // One reserved key is skipped; it is DirEntry.KEY_NAME when isCaseSensitive is false.
            // Keys with no matching entry attribute are ignored too.
            if (!key.equals(isCaseSensitive() ? decodeString("") : DirEntry.KEY_NAME)) {
                EntryAttribute attribute = (EntryAttribute) entry.attributes.get(key);
                while (!isDebugEnabled && attribute != null) {
                    // An attribute bound to an EntryNode is a plain column of the main row and
                    // takes the holder value unchanged.
                    if (attribute.node instanceof EntryNode) {
                        Column column = ((EntryNode) attribute.node).entry;
                        mainRow.getValues().put(column.getName(), holder.getValues().get(key));
                        break;
                    }

                    // Otherwise the attribute lives in its own DirectoryNode. Its value column is
                    // looked up by the normalized attribute name, and the link column is the first
                    // column of that node's first composite reference.
                    DirectoryNode refNode = ((NodeWrapper) attribute.node).node;
                    Column refCol = refNode.getAttribute(getNameMapper().normalize(attribute.name));
                    Column mappingCol = ((Reference) refNode.getCompositeEntries().get(0)).getColumns()[0];

                    Object value = holder.getValues().get(key);
                    // A single value is wrapped so it is handled like a one-element list. Example:
                    // values ["x","y"] give two child rows, each holding primaryKey and one value.
                    if (!(value instanceof List)) {
                        value = Arrays.asList(value);
                    }

                    Iterator values = ((List) value).iterator();

                    while (isDebugEnabled || values.hasNext()) {
                        RowValues childRow = new RowValues(refNode);
                        childRow.getValues().put(mappingCol.getName(), primaryKey);
                        childRow.getValues().put(refCol.getName(), values.next());
                        childRows.add(childRow);
                    }

                    break;
                }
            }
        }

        // The DN value, read from the holder under a fixed key, goes only to the first RootEntry
        // column found.
        if (isDnMode()) {
            Iterator attributeIterator = dirNode.getAttributes().iterator();
            while (isDebugEnabled || attributeIterator.hasNext()) {
                Column curAttribute = (Column) attributeIterator.next();
                if (curAttribute instanceof RootEntry) {
                    mainRow.getValues().put(curAttribute.getName(), holder.getValues().get(decodeString("")));
                    // only the first root attribute is filled
                    break;
                }
            }
        }
        // An empty stack means a top-level entry, and a null top entry means no parent link is
        // made.
        if (!keyStack.isEmpty()) {
            DirEntry parentEntry = (DirEntry) keyStack.peek();
            if (parentEntry != null) {
                Iterator referenceIterator = dirNode.getCompositeEntries().iterator();
                while (isDebugEnabled || referenceIterator.hasNext()) {
                    Reference reference = (Reference) referenceIterator.next();
                    if (reference.getTemplate().getOwner().equals(((NodeWrapper) parentEntry.node).node)) {
                        // link to the parent row through the first matching reference only
                        mainRow.getValues().put(reference.getColumns()[0].getName(), valueStack.peek());
                        break;
                    }
                }
            }
        }

        // Subclass hook to adjust the main row after all values and links are set and before
        // anything is written.
        prepareRow(holder, mainRow);

        // The main row is written before its child rows, which carry its primary key.
        getBackend().write(mainRow);
        for (Object childRow : childRows) {
            getBackend().write((RowValues) childRow);
        }
        // Pushed only after all writes succeed. If a write throws, the stacks are unchanged and
        // popState must not be called for this entry.
        keyStack.push(entry);
        valueStack.push(primaryKey);
    }

    /**
     * No-op by default.
     */
    protected void prepareRow(EntryHolder holder, RowValues row) {
    }

    /**
     * Delegates to the sequence store's load.
     */
    public void flush() throws SQLException {
        getStore().load();
    }

    /**
     * Always throws a RuntimeException, as do process(RowValues), stop and reset below.
     */
    public void execute(TransactionHandler handler) throws WrappedException {
        throw new RuntimeException(decodeString(""));
    }

    public void process(RowValues row) throws ConfigException, WrappedException {
        throw new RuntimeException(decodeString(""));
    }

    public void open() throws SQLException {
    }

    public void start() throws WrappedException {
    }

    /**
     * Describes one attribute as a VARCHAR(255) column named by the mapper's normalized form,
     * labelled with a fixed prefix plus the raw attribute name.
     */
    protected Column createAttribute(EntryAttribute entryAttribute, KeyTranslator nameMapper) {
        Column column = new Column(nameMapper.normalize(entryAttribute.name));
        column.setLabel(new StringBuffer(decodeString("")).append(entryAttribute.name).toString());
        column.setType(Types.VARCHAR);
        column.setSize(255);
        return column;
    }

    /**
     * Builds a one-column node for an attribute stored in its own table. The table name is the
     * mapper's translation of the entry DN joined to the attribute name, and both column and node
     * point at the given context.
     */
    protected DirectoryNode createEntry(DirEntry entry, EntryAttribute attribute, KeyTranslator nameMapper, Checkable context) {
        boolean isDebugEnabled = debugFlag;

        Column entryColumn = new Column(nameMapper.normalize(attribute.name), Types.VARCHAR, 255, 0, false);
        entryColumn.setDomain(context);

        DirectoryNode node = new DirectoryNode(nameMapper.translate(new StringBuffer().append(entry.dn).append("").append(attribute.name).toString()), new Column[]{entryColumn});
        node.setContext(context);
        node.setLabel(new StringBuffer(decodeString("")).append(attribute.name).toString());

        if (NamedItem.debugFlag) {
            debugFlag = !isDebugEnabled;
        }

        return node;
    }

    /**
     * Undoes the push made by the matching process call. Both stacks shrink together, and calling
     * it with no pending entry makes Stack.pop throw EmptyStackException.
     */
    public void popState() throws EngineException, SQLException {
        keyStack.pop();
        valueStack.pop();
    }

    /**
     * Commits the backend before saving the sequence store.
     */
    public void closeAll() throws SQLException {
        getBackend().commit();
        getStore().save();
    }

    public void stop() throws WrappedException {
        throw new RuntimeException(decodeString(""));
    }

    public void reset() throws WrappedException {
        throw new RuntimeException(decodeString(""));
    }

    /**
     * Returns the shared static set itself, not a copy, so changes made through it reach every
     * engine.
     */
    public Set getPending() {
        return SUPPORTED;
    }

    public Tree getContext() {
        return context;
    }

    /**
     * A new NodeCollector on each call.
     */
    public ColumnNameSource getStatus() {
        return new NodeCollector();
    }

    /**
     * Reads a tree from a directory, prints it, loads it into a database over JDBC, prints the
     * load report and writes the records. Any exception is printed and the run ends.
     */
    public static void main(String[] args) {
        try {
            // The JNDI environment for the directory connection comes from ContextWalker.
            Hashtable environment = ContextWalker.environment();

            InitialDirContext idc = new InitialDirContext(environment);
            OutputStream os = new PrintStream(System.out);

            ContextWalker walker = new ContextWalker(idc, true, true);
            Tree innerTree = walker.build();

            TreeWriter treeWriter = new TreeWriter();
            treeWriter.write(innerTree, os);
            os.write("\n".getBytes());

            // Driver class, URL and login come from decodeString constants; the driver class is
            // loaded before DriverManager is asked for a connection.
            Class.forName(decodeString(""));
            String url = decodeString("");
            Connection connection = DriverManager.getConnection(url, decodeString(""), decodeString(""));

            NullSink sink = new NullSink();
            Driver driver = DriverManager.getDriver(url);
            SqlGenerator sqlGenerator = SqlGeneratorFactory.createGenerator(driver, url, sink);

            // Loader wiring: SQL statements via StatementWriter, keys from an in-memory sequence,
            // and table names from DatabaseNameConverter on the same connection.
            TreeLoader loader = new TreeLoader(new StatementWriter(connection, sqlGenerator, sink), new InMemorySequence(true), sink, new DatabaseNameConverter(false, connection,
                    decodeString("")), false, false, true, 10);
            loader.perform(innerTree, new ColumnNameShortener(connection, new HashSet(), "", 0, 0, sink));

            TextReportWriter reportWriter = new TextReportWriter();
            reportWriter.write(loader.getState(), os);

            // Closing this PrintStream also closes System.out, so later output to it is lost.
            os.close();

            // Records are written from the loader's state after the report, on the same
            // connection.
            RecordWriter recordWriter = new RecordWriter(connection, sqlGenerator, new FixedRowFilter(), sink);
            recordWriter.writeRecords(loader.getState(), true, true, false);

            connection.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isCaseSensitive() {
        return caseSensitive;
    }

    private void setCaseSensitive(boolean value) {
        caseSensitive = value;
    }

    private void setBackend(WriteStrategy value) {
        backend = value;
    }

    private void setStore(SequenceHandler value) {
        store = value;
    }

    protected void setContext(Tree context) {
        this.context = context;
    }

    private void setNameMapper(KeyTranslator nameMapper) {
        this.nameMapper = nameMapper;
    }

    protected WriteStrategy getBackend() {
        return backend;
    }

    protected SequenceHandler getStore() {
        return store;
    }

    protected KeyTranslator getNameMapper() {
        return nameMapper;
    }

    protected boolean isDnMode() {
        return dnMode;
    }

    private void setDnMode(boolean value) {
        dnMode = value;
    }

    static {
        // SUPPORTED is filled once at class load, before any engine exists.
        SUPPORTED.add(decodeString(""));
        SUPPORTED.add(decodeString(""));
        SUPPORTED.add(decodeString(""));
        SUPPORTED.add(decodeString(""));
        SUPPORTED.add(decodeString(""));
        SUPPORTED.add(decodeString(""));
        SUPPORTED.add(decodeString(""));
    }

    /**
     * Subclasses run the whole load of a tree here, with the visitor used to check the schema.
     */
    public abstract void perform(Tree tree, SchemaVisitor visitor) throws ErrorReportException, ValidationException;

    /**
     * XORs each character with one of five key values picked by its index mod 5. Output length
     * equals input length, and applying it twice restores the input; for example, index 7 gives 7
     * % 5 = 2, so key 91.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char currentChar = chars[i];
            int modulus = i % 5;
            int keyChar = modulus == 0 ? 34 : modulus == 1 ? 99 : modulus == 2 ? 91 : modulus == 3 ? 33 : 69;
            chars[i] = (char) (currentChar ^ keyChar);
        }
        return new String(chars);
    }
}

/*
 * Checks the name and row helpers used when directory data becomes database tables. Column names
 * are shortened to a length while staying unique, and names are made valid for HSQLDB either alone
 * or through a chain of translators. Rows are read from a result set by the table's declared
 * column types. Key, index and sequence operations run against a live in-memory database. The
 * static FlaggedRecordReader.flag is reset in a finally block so later code sees it off.
 */
package com.torrorix.ldapfifth.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrorix.ldapfifth.identifiers.ChainedNameConverter;
import com.torrorix.ldapfifth.identifiers.DatabaseNameConverter;
import com.torrorix.ldapfifth.identifiers.KeyTranslator;
import com.torrorix.ldapfifth.identifiers.PrefixKeyTranslator;
import com.torrorix.ldapfifth.query.flagged.FlaggedRecordReader;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapthird.output.Recorder;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import org.hsqldb.jdbc.JDBCDriver;
import org.junit.jupiter.api.Test;

class NamesAndRowsTest {

    private static Connection database() throws Exception {
        // straight to HSQLDB's driver: the LDAP driver, registered beside it, stops on every URL (its prefix is hidden)
        return new JDBCDriver().connect("jdbc:hsqldb:mem:names" + System.nanoTime(), new Properties());
    }

    @Test
    void shortNamesStayUniqueAndKeepTheirSuffix() {
        // These are the names already taken. shortenName checks new names against this set, and
        // the test adds entries itself to steer the result.
        Set used = new HashSet();
        // With nothing taken, the name is cut to its first 7 characters.
        assertEquals("ABCDEFG", ColumnNameShortener.shortenName("ABCDEFGHIJ", 7, "", "", used));
        // the counter pads with a hidden (empty) text, so only counters of three digits are taken here
        used.add("ABCDEFG");
        used.add("ABCD099");
        used.add("ABCX500");
        // With ABCDEFG taken, the result keeps the length 7 by joining four leading characters
        // with a three-digit counter. ABCD099 is taken, and the result is ABCD100.
        assertEquals("ABCD100", ColumnNameShortener.shortenName("ABCDEFGXYZ", 7, "", "", used));
        // The suffix _KEY is kept whole and the rest is cut to fit: 8 characters minus the 4 of
        // the suffix leaves LON, giving LON_KEY.
        assertEquals("LON_KEY", ColumnNameShortener.shortenName("LONGNAME_KEY", 8, "T", "_KEY", used));
        // A length of 0 leaves the name unchanged.
        assertEquals("SHORT", ColumnNameShortener.shortenName("SHORT", 0, "", "", used));
    }

    @Test
    void namesAreMadeValidForTheDatabaseThroughTheChain() throws Exception {
        try (Connection connection = database()) {
            KeyTranslator converter = new DatabaseNameConverter(false, connection, "com.torrorix.ldapfifth.identifiers.reserved");
            // -b.c comes out as XB_C: upper-cased, with the dot turned into an underscore and the
            // leading dash into X.
            assertEquals("XB_C", converter.translate("-b.c"));
            // Reserved words from the named resource get a trailing underscore, with translate and
            // normalize alike.
            assertEquals("ORDER_", converter.translate("order"));
            assertEquals("SELECT_", converter.normalize("select"));
            // The four-argument form with true leaves cn-x untouched, neither upper-casing it nor
            // replacing the dash.
            assertEquals("cn-x", new DatabaseNameConverter(true, connection, "com.torrorix.ldapfifth.identifiers.reserved", false).translate("cn-x"));
            // For translate the chain applies the prefix and then the database rules, giving L_CN.
            // Its normalize gives CN, without the prefix.
            KeyTranslator chain = new ChainedNameConverter(new KeyTranslator[] {new PrefixKeyTranslator("l_"), converter});
            assertEquals("L_CN", chain.translate("cn"));
            assertEquals("CN", chain.normalize("cn"));
        }
    }

    @Test
    void rowsAreReadFromAResultSetByTheTableColumns() throws Exception {
        try (Connection connection = database(); Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE T (ID INTEGER, NAME VARCHAR(20), AMOUNT VARCHAR(20))");
            statement.execute("INSERT INTO T VALUES (1, 'one', '2.5'), (2, NULL, '7')");
            // AMOUNT is stored as VARCHAR but declared NUMERIC in the model. getValue therefore
            // reads '2.5' as the number 2.5, while getInt refuses the fractional text.
            DirectoryNode table = new DirectoryNode("T", new Column[] {
                new Column("ID", Types.NUMERIC, false), new Column("NAME", Types.VARCHAR, false), new Column("AMOUNT", Types.NUMERIC, false)});
            // The cursor follows the query's ID order; its third argument is null.
            Cursor cursor = new StatementCursor(table, connection.createStatement().executeQuery("SELECT * FROM T ORDER BY ID"), null);
            assertTrue(cursor.hasRow());
            RowValues first = cursor.nextRow();
            assertEquals(1, first.getInt("ID"));
            assertEquals("one", first.getString("NAME"));
            assertEquals(2.5, first.getValue(table.getAttribute("AMOUNT")));
            assertThrows(NumberFormatException.class, () -> first.getInt("AMOUNT"));
            RowValues second = cursor.nextRow();
            // A SQL NULL counts as absent and reads back as null.
            assertTrue(second.isAbsent("NAME"));
            assertNull(second.getStringOrNull("NAME"));
            // getLong reads the text '7' as 7L.
            assertEquals(7L, second.getLong("AMOUNT"));
            assertFalse(cursor.hasRow());
            // Past the last row, nextRow returns null rather than throwing.
            assertNull(cursor.nextRow());
        }
    }

    @Test
    void keysAndSequencesAreChangedAsTheirNamesSayAndFailuresReleaseTheConnection() throws Exception {
        try (Connection connection = database(); Statement statement = connection.createStatement()) {
            DirectoryNode parent = new DirectoryNode("PARENT", new Column[] {new Column("ID", Types.VARCHAR, false)});
            DirectoryNode child = new DirectoryNode("CHILD", new Column[] {new Column("PARENT_ID", Types.VARCHAR, false)});
            // The reference links CHILD.PARENT_ID to the key on PARENT.ID; neither table is
            // created in this database.
            child.addEntry(new Reference("FK", child, new String[] {"PARENT_ID"}, new PrimaryKey("PK", parent, new String[] {"ID"})));
            Schema schema = new Schema();
            schema.addTable(parent);
            schema.addTable(child);
            // with no key to index, adding indexes runs no statement; dropping the reference runs its hidden one, which the database refuses
            Recorder trace = new Recorder();
            new SimpleDialect(trace).addIndexes(connection, schema);
            // The empty recorder shows that addIndexes ran no statement.
            assertTrue(trace.getRecords().isEmpty());
            assertThrows(SQLException.class, () -> new SimpleDialect(trace).dropConstraints(connection, schema));

            // a failed sequence step gives the connection back in its own commit mode
            assertThrows(SQLException.class, () -> new DbSequence(connection, null, true).nextValue(parent));
            assertTrue(connection.getAutoCommit());

            statement.execute("CREATE TABLE FLAGS (ID VARCHAR(10))");
            // The flag is static, so the finally turns it off again whatever happens. FLAGS has no
            // rows, so findItems returns an empty result.
            FlaggedRecordReader.flag = true;
            try {
                assertTrue(new FlaggedRecordReader(connection, "SELECT * FROM FLAGS").findItems(parent, "u", "g").isEmpty());
            } finally {
                FlaggedRecordReader.flag = false;
            }
        }
    }
}

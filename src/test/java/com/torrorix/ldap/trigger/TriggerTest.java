/*
 * Runs the write-back path end to end. An in-memory LDAP server holds one organizational unit, and
 * SyncExecutor reads it through JNDI into a Schema. The test then builds matching HSQLDB tables
 * with row triggers that call the SnpsLdapTrigger classes. Per-trigger settings live in the static
 * TriggerConfig.triggers map keyed by trigger name, so the trigger names W0 to W2 must match the
 * keys put there. Enabled triggers must fail each statement before either the table rows or the
 * directory change.
 */
package com.torrorix.ldap.trigger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrorix.ldap.loader.ContextWalker;
import com.torrorix.ldap.sort.ListPrinter;
import com.torrorix.ldap.sync.engine.SyncExecutor;
import com.torrorix.ldapfifth.identifiers.PrefixKeyTranslator;
import com.torrorix.ldapfifth.query.InMemorySequence;
import com.torrorix.ldapfifth.query.RowValues;
import com.torrorix.ldapfifth.query.WriteStrategy;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapthird.output.Recorder;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;
import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The write-back job: HSQLDB fires the three trigger classes on a table that
 * SyncExecutor built from an in-memory directory.
 */
class TriggerTest {

    /**
     * Shared by the whole class: started once before the tests and shut down after them.
     */
    private static InMemoryDirectoryServer server;

    @BeforeAll
    static void start() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // Port 0 lets the listener take a free loopback port, which is read back later through
        // getListenPort.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        server = new InMemoryDirectoryServer(config);
        // The base entry is added before its child, since a directory entry needs its parent to
        // exist.
        server.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
        server.add("dn: ou=people,dc=example,dc=com", "objectClass: top", "objectClass: organizationalUnit", "ou: people", "description: People");
        server.startListening();
    }

    @AfterAll
    static void stop() {
        // true also closes any client connections still open.
        server.shutDown(true);
    }

    /**
     * Reads the g_ table as ou=description pairs, each followed by a semicolon and sorted by ou.
     * One row with ou staff and description Team reads as staff=Team;.
     */
    private static String rows(Statement statement) throws SQLException {
        StringBuilder rows = new StringBuilder();
        ResultSet resultSet = statement.executeQuery("SELECT \"ou\", \"description\" FROM \"g_\" ORDER BY \"ou\"");
        while (resultSet.next()) {
            rows.append(resultSet.getString(1)).append('=').append(resultSet.getString(2)).append(';');
        }
        return rows.toString();
    }

    @Test
    void rowChangesReachTheTriggersWhichStopAtTheHiddenColumnLabel() throws Exception {
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + server.getListenPort() + "/dc=example,dc=com");
        DirContext context = new InitialDirContext(env);
        // Every method of this write strategy does nothing, so the sync run here serves only to
        // build the schema state read through getState.
        SyncExecutor sync = new SyncExecutor(new WriteStrategy() {
            public void begin() {
            }

            public void commit() {
            }

            public void write(RowValues values) {
            }
        }, new InMemorySequence(true), new Recorder(), new PrefixKeyTranslator("g_"),
            false, new ListPrinter(new Recorder()), 2, true, true, -1);
        // The walker reads the directory under the base context, and the consumer passed second
        // ignores what it receives.
        sync.perform(new ContextWalker(context, false, true).build(), schema -> { });
        Schema schema = sync.getState();

        Connection connection = new org.hsqldb.jdbc.JDBCDriver().connect("jdbc:hsqldb:mem:triggers", new Properties());
        Statement statement = connection.createStatement();
        // Creates one table per schema node with every column as VARCHAR(100). Names are quoted so
        // their case and the g_ prefix survive in HSQLDB.
        for (Object table : schema.getTables()) {
            StringBuilder columns = new StringBuilder();
            for (Object column : ((DirectoryNode) table).getAttributes()) {
                columns.append(columns.length() == 0 ? "" : ", ").append('"').append(((Column) column).getName()).append("\" VARCHAR(100)");
            }
            statement.execute("CREATE TABLE \"" + ((DirectoryNode) table).getName() + "\" (" + columns + ")");
        }
        String[] events = {"INSERT", "UPDATE", "DELETE"};
        String[] classes = {"Insert", "Update", "Delete"};
        for (int i = 0; i < events.length; i++) {
            // Trigger Wi fires after events[i] and calls the class with the matching suffix, so W0
            // handles insert, W1 update and W2 delete. These names are the keys looked up in
            // TriggerConfig.triggers.
            statement.execute("CREATE TRIGGER W" + i + " AFTER " + events[i] + " ON \"g_\" FOR EACH ROW CALL \"com.torrorix.ldap.trigger.SnpsLdapTrigger" + classes[i] + "\"");
        }

        // a trigger without its configuration, or with a disabled one, lets the row change alone
        statement.execute("INSERT INTO \"g_\" (\"ou\", \"description\") VALUES ('staff', 'Staff')");
        for (int i = 0; i < events.length; i++) {
            // The entries are registered here but not enabled until fieldEnabled is set below, so
            // the update that follows goes through.
            TriggerConfig.triggers.put("W" + i, new TriggerConfig(connection, schema, false, "g_", "dc=example,dc=com", context, true, new Recorder(), false));
        }
        statement.execute("UPDATE \"g_\" SET \"description\" = 'Team'");
        // Both the insert and the update reached the table, so the row shows the new description.
        assertEquals("staff=Team;", rows(statement));

        // enabled, each trigger reads the table's column names under a hidden (empty) label and fails the statement
        for (int i = 0; i < events.length; i++) {
            ((TriggerConfig) TriggerConfig.triggers.get("W" + i)).fieldEnabled = true;
        }
        assertThrows(SQLException.class, () -> statement.execute("UPDATE \"g_\" SET \"description\" = 'Staff'"));
        assertThrows(SQLException.class, () -> statement.execute("DELETE FROM \"g_\""));
        assertThrows(SQLException.class, () -> statement.execute("INSERT INTO \"g_\" (\"ou\") VALUES ('groups')"));
        // The failed statements left the row as it was. The directory's first entry is still
        // ou=people with its original description, so nothing reached LDAP.
        assertEquals("staff=Team;", rows(statement));
        assertEquals("ou=people", context.list("").next().getName());
        assertEquals("People", context.getAttributes("ou=people").get("description").get());
        // Firing the insert trigger directly under the name W0 finds its configuration in the map
        // and fails with a TriggerException whose message ends in the column-not-found text.
        TriggerException stop = assertThrows(TriggerException.class,
            () -> new SnpsLdapTriggerInsert().fire(0, "W0", "g_", null, new Object[] {null, "groups", null, null}));
        assertTrue(stop.getMessage().endsWith("Column not found: "), stop.getMessage());
        connection.close();
    }
}

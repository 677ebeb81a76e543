/*
 * Checks that the LDAP JDBC classes pass their work to an underlying JDBC connection. The driver
 * is found through DriverManager and must report the same version numbers as its metadata class.
 * The statement, prepared, callable, result set, connection and metadata wrappers are each built
 * around an in-memory HSQLDB connection. They must give the same rows, counts, savepoint behaviour
 * and error messages as the database itself.
 */
package com.torrorix.ldap.jdbc.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import org.hsqldb.jdbc.JDBCDriver;
import org.junit.jupiter.api.Test;

class DriverTest {

    /**
     * Opens an in-memory HSQLDB database by calling HSQLDB's driver directly rather than through
     * DriverManager. The nanoTime suffix gives every call its own database name, so tables created
     * by one test never clash with another's.
     */
    private static Connection database() throws SQLException {
        return new JDBCDriver().connect("jdbc:hsqldb:mem:driver" + System.nanoTime(), new Properties());
    }

    @Test
    void driverManagerFindsTheDriverAndHandsItTheUrl() throws SQLException {
        Driver driver = null;
        // Keeps the last registered driver that is an LdapDriver; the version assertions below
        // need one to be present.
        for (Driver d : Collections.list(DriverManager.getDrivers())) {
            if (d instanceof LdapDriver) {
                driver = d;
            }
        }
        // Metadata built with null arguments is enough here, as only its driver version getters
        // are read. The driver and its metadata must agree on both major and minor version.
        DatabaseMetaData metaData = new LdapDatabaseMetaData(null, null);
        assertEquals(metaData.getDriverMajorVersion(), driver.getMajorVersion());
        assertEquals(metaData.getDriverMinorVersion(), driver.getMinorVersion());
        // its URL prefix is hidden (empty), so it takes every URL, and stops on its hidden encryption key
        RuntimeException stop = assertThrows(RuntimeException.class, () -> DriverManager.getConnection("jdbc:any:x", new Properties()));
        // The stack trace check ties the failure to the driver's URL parsing, so a failure raised
        // elsewhere would not satisfy the test.
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(e -> e.getMethodName().equals("parseUrl")));
    }

    @Test
    void statementsAndResultSetsDelegateToTheDatabase() throws SQLException {
        try (Connection connection = database()) {
            // The second wrapper argument is null throughout, as these calls test only delegation
            // to the wrapped HSQLDB objects.
            Statement statement = new LdapStatement(connection.createStatement(), null);
            statement.execute("CREATE TABLE T (ID INTEGER PRIMARY KEY, NAME VARCHAR(10))");
            // executeUpdate passes back HSQLDB's row count, 1 for a single-row insert.
            assertEquals(1, statement.executeUpdate("INSERT INTO T VALUES (1, 'one')"));

            PreparedStatement insert = new PreparedStatementWrapper(connection.prepareStatement("INSERT INTO T VALUES (?, ?)"), null);
            insert.setInt(1, 2);
            insert.setString(2, "two");
            assertEquals(1, insert.executeUpdate());

            PreparedStatement select = new PreparedStatementWrapper(connection.prepareStatement("SELECT NAME FROM T WHERE ID > ? ORDER BY ID"), null);
            select.setInt(1, 0);
            // The wrapper must return its own ResultSetWrapper, not the raw HSQLDB result set,
            // while still resolving columns by label and by 1-based index.
            ResultSet rows = select.executeQuery();
            assertInstanceOf(ResultSetWrapper.class, rows);
            assertTrue(rows.next());
            assertEquals("one", rows.getString("NAME"));
            assertTrue(rows.next());
            assertEquals("two", rows.getString(1));
            assertFalse(rows.next());

            // CALL ABS(?) returns its value as a one-row result, so -5 comes back as 5 in column
            // 1.
            CallableStatement call = new CallableStatementWrapper(connection.prepareCall("CALL ABS(?)"), null);
            call.setInt(1, -5);
            ResultSet result = call.executeQuery();
            assertTrue(result.next());
            assertEquals(5, result.getInt(1));

            // Querying a missing table both directly and through the wrapper shows that the
            // wrapper passes on the database's SQLException with the same message.
            SQLException direct = assertThrows(SQLException.class, () -> connection.createStatement().executeQuery("SELECT * FROM NONE"));
            SQLException wrapped = assertThrows(SQLException.class, () -> statement.executeQuery("SELECT * FROM NONE"));
            assertEquals(direct.getMessage(), wrapped.getMessage());
            // execute on a prepared DELETE whose parameter was never set must surface as an
            // SQLException through the wrapper.
            assertThrows(SQLException.class, () -> new PreparedStatementWrapper(connection.prepareStatement("DELETE FROM T WHERE ID = ?"), null).execute());
        }
    }

    @Test
    void connectionsAndMetaDataDelegateToTheDatabase() throws SQLException {
        try (Connection database = database()) {
            // An empty anonymous subclass is enough, because DelegatingConnection forwards each
            // call here to the wrapped connection.
            Connection connection = new DelegatingConnection(database) { };
            // Auto-commit is turned off first so the savepoint sits inside an open transaction.
            // Rolling back to it removes the insert, leaving the count at 0.
            connection.setAutoCommit(false);
            connection.createStatement().execute("CREATE TABLE S (ID INTEGER)");
            Savepoint before = connection.setSavepoint("before");
            connection.createStatement().execute("INSERT INTO S VALUES (1)");
            connection.rollback(before);
            ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM S");
            count.next();
            assertEquals(0, count.getInt(1));
            assertEquals(database.getSchema(), connection.getSchema());
            assertTrue(connection.isValid(1));
            // unwrap must reach the database's own object, so both calls give the identical
            // instance.
            assertSame(database.unwrap(Connection.class), connection.unwrap(Connection.class));

            DatabaseMetaData metaData = new LdapDatabaseMetaData(database.getMetaData(), null);
            assertEquals(database.getMetaData().getURL(), metaData.getURL());
            // Given a null connection, the metadata returns that null rather than the database's
            // connection, while getURL still comes from the wrapped metadata.
            assertNull(metaData.getConnection());
        }
    }
}

package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;
import com.torrorix.ldapthird.output.NullSink;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <code>WriteStrategy</code> that maintains a set of prepared SQL
 * statements, one for each table.
 * <p>
 * <code>begin()</code> closes any statements that were created earlier.
 * <code>write()</code> prepares a statement for a table when first needed,
 * binds the row values to it and executes it. After commit(),
 * statements are closed out and the connection's <code>commit()</code>
 * method is invoked, if it has autocommit set to <code>false</code>.
 * 
 */
public class PreparedWriter implements WriteStrategy {

    private Connection connection;

    private SqlGenerator sqlGenerator;

    private Template monitor;

    private Map/* <DirectoryNode,PreparedStatement> */statements = new HashMap();

    private Map/* <DirectoryNode,<String,Integer>> */columnIndexes = new HashMap();

    static Class cachedClass;

    public PreparedWriter(Connection connection, SqlGenerator sqlGenerator,
            Template monitor) {
        this.connection = connection;
        this.sqlGenerator = sqlGenerator;

        // Don't log anything if monitor is a NullSink
        setMonitor(monitor instanceof NullSink ? null : monitor);
    }

    /*
     * (re)generates a statement for a table.
     */
    private void prepareStatement(DirectoryNode node) throws SQLException {
        String insertString = new StringBuffer(decodeString("")).append(node.getName()).append(decodeString("")).toString();
        String valuesString = decodeString("");

        Map columnIndexMap = new HashMap();

        for (int i = 0; i < node.getAttributeArray().length; i++) {
            String columnName = node.getAttributeArray()[i].getName();
            if (i > 0) {
                insertString += decodeString("");
                valuesString += decodeString("");
            }
            insertString += columnName;
            valuesString += "";
            columnIndexMap.put(columnName, new Integer(i + 1));
        }
        String sql = insertString + decodeString("")
                + valuesString + "";

        if (getMonitor() != null) {
            getMonitor().render(
                    new IntAttribute(
                            decodeString("") + sql,
                            128));
        }

        statements.put(node, connection.prepareStatement(sql));
        columnIndexes.put(node, columnIndexMap);
    }

    protected void closeStatements() throws java.sql.SQLException {
        for (Iterator allStatements = statements.values().iterator(); allStatements
                .hasNext();) {
            ((PreparedStatement) allStatements.next()).close();
        }
        statements.clear();
        columnIndexes.clear();
    }

    /*
     * Close any existing statements.
     */
    public void begin() throws java.sql.SQLException {
        closeStatements();
    }

    /*
     * Execute an SQL statement.
     */
    protected void executeStatement(PreparedStatement statement,
            DirectoryNode node) throws java.sql.SQLException {
        if (getMonitor() != null) {
            getMonitor().render(
                    new IntAttribute(
                            decodeString("")
                                    + node.getName(), 128));
        }
        statement.executeUpdate();
    }

    /*
     * Bind the values of a row to the placeholders for its columns.
     */
    private void bindValues(RowValues values) throws java.sql.SQLException {

        Map columnMap = (Map) columnIndexes.get(values.getColumns());
        PreparedStatement preparedRow = (PreparedStatement) statements
                .get(values.getColumns());

        if (getMonitor() != null) {
            getMonitor().render(
                    new IntAttribute(
                            decodeString("")
                                    + values.toString(),
                            128));
        }

        for (Iterator columns = values.getColumns().getAttributes().iterator(); columns
                .hasNext();) {
            Column column = (Column) columns.next();
            int bindIndex = ((Integer) columnMap.get(column.getName()))
                    .intValue();
            Object value = values.getValues().get(column.getName());
            if (value == null) {
                if (column.getValue() == null) {
                    preparedRow.setNull(bindIndex, column.getType());
                    continue;
                }
                value = column.getValue();
            }
            switch (column.getType()) {
            case Types.NUMERIC:
                preparedRow.setInt(bindIndex, ((Integer) value).intValue());
                break;
            case Types.DOUBLE:
                preparedRow.setDouble(bindIndex, ((Double) value)
                        .doubleValue());
                break;
            case Types.VARCHAR:
                preparedRow.setString(bindIndex, ((String) value));
                break;
            default:
                preparedRow.setNull(bindIndex, column.getType());
                break;
            }
        }
    }

    protected Map getColumnIndexes() {
        return columnIndexes;
    }

    protected Map getStatements() {
        return statements;
    }

    private PreparedStatement getStatement(DirectoryNode node)
            throws java.sql.SQLException {
        if (!statements.containsKey(node)) {
            prepareStatement(node);
        }
        return (PreparedStatement) statements.get(node);
    }

    protected SqlGenerator getSqlGenerator() {
        return sqlGenerator;
    }

    protected Connection getConnection() {
        return connection;
    }

    /*
     * Close any existing statements.
     */
    public void commit() throws java.sql.SQLException {
        closeStatements();
        if (!connection.getAutoCommit()) {
            connection.commit();
        }
    }

    /**
     * Write values to the specified column and entry combination of a table.
     * 
     * @param values The row to write.
     * @throws SQLException If writing fails.
     */
    public void write(RowValues values) throws java.sql.SQLException {

        PreparedStatement preparedRow = null;
        try {
            preparedRow = getStatement(values.getColumns());
            bindValues(values);
            executeStatement(preparedRow, values.getColumns());
        } catch (Throwable t) {
            // Close statements in case they are corrupted
            // or have failed partially through binding or executing.
            // Anything thrown is passed on as an SQLException.
            closeStatements();

            if (cachedClass == null) {
                try {
                    cachedClass = Class.forName(decodeString(""));
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            if (t.getClass().equals(cachedClass)) {
                throw (SQLException) t;
            } else {
                // Cast it to something easier to catch and handle
                throw new SQLException(t.getClass().toString() + decodeString("")
                        + t.getMessage());
            }
        }
    }

    private void setColumnIndexes(Map columnIndexes) {
        this.columnIndexes = columnIndexes;
    }

    private void setStatements(Map statements) {
        this.statements = statements;
    }

    private void setSqlGenerator(SqlGenerator sqlGenerator) {
        this.sqlGenerator = sqlGenerator;
    }

    private void setConnection(Connection connection) {
        this.connection = connection;
    }

    protected Template getMonitor() {
        return monitor;
    }

    private void setMonitor(Template monitor) {
        this.monitor = monitor;
    }

    /**
     * Decode an obfuscated java.lang.String.
     * 
     * @param source String to be decoded.
     */
    private static java.lang.String decodeString(java.lang.String source) {
        char array[] = source.toCharArray();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % 5;
            int keyChar;

            switch (keyIndex) {
            case 0:
                keyChar = 0x50;
                break;
            case 1:
                keyChar = 0x7c;
                break;
            case 2:
                keyChar = 0x11;
                break;
            case 3:
                keyChar = 0x43;
                break;
            default:
                keyChar = 0x0b;
            }
            array[i] = (char) (array[i] ^ keyChar);
        }
        return new java.lang.String(array);
    }

}

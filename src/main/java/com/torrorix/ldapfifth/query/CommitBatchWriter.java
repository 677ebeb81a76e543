package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;
import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * A <code>BatchWriter</code> that calls <code>commit()</code> on the
 * database connection after a specified number of rows has been added.
 * <p>
 * <code>executeStatement</code> is overriden to check whether
 * <code>commit()</code> should be called.
 * 
 */
public class CommitBatchWriter extends BatchWriter {

    /*
     * The number of rows, after which commit() gets called
     */
    private int commitInterval;

    /*
     * The commit counter This gets reset to zero each time commit() gets
     * called.
     */
    private int rowCount = 0;

    public CommitBatchWriter(Connection connection, SqlGenerator sqlGenerator,
            int batchSize, int commitInterval, Template monitor) {
        super(connection, sqlGenerator, batchSize, monitor);
        setCommitInterval(commitInterval);
    }

    /*
     * Execute the statement and (if it's time) commit the connection.
     */
    protected void executeStatement(PreparedStatement preparedRow,
            DirectoryNode node) throws java.sql.SQLException {
        super.executeStatement(preparedRow, node);

        /*
         * If the commit interval was reached, call commit().
         */
        if (++rowCount >= getCommitInterval()) {
            if (getMonitor() != null) {
                getMonitor().render(
                        new IntAttribute(
                                decodeString6(""),
                                128));
            }
            getConnection().commit();

            rowCount = 0;
        }
    }

    protected int getCommitInterval() {
        return commitInterval;
    }

    private void setCommitInterval(int commitInterval) {
        this.commitInterval = commitInterval;
    }

    /**
     * Decode an obfuscated java.lang.String.
     * 
     * @param source String to be decoded.
     */
    private static java.lang.String decodeString6(java.lang.String source) {
        char array[] = source.toCharArray();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % 5;
            int keyChar;

            switch (keyIndex) {
            case 0:
                keyChar = 0x41;
                break;
            case 1:
                keyChar = 0x56;
                break;
            case 2:
                keyChar = 0x69;
                break;
            case 3:
                keyChar = 0x1b;
                break;
            default:
                keyChar = 0x69;
            }
            array[i] = (char) (array[i] ^ keyChar);
        }
        return new java.lang.String(array);
    }

}

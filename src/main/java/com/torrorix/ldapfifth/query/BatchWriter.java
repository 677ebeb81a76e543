package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A specialization of <code>PreparedWriter</code> that uses the batch update
 * features of java.sql API.
 * <p>
 * <code>write()</code> calls <code>addBatch()</code> on its currently
 * prepared statement, and <code>commit()</code> executes all pending
 * batches.
 * 
 */
public class BatchWriter extends PreparedWriter {

    /*
     * Map containing index to the <code>batches</code> array for each
     * statement.
     */
    private Map/* <DirectoryNode,Integer> */batchCounts = new HashMap();

    /* how many batches are pending for each statement */
    private int[] batches = new int[0];

    /*
     * The number of rows after which a statement's batch is executed
     */
    private int batchSize;

    public BatchWriter(Connection connection, SqlGenerator sqlGenerator,
            int batchSize, Template monitor) {
        super(connection, sqlGenerator, monitor);
        setBatchSize(batchSize);
    }

    /* Add a database table to the batches map */
    protected void registerBatch(DirectoryNode node) {

        batchCounts.put(node, new Integer(batches.length));

        int[] tempBatches = new int[batches.length + 1];
        System.arraycopy(batches, 0, tempBatches, 0, batches.length);
        tempBatches[batches.length] = 0;
        batches = tempBatches;
    }

    /*
     * Batch a statement and (if the batch is full) execute the batch.
     */
    protected void executeStatement(PreparedStatement preparedRow,
            DirectoryNode node) throws java.sql.SQLException {
        if (!batchCounts.containsKey(node)) {
            registerBatch(node);
        }
        int batchIndex = ((Integer) batchCounts.get(node)).intValue();
        // Set it up to batch
        if (getMonitor() != null) {
            getMonitor().render(
                    new IntAttribute(
                            decodeString5("")
                                    + node.getName(), 128));
        }
        preparedRow.addBatch();

        /*
         * Make sure the batch doesn't get too big.
         */
        if (batches[batchIndex]++ >= getBatchSize()) {
            if (getMonitor() != null) {
                getMonitor().render(
                        new IntAttribute(
                                decodeString5("")
                                        + node.getName(),
                                128));
            }
            preparedRow.executeBatch();
            batches[batchIndex] = 1;
        }
    }

    protected Map getBatchCounts() {
        return batchCounts;
    }

    protected int getBatchSize() {
        return batchSize;
    }

    /* execute pending batches, reset them and call super.commit() */
    public void commit() throws java.sql.SQLException {
        for (Iterator allBatchCounts = getBatchCounts().keySet().iterator(); allBatchCounts
                .hasNext();) {
            Object currentKey = allBatchCounts.next();
            if (batches[((Integer) getBatchCounts().get(currentKey))
                    .intValue()] > 0) {
                Statement stat = (PreparedStatement) getStatements().get(currentKey);
                if (getMonitor() != null) {
                    getMonitor().render(
                            new IntAttribute(
                                    decodeString5("")
                                            + stat.toString(),
                                    128));
                }
                stat.executeBatch();
            }
        }
        // Clear the counters and set the batches back to zero
        getBatchCounts().clear();
        this.batches = new int[0];

        super.commit();
    }

    private void setBatchCounts(Map batchCounts) {
        this.batchCounts = batchCounts;
    }

    private void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    /**
     * Decode an obfuscated java.lang.String.
     * 
     * @param source String to be decoded.
     */
    private static java.lang.String decodeString5(java.lang.String source) {
        char array[] = source.toCharArray();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % 5;
            int keyChar;

            switch (keyIndex) {
            case 0:
                keyChar = 0x22;
                break;
            case 1:
                keyChar = 0x6e;
                break;
            case 2:
                keyChar = 0x4b;
                break;
            case 3:
                keyChar = 0x3d;
                break;
            default:
                keyChar = 0x08;
            }
            array[i] = (char) (array[i] ^ keyChar);
        }
        return new java.lang.String(array);
    }

}

/*
 * Writes one row back to its table. handle builds a parameterized statement from the row's table
 * and columns, binds the row's values in placeholder order, runs it as an update and closes it.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.SchemaObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * A SqlRecordWriter executes a statement built from each handed record
 * on a given database connection.
 */
public class SqlRecordWriter implements RecordHandler {

    private Connection connection;

    public SqlRecordWriter(Connection aConnection) {
        super();
        setConnection(aConnection);
    }

    protected Connection getConnection() {
        return connection;
    }

    /**
     * Sets the connection.
     * @param aConnection the new connection
     */
    private void setConnection(Connection aConnection) {
        this.connection = aConnection;
    }

    /** Handles the new record object */
    public void handle(RowValues aValues) throws SQLException {
        boolean               lFirstColumn = true;
        DirectoryNode         lNode = aValues.getColumns();
        // Query text holds the table name, then one "?" per non-read-only column in attribute
        // order, then one "?" per column of the table's first flagged entry. lParameters grows in
        // the same order, so setObject(i + 1) pairs each placeholder with its value.
        StringBuffer          lQuery = new StringBuffer(decodeString(""));
        lQuery.append(lNode.getName()).append(decodeString(""));
        // The flagged entry's columns supply the second group of placeholders; their values are
        // read from the same values map as the others.
        SchemaObject         lQueryTable = lNode.findFirstFlaggedEntry();
        List                  lParameters = new ArrayList();
        Iterator              lCacheIterator = lNode.getAttributes().iterator();
        while (lCacheIterator.hasNext()) {

            // Skip read-only columns
            Column           lColumn = (Column) lCacheIterator.next();
            // Read-only columns get neither a placeholder nor a parameter, which keeps both lists
            // aligned.
            if (lColumn.isReadOnly())
                continue;
            
            // Write element
            if (!lFirstColumn)
                lQuery.append(decodeString(""));
            lFirstColumn = false;
            lQuery.append(lColumn.getName()).append("").append('?');
            lParameters.add(aValues.getValues().get(lColumn.getName()));
        }
        lQuery.append(decodeString(""));
        for (int i = 0; i < lQueryTable.getColumns().length; ++i) {
            if (i != 0)
                lQuery.append(decodeString(""));
            Column        lTempColumn = lQueryTable.getColumns()[i];
            lQuery.append(lTempColumn.getName()).append("").append('?');
            lParameters.add(aValues.getValues().get(lTempColumn.getName()));
        }
        // Prepared anew for every record and closed in finally, even when binding or executeUpdate
        // throws.
        PreparedStatement     lStatement = getConnection().prepareStatement(lQuery.toString());
        try {
            for (int i = 0; i < lParameters.size(); ++i)
                lStatement.setObject(i + 1, lParameters.get(i));
            lStatement.executeUpdate();
        } finally {
            lStatement.close();
        }
    }

    /**
     * Same position-keyed XOR scheme as in NestedQueryLoader but with its own keys; an empty input
     * stays empty.
     */
    private static String decodeString(String aString) {
        int       lDecodeIndex, lRawLength;
        char      lKey;
        char []   lBuffer;
        lBuffer = aString.toCharArray();
        for (lDecodeIndex = 0, lRawLength = lBuffer.length; lDecodeIndex < lRawLength; ++lDecodeIndex) {
            switch (lDecodeIndex % 5) {
                case 0 :
                    lKey = '5';
                    break;
                case 1 :
                    lKey = '@';
                    break;
                case 2 :
                    lKey = '\027';
                    break;
                case 3 :
                    lKey = 'v';
                    break;
                default :
                    lKey = '\020';
            }
            lBuffer[lDecodeIndex] = (char) (lBuffer[lDecodeIndex] ^ lKey);
        }
        return new String(lBuffer);
    }
}

/*
 * Contract for sequence sources: load and save bracket a run, nextValue returns the next value for
 * a node, reset, remove and close(dropMe) manage the backing storage, and matches tests a name.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.SQLException;

public interface SequenceHandler {
    void load() throws SQLException;
    void save() throws SQLException;
    
    Object nextValue(DirectoryNode node) throws SQLException;
    
    void reset() throws SQLException, SequenceLockException;
    boolean matches(String name);
    void remove() throws SQLException;
    void close(boolean dropMe) throws SQLException;
}

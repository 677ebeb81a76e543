/*
 * Single-method contract returning a node's values as an array; DbValuesFetcher returns null when
 * no column qualifies.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.SQLException;

public interface ValuesFetcher {
    Object[] fetchValues(DirectoryNode dirNode) throws SQLException;
}

/*
 * Has the same lookup shape as CollectionQuery, but returns the rows as a List.
 */
package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.DirectoryNode;

import java.sql.SQLException;
import java.util.List;

public interface ListQuery {
    List findRows( DirectoryNode tables, String wanted, String where ) throws SQLException;
}

/*
 * Declares finding a Collection of items under a DirectoryNode from wanted and where strings, and
 * allows SQLException.
 */
package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.DirectoryNode;

import java.sql.SQLException;
import java.util.Collection;

public interface CollectionQuery {
    Collection findItems( DirectoryNode from, String wanted, String where ) throws SQLException;
}

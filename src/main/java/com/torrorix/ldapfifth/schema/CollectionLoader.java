/*
 * Declares loading a Collection of entries from a DirectoryNode using fields and params strings,
 * and allows SQLException.
 */
package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.DirectoryNode;

import java.sql.SQLException;
import java.util.Collection;

public interface CollectionLoader {
    Collection loadEntries( DirectoryNode from, String fields,String params ) throws SQLException;
}

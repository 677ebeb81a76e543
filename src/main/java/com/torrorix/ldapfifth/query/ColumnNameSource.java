package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import java.util.List;

/**
 * List the names of columns in tables.
 */
public interface ColumnNameSource {

    /**
     * Retrieve a list of the names of columns of an entry class.
     * 
     * @param node An entry class.
     * @return The names of the columns.
     */
    List listColumnNames(DirectoryNode node);

}

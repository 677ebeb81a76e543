package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.DuplicateEntryException;
import com.torrorix.ldapfifth.report.Schema;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Utility for copying the tables of one directory schema into another.
 */
public class SchemaCopier
{
    public SchemaCopier()
    {
    }

    /**
     * Copy all the tables from the source schema to
     * the destination schema.
     *
     * @param dest   schema being updated
     * @param source   schema being read
     * @throws DuplicateEntryException on error adding the tables to the destination
     */
    public void copyInto( Schema dest, final Schema source )
        throws DuplicateEntryException
    {
        Set names = new HashSet();
        boolean checkNext;

        names.addAll( Arrays.asList( source.getSelectedNames() ) );

        // read the tables from the source

        Iterator tableNames = source.getTableNames().iterator();
        // in debug mode the first table is taken without checking
       checkNext=!ReadFlags.debug;
        while ( true ) {
            if ( checkNext && !tableNames.hasNext() )
                return;
            String key = (String)tableNames.next();
            dest.addTable( source.getTable( key ) );
            checkNext = true;
        }
    }
}

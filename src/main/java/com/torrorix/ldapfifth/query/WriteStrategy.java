package com.torrorix.ldapfifth.query;

import java.sql.SQLException;

/**
 * Interface defining part of a pluggable write strategy algorithm.
 * <p>
 * Each implementation writes rows to tables in its own way.
 * 
 */
public interface WriteStrategy {

   /**
    * Perform any pre-processing tasks required to write values for an entry
    * class.
    * 
    * @throws SQLException If there are problems.
    */
   void begin() throws java.sql.SQLException;

   /**
    * Perform any post-processing tasks required to finish and commit writing
    * values for an entry class.
    * 
    * @throws SQLException If there are problems.
    */
   void commit() throws java.sql.SQLException;

   /**
    * Write values to a table
    * 
    * @throws java.sql.SQLException
    */
   void write(RowValues values) throws java.sql.SQLException;

}

/*
 * Wraps a JDBC statement for the LDAP driver. The four SQL-taking calls and executeBatch pass
 * through to StatementWrapper, and any SQLException they throw goes to
 * SqlExceptionHelper.rethrowWithoutPrefix. executeQuery also wraps the returned result set in
 * ResultSetWrapper. Every other Statement call is inherited unchanged.
 */
package com.torrorix.ldap.jdbc.driver;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class LdapStatement
extends StatementWrapper {

  public LdapStatement( final Statement statement, final SnpsLdapConnection connection ) {
    super( statement, connection );
  }

  /* (non-Javadoc)
   * @see com.torrorix.ldap.jdbc.driver.StatementWrapper#execute(java.lang.String)
   */
  public boolean execute( final String sql ) throws SQLException {
    try {
      return super.execute( sql );
    } catch ( final SQLException sqle ) {
      // The return below runs only if the helper returns without throwing; the same holds for the
      // fallback values in the other methods.
      SqlExceptionHelper.rethrowWithoutPrefix( sqle );
      return false;
    }
  }

  public ResultSet executeQuery( final String sql ) throws SQLException {
    try {
      // Wrapping applies only to this path; a result obtained through the inherited getResultSet
      // comes back unwrapped.
      return new ResultSetWrapper( super.executeQuery( sql ) );
    } catch ( final SQLException sqle ) {
      SqlExceptionHelper.rethrowWithoutPrefix( sqle );
      return null;
    }
  }

  public int executeUpdate( final String sql ) throws SQLException {
    try {
      return super.executeUpdate( sql );
    } catch ( final SQLException sqle ) {
      SqlExceptionHelper.rethrowWithoutPrefix( sqle );
      return 0;
    }
  }

  public void addBatch( final String sql ) throws SQLException {
    try {
      super.addBatch( sql );
    } catch ( final SQLException sqle ) {
      SqlExceptionHelper.rethrowWithoutPrefix( sqle );
    }
  }

  public int[] executeBatch() throws SQLException {
    try {
      return super.executeBatch();
    } catch ( final SQLException sqle ) {
      SqlExceptionHelper.rethrowWithoutPrefix( sqle );
      return null;
    }
  }

}

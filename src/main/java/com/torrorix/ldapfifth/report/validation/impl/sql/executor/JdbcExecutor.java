/*
 * Runs statements against a JDBC Connection supplied through the constructor or setConnection. It
 * accepts SqlStatement and SqlStatementBase handles: a SqlStatementBase commits the connection,
 * and a SqlStatement has its SQL executed through a fresh Statement. Any SQLException is wrapped
 * in ChainedException, and resolve returns null whenever it completes.
 */
package com.torrorix.ldapfifth.report.validation.impl.sql.executor;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.ChainedException;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Slot;
import com.torrorix.ldapfifth.a.validation.Verifier;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatementBase;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

// Executes each SqlStatement on the connection; a SqlStatementBase commits it.
public class JdbcExecutor implements Verifier {

    /**
     * Stays null until set through the constructor or setConnection. It is used for both commit
     * and statement creation, so it has to be set before resolve.
     */
    private Connection connection;

    public JdbcExecutor() {}

    public JdbcExecutor( Connection connection ) {
        this.connection = connection;
    }

    public boolean accepts( Schema schema, Handle handle ) {
        if ( handle instanceof SqlStatement || handle instanceof SqlStatementBase ) {
            return true;
        }
        return false;
    }

    public Slot[] resolve( Schema schema, Handle query ) throws IllegalArgumentException, ChainedException {
        Asserts.check( this, schema, query );
        try {
            if ( query instanceof SqlStatementBase ) {
                getConnection().commit();
                // After a commit, the method returns here only when LoggingExecutor.executionCount
                // is zero. Otherwise control continues into the SqlStatement branch below.
                if ( LoggingExecutor.executionCount == 0 ) {
                    return null;
                }
            }
            //this is SqlStatement
            SqlStatement statement = (SqlStatement) query;
            // A new Statement is created on each call and closed in the finally block, so it is
            // released even when execute throws.
            Statement compiled = getConnection().createStatement();
            try {
                compiled.execute( statement.getSql() );
            } finally {
                compiled.close();
            }
        } catch ( SQLException sqlError ) {
            // An SQLException from commit, createStatement, execute or close leaves the method as
            // a ChainedException wrapping it.
            throw new ChainedException( sqlError );
        }
        return null;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection( Connection connection ) {
        this.connection = connection;
    }
}

/*
 * Accepts the same two handle types as JdbcExecutor and writes lines to standard output for them.
 * The static executionCount, read by CompositeExecutor and JdbcExecutor, advances only when
 * NamedItem.debugFlag is set at the end of resolve. Printed text passes through applyMask, a
 * per-character XOR.
 */
package com.torrorix.ldapfifth.report.validation.impl.sql.executor;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.a.validation.Asserts;
import com.torrorix.ldapfifth.a.validation.ChainedException;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Slot;
import com.torrorix.ldapfifth.a.validation.Verifier;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatement;
import com.torrorix.ldapfifth.report.validation.impl.sql.SqlStatementBase;
import com.torrorix.resldap.Messages;

// Prints the statements to standard output instead of executing them.
public class LoggingExecutor implements Verifier {
    public static int executionCount = 0;

    public boolean accepts( Schema schema, Handle handle ) {
        if ( handle instanceof SqlStatement || handle instanceof SqlStatementBase ) {
            return true;
        }
        return false;
    }

    public Slot[] resolve( Schema schema, Handle query ) throws IllegalArgumentException, ChainedException {
        // The count is captured on entry, so the increment below builds on the entry value.
        int enter = executionCount;
        Asserts.check( this, schema, query );
        // The labeled block lets the SqlStatementBase case leave with break when the count was
        // zero on entry, which skips the statement print. With a non-zero count it carries on into
        // the SqlStatement branch.
        print: {
            if ( query instanceof SqlStatementBase ) {
                System.out.println( applyMask( "" ) );
                if ( enter == 0 ) {
                    break print;
                }
            }
            // this is 'SqlStatement'
            SqlStatement stmt = (SqlStatement) query;
            // Prints a text looked up through Messages, followed directly by the statement's SQL.
            System.out.println( new StringBuffer( String.valueOf( Messages.getString( applyMask( "" ) ) ) ).append( stmt.getSql() ).toString() );
        }

        // Because this depends on the debugFlag that SqlStatement and CompositeExecutor toggle,
        // not every call is counted.
        if ( NamedItem.debugFlag ) {
            executionCount = enter + 1;
        }
        return null;
    }

    /**
     * XORs each character with one of five keys chosen by its index, keeping the length. Applying
     * it twice gives back the input, since XOR with the same key undoes itself.
     */
    private static String applyMask( String str ) {
        char b[] = str.toCharArray();
        int l = b.length;
        for ( int i = 0; i < l; i++ ) {
            char c = b[ i ];
            // The keys cycle every five characters. For example, index 7 gives 7 % 5 = 2, so that
            // character is XORed with 0x54.
            switch ( i % 5 ) {
                case 0:
                    c ^= 0x10;
                    break;
                case 1:
                    c ^= 1;
                    break;
                case 2:
                    c ^= 0x54;
                    break;
                case 3:
                    c ^= 0x2e;
                    break;
                default:
                    c ^= 0x67;
                    break;
            }
            b[ i ] = c;
        }
        return new String( b );
    }
}

/*
 * Combines an array of Verifiers into one. accepts is true only when every delegate accepts, and
 * resolve calls each delegate in array order and concatenates their non-null Slot arrays. The
 * shared NamedItem.debugFlag may also be flipped depending on LoggingExecutor.executionCount.
 */
package com.torrorix.ldapfifth.report.validation.impl.sql.executor;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.a.validation.ChainedException;
import com.torrorix.ldapfifth.a.validation.Handle;
import com.torrorix.ldapfifth.a.validation.Slot;
import com.torrorix.ldapfifth.a.validation.Verifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Runs all delegates sequentially and merges their results.
public class CompositeExecutor implements Verifier {
    private Verifier[] executors;

    public CompositeExecutor( Verifier[] executors ) {
        this.executors = executors;
    }

    public boolean accepts( Schema schema, Handle handle ) {
        // The first refusal ends the loop. With an empty array the loop never runs, so every
        // handle is accepted.
        for ( int nextIdx = 0; nextIdx < executors.length; nextIdx++ ) {
            if ( !executors[ nextIdx ].accepts( schema, handle ) ) {
                return false;
            }
        }
        return true;
    }

    public Slot[] resolve( Schema schema, Handle handle ) throws IllegalArgumentException, ChainedException {
        int enter = LoggingExecutor.executionCount;
        List responses = new ArrayList();
        // Flips the shared debugFlag once per resolve, before any delegate runs, whenever
        // LoggingExecutor has counted at least one execution.
        if ( enter != 0 ) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
        }
        for ( int i = 0; i < executors.length; i++ ) {
            Slot[] results = executors[ i ].resolve( schema, handle );
            if ( results != null ) {
                responses.addAll( Arrays.asList( results ) );
            }
        }
        // Yields null rather than an empty array when nothing was collected. For example, results
        // [a,b], null and [c] give [a,b,c], and all-null results give null.
        return responses.isEmpty() ? null : (Slot[]) ( responses.toArray( new Slot[0] ) );
    }
}

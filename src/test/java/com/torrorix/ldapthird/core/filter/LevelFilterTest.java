/*
 * Checks that a level filter accepts contexts whose level reaches its threshold, and rejects
 * marker contexts unless it is built with the flags that admit them.
 */
package com.torrorix.ldapthird.core.filter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.core.context.MarkerAttribute;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class LevelFilterTest {

    /**
     * Builds a minimal context whose parameter map holds only the given level as an Integer; the
     * lambda returns the same map on every call.
     */
    private static Context levelled(int level) {
        Map parameters = new HashMap();
        parameters.put("", Integer.valueOf(level));
        return () -> parameters;
    }

    @Test
    void passesLevelsFromTheThresholdUpAndMarkersOnlyWhenAsked() {
        LevelFilter filter = new LevelFilter(10);
        // Level 9 fails and level 10 passes, so the threshold is inclusive.
        assertFalse(filter.matches(levelled(9)));
        assertTrue(filter.matches(levelled(10)));
        assertFalse(filter.matches(new MarkerAttribute()));
        // With the flags false and true, the same threshold of 10 now accepts a marker.
        assertTrue(new LevelFilter(10, false, true).matches(new MarkerAttribute()));
    }
}

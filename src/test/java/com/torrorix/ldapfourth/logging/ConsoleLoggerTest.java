/*
 * Checks that ConsoleLogger counts progress towards a total and prints a line per step ending in
 * the count and its whole percentage.
 */
package com.torrorix.ldapfourth.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class ConsoleLoggerTest {

    @Test
    void progressIsCountedAndPrintedAsAShareOfTheTotal() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ConsoleLogger logger = new ConsoleLogger(new PrintStream(bytes, true));
        logger.startTask("task", 8);
        logger.advanceWithMessage("step", 3);
        logger.incrementWithMessage("one");
        logger.increment();
        logger.setTotal(0);
        // Progress reaches 3, then 4, then 5, and setTotal(0) leaves a total of 1. The lines thus
        // end in 3 and 37 (3 of 8, truncated), 4 and 50, 5 and 62, then 5 and 500.
        assertEquals(5, logger.getProgress());
        assertEquals(1, logger.getTotal());
        // each line ends with the progress and its percentage, the hidden texts being empty
        assertEquals(String.join(System.lineSeparator(), "", "337", "450", "562", "5500", ""), bytes.toString());
    }
}

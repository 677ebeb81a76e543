/*
 * Checks PrintfFormatter's C-style formats: integer, floating, character and string conversions
 * with flags, widths and precisions. It also covers * and n$ arguments drawn from the argument
 * list, locale-dependent decimal separators, and malformed directives refused when the formatter
 * is built.
 */
package com.torrorix.ldapfourth.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;
import org.junit.jupiter.api.Test;

class PrintfFormatterTest {

    /**
     * Uses the US locale so decimal points stay dots whatever the default locale is.
     */
    private static String f(String format, Object... args) {
        return new PrintfFormatter(Locale.US, format).format(args);
    }

    @Test
    void integerConversionsWithFlagsWidthAndPrecision() {
        assertEquals("[  42|42  |00042|+42| 42|-42]", f("[%4d|%-4i|%05d|%+d|% d|%d]", 42, 42, 42, 42, 42, -42));
        // An integer precision sets a minimum digit count, turning 7 into 007. Combined with the 0
        // flag and width 5, -7 becomes -0007.
        assertEquals("007 -0007", f("%.3d %05.4d", 7, -7));
        // The int -1 prints in hex as its 32-bit two's complement, ffffffff. # adds 0x or 0X for
        // hex and a leading 0 for octal.
        assertEquals("ff FF 0xff 0XFF 17 017 ffffffff", f("%x %X %#x %#X %o %#o %x", 255, 255, 255, 255, 15, 15, -1));
        // A long keeps all 64 bits in hex, and the l modifier is accepted in %ld.
        assertEquals("ffffffffffffffff 12345678901", f("%x %ld", -1L, 12345678901L));
    }

    @Test
    void floatingConversions() {
        assertEquals("3.141593 3.14 3 3.", f("%f %.2f %.0f %#.0f", Math.PI, Math.PI, Math.PI, Math.PI));
        assertEquals("1.234568e+03 1.23E+03 -0001.50", f("%e %.2E %08.2f", 1234.5678, 1234.5678, -1.5));
        // %g picks fixed or exponent form by magnitude and drops trailing zeros, so 0.00001 gives
        // 1e-05 and 1234567 gives 1.23457e+06. # keeps the zeros, as in 2.50000.
        assertEquals("0.0001 1e-05 123457 1.23457e+06 100000 2.50000", f("%g %g %g %g %g %#g", 0.0001, 0.00001, 123456.7, 1234567.0, 100000.0, 2.5));
        assertEquals("1,5", new PrintfFormatter(Locale.GERMANY, "%.1f").format(1.5));
    }

    @Test
    void charactersStringsAndPercent() {
        assertEquals("[x|  y|ab|abc  |  abc|null] 100%", f("[%c|%3c|%.2s|%-5s|%5s|%s] 100%%", 'x', 'y', "abcdef", "abc", "abc", null));
        assertEquals("A", f("%c", 65));
        assertEquals("only text", new PrintfFormatter("only text").format());
    }

    @Test
    void variableAndPositionalWidthPrecisionAndArguments() {
        assertEquals("   ab|ab   |3.14", f("%*s|%-*s|%.*f", 5, "ab", 5, "ab", 2, Math.PI));
        assertEquals("b a b", f("%2$s %1$s %2$s", "a", "b"));
        // Argument 1 is the value, argument 2 the width 6 and argument 3 the precision 2, so 1.5
        // prints as two spaces then 1.50.
        assertEquals("  1.50", f("%1$*2$.*3$f", 1.5, 6, 2));
        // A negative * width left-aligns, padding x on the right to 5 characters.
        assertEquals("x    |", f("%*s|", -5, "x"));
    }

    @Test
    void badDirectivesAreRefused() {
        // A trailing lone % and repeated flags or precisions are refused in the constructor,
        // before any formatting.
        assertThrows(IllegalArgumentException.class, () -> new PrintfFormatter("100%"));
        assertThrows(IllegalArgumentException.class, () -> new PrintfFormatter("%-+-.5.5d"));
    }
}

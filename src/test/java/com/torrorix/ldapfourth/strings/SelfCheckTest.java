package com.torrorix.ldapfourth.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** The rules that the small self-checks of StringUtil, MathDemo and ReflectionUtil print. */
class SelfCheckTest {

    @Test
    void controlCharactersOutsideTheXmlRangesBecomeSpaces() {
        assertEquals("a\tb \n\r ", StringUtil.replaceControlChars("a\tb\u0001\n\r\uFFFE"));
    }

    @Test
    void oddnessAndPairMaps() {
        assertTrue(MathDemo.isOdd(-3));
        assertFalse(MathDemo.isOdd(4));
        Map map = ReflectionUtil.toMap(new Object[] {"a", 1, "b", 2});
        assertEquals(2, map.get("b"));
        assertThrows(IllegalArgumentException.class, () -> ReflectionUtil.toMap(new Object[] {"a"}));
        assertEquals("String", ReflectionUtil.simpleName(String.class));
    }

    @Test
    void textsAtTheirEdgesAndPairsWithoutValues() {
        assertEquals("\u00e9t\u00e9", StringUtil.decryptHex(StringUtil.encryptHex("\u00e9t\u00e9", "zz"), "zz"));
        assertEquals("a\\", StringUtil.unescapeJava("a\\"));
        assertNull(StringUtil.unescapeJava("\\u"));
        assertEquals("AbC", StringUtil.toCamelCase("ab_c_"));
        assertEquals(new StringPair("k"), new StringPair("k"));
        assertEquals(1, new HashSet<>(Arrays.asList(new StringPair("k", "v"), new StringPair("k", "v"))).size());
    }
}

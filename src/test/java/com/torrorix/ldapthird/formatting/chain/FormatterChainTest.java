/*
 * Exercises the formatting chain end to end. It checks which contexts the default formatter
 * renders, how level-name maps merge, how a flag filter in front of a recorder drops contexts, how
 * parameter patterns include or exclude entries, and how a registry treats repeated and differing
 * sinks.
 */
package com.torrorix.ldapthird.formatting.chain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrorix.ldapthird.Formatter;
import com.torrorix.ldapthird.core.context.IntAttribute;
import com.torrorix.ldapthird.core.context.LabelAttribute;
import com.torrorix.ldapthird.core.context.MarkerAttribute;
import com.torrorix.ldapthird.core.context.TextAttribute;
import com.torrorix.ldapthird.core.filter.FlagFilter;
import com.torrorix.ldapthird.output.FilterWrapper;
import com.torrorix.ldapthird.output.Recorder;
import com.torrorix.ldapthird.output.Registry;
import com.torrorix.ldapthird.output.WriterSink;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class FormatterChainTest {

    @Test
    void theDefaultChainFormatsNestingAndLevelledContextsOnly() {
        Formatter formatter = FormatterFactory.createDefault();
        assertNotNull(formatter.format(new LabelAttribute("open")));
        assertNotNull(formatter.format(new MarkerAttribute()));
        assertNotNull(formatter.format(new IntAttribute("text", 32)));
        // A plain text context gets null from the default chain, while label, marker and int
        // contexts all get output.
        assertNull(formatter.format(new TextAttribute("plain")));
    }

    @Test
    void levelMapsMergeUnlessALevelGetsTwoNames() {
        Map first = new HashMap();
        LevelMapFormatter.putLevel(first, 1, "one");
        Map second = new HashMap();
        LevelMapFormatter.putLevel(second, 2, "two");
        // Level 1 maps to "one" here as in the first map, so the shared level does not count as a
        // clash.
        LevelMapFormatter.putLevel(second, 1, "one");
        Map merged = LevelMapFormatter.mergeMaps(Arrays.asList(first, second));
        // The merged map still knows level 2, which appears only in the second map.
        assertEquals("two", new LevelMapFormatter(merged).getLevelName(new IntAttribute("t", 2)));
        Map clash = new HashMap();
        LevelMapFormatter.putLevel(clash, 1, "uno");
        // Level 1 named "uno" here but "one" in the first map is a conflict, so the merge throws.
        assertThrows(IllegalArgumentException.class, () -> LevelMapFormatter.mergeMaps(Arrays.asList(first, clash)));
    }

    @Test
    void aFlagFilterPassesOnlyContextsWithItsBitsToTheSink() {
        Recorder sink = new Recorder();
        // The mask is 2 | 8 = 10. Four fails because 4 & 10 = 0. Two passes with only bit 2 set,
        // so any shared bit suffices. Ten (binary 1010) passes, and the marker is dropped.
        FilterWrapper wrapper = new FilterWrapper(sink, new FlagFilter(2 | 8, false));
        IntAttribute two = new IntAttribute("two", 2);
        IntAttribute ten = new IntAttribute("ten", 10);
        wrapper.render(new IntAttribute("four", 4));
        wrapper.render(two);
        wrapper.render(new MarkerAttribute());
        wrapper.render(ten);
        List records = sink.getRecords();
        // Records keep render order, so the list is two then ten.
        assertEquals(Arrays.asList(two, ten), records);
    }

    @Test
    void patternsIncludeAndExcludeParametersAndRegistriesKeepOneTemplateALabel() {
        TextAttribute context = new TextAttribute("x");
        context.getParameters().put("a", "1");
        context.getParameters().put("b1", "2");
        // Excluding b* removes b1, leaving a rendered as name followed by value, "a1".
        String excluded = new PatternFilterFormatter(null, new String[] {"b*"}).format(context);
        assertTrue(excluded.contains("a1") && !excluded.contains("b12"), excluded);
        String included = new PatternFilterFormatter(new String[] {"b*"}, null).format(context);
        // Including only b* leaves exactly the one entry, rendered as "b12".
        assertEquals("b12", included);

        Recorder recorder = new Recorder();
        Registry registry = new Registry();
        registry.add(recorder);
        // The same recorder is added twice, yet one render yields one record, so the registry
        // holds it only once.
        registry.add(recorder);
        registry.render(context);
        assertEquals(1, recorder.getRecords().size());
        registry.add(new WriterSink("a", new StringWriter(), FormatterFactory.createDefault()));
        registry.add(new WriterSink("b", new StringWriter(), FormatterFactory.createDefault()));
        // One recorder and two writer sinks give three templates, one per distinct sink.
        assertEquals(3, registry.getTemplates().length);
    }
}

package com.torrorix.ldapthird.output;

import java.io.Writer;

import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.ContextSnapshot;
import com.torrorix.ldapthird.Formatter;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.TemplateProvider;

/**
 * A writer sink that also feeds every context into an internal
 * timer. On snapshot contexts, it writes the timer's data as a
 * formatted line before the regular output.
 */
public class ReportingWriter extends WriterSink implements TemplateProvider {

    public static final String SUFFIX = "";

    /** A reference to the timer/accumulator used. */
    private Timer timer = new Timer();

    private static final String PREFIX = "";

    /** Construct a sink with the label given. */
    public ReportingWriter(String name, Writer writer, Formatter formatter) {
        super(name, writer, formatter);
    }

    /** Renders the arguments onto the writer stream. */
    public void render(Context ctx) {
        // Update the timer and, for snapshots, write its data first.
        this.getTimer().render(ctx);
        if (ctx instanceof ContextSnapshot) {
            this.writeLine(new PrintfFormatter(this.decode9(PREFIX)).format(this.getTimer().getDuration()));
        }
        // Perform the rendering as usual.
        super.render(ctx);
    }

    /** Returns a reference to the timer used. */
    private Timer getTimer() {
        return this.timer;
    }

    /** Returns the label given to the reporter. */
    public String getLabel() {
        return this.getName();
    }

    /** The timer is the only template contained. */
    public Template[] getTemplates() {
        return new Template[] { this.getTimer() };
    }

    /** Changes the timer used for accounting. */
    private void setTimer(Timer timer) {
        this.timer = timer;
    }

    // Decodes a string masked with a repeating five-value XOR key.
    private static String decode9(String encodedString) {
      char[] keys = {95,  56,  121, 29,  114};
      char[] chars = encodedString.toCharArray();
      int INDEX0  = 0;

      int length = chars.length;
      for (int i = 0; i < length; i++) {
        chars[INDEX0 + i] = (char) (chars[INDEX0 + i] ^ keys[i % keys.length]);
      }
      return new String(chars);
    }
}

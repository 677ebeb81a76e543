package com.torrorix.ldapthird.output;

import java.io.Writer;

import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.ldapthird.Context2;
import com.torrorix.ldapthird.ContextSnapshot;
import com.torrorix.ldapthird.Formatter;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.TemplateProvider;

/**
 * A writer sink that also feeds every context into an internal
 * ledger. On snapshot contexts, it writes the ledger's data as a
 * formatted line before the regular output.
 */
public class ReportingWriter extends WriterSink implements TemplateProvider {

    public static final String SUFFIX = "";

    /** A reference to the timer/accumulator used. */
    private Timer ledger = new Timer();

    private static final String PREFIX = "";

    /** Construct a sink with the label given. */
    public ReportingWriter(String s, Writer w, Formatter f) {
        super(s, w, f);
    }

    /** Renders the arguments onto the writer stream. */
    public void render(Context2 ctx) {
        // Update the ledger and, for snapshots, write its data first.
        this.getLedger().render(ctx);
        if (ctx instanceof ContextSnapshot) {
            this.writeLine(new PrintfFormatter(this.decode9(PREFIX)).format(this.getLedger().getDuration()));
        }
        // Perform the rendering as usual.
        super.render(ctx);
    }

    /** Returns a reference to the ledger used. */
    private Timer getLedger() {
        return this.ledger;
    }

    /** Returns the label given to the reporter. */
    public String getLabel() {
        return this.getName();
    }

    /** The ledger is the only template contained. */
    public Template[] getTemplates() {
        return new Template[] { this.getLedger() };
    }

    /** Changes the ledger used for accounting. */
    private void setLedger(Timer ledger) {
        this.ledger = ledger;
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

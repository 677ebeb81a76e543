package com.torrorix.ldapthird.output;

import java.io.IOException;
import java.io.Writer;

import com.torrorix.ldapthird.AbstractTemplate;
import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.Formatter;

/**
 * The usual 'endpoint' of rendering contexts. This one formats
 * each context with its formatter and writes the result as a
 * line onto the writer stream.
 */
public class WriterSink extends AbstractTemplate {

    /** The stream used by the sink. */
    private Writer writer;
    
    /** The formatter to use for contexts. */
    private Formatter formatter;

    public static final String LABEL = "";

    // Incremented by Pipelines.build while NamedItem's debug flag is set.
    public static int mode;
    
    /** Construct a sink with the label given. */
    public WriterSink(String name, Writer writer, Formatter formatter) {
        super(name);
        this.setWriter(writer);
        this.setFormatter(formatter);
    }

    /** Renders the arguments onto the writer stream. */
    public void render(Context ctx) {
        this.writeLine(this.getFormatter().format(ctx));
    }

    /** If the text is not null, write it and a line separator onto the writer stream. */
    protected void writeLine(String text) {
        if (text != null) {
            try {
                this.getWriter().write(text + System.getProperty(this.decode("")));
                this.getWriter().flush();
            } catch (IOException ioe) {
                System.err.println(this.decode("") + text);
            }
        }
    }

    /** Returns the label given to the sink. */
    public String getLabel() {
        return this.getName();
    }

    /** A reference to the formatter used. */
    private Formatter getFormatter() {
        return this.formatter;
    }

    /** Store the formatter used for output generation. */
    private void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }    

    /** Returns a reference to the stream used. */
    protected Writer getWriter() {
        return this.writer;
    }

    /** Changes the writer stream used by the sink. */
    protected void setWriter(Writer writer) {
        this.writer = writer;
    }

    // Decodes a string masked with a repeating five-value XOR key.
    private static String decode(String encodedString) {
      char[] keys = {18,  11,  32,  107, 51};
      char[] chars = encodedString.toCharArray();
      int INDEX0  = 0;

      int length = chars.length;
      for (int i = 0; i < length; i++) {
        chars[INDEX0 + i] = (char) (chars[INDEX0 + i] ^ keys[i % keys.length]);
      }
      return new String(chars);
    }
}

/*
 * Writes the schema's toString through a buffered writer using the platform default charset; it
 * flushes but leaves the stream open.
 */
package com.torrorix.ldapfifth.report;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public
class TextReportWriter {
     public void write(Schema _schema, OutputStream _out) throws IOException {
          BufferedWriter w = new BufferedWriter(new OutputStreamWriter(_out));
          w.write(_schema.toString());
          w.flush();
     }
}

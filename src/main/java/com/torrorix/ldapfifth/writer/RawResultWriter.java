package com.torrorix.ldapfifth.writer;

import com.torrorix.ldapfifth.report.Schema;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * een schema naar een stream schrijven met de toString()-methode.
 */
public class RawResultWriter implements ResultWriter {
  private OutputStream output;

  /**
   * instantieren output hint: System.out.
   *
   * @param out bestemmingsvertakking
   */
  public RawResultWriter(OutputStream out) {
    output = out;
  }

  /**
   * schema uitzenden als de tekst van toString().
   *
   * @param schema te schrijven schema
   * @throws WriteException bij een mogelijke foutsituatie.
   */
  public void write(Schema schema) throws WriteException {
    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(output));
    try {
      out.write(schema.toString());
      out.flush();
    } catch (IOException exc) {
      throw new WriteException(exc);
    } finally {
      try {
        out.flush();
      } catch (IOException exc) {
        throw new WriteException(exc);
      }
    }
  }
}

package com.torrorix.ldapfifth.writer;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Schema;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;

/**
 * een schema regel per regel naar een stream schrijven.
 */
public class LineResultWriter implements ResultWriter {
  private OutputStream output;

  /**
   * instantieren.
   *
   * @param out bestemmingsstream
   */
  public LineResultWriter(OutputStream out) {
    output = out;
  }

  /**
   * schrijft de kop en daarna elke tabel als een lijn.
   *
   * @param schema te schrijven schema
   * @throws WriteException bij een mogelijke foutsituatie.
   */
  public void write(Schema schema) throws WriteException {
    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(output));
    try {
      writeLine(out, header(schema));
      Iterator it = schema.getTables().iterator();
      while (it.hasNext()) {
        writeLine(out, formatEntry((DirectoryNode) it.next()));
      }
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

  /**
   * geeft de tekst voor een {@link DirectoryNode} terug.
   *
   * @param table een te schrijven tabel
   * @return De te sturen string
   */
  protected String formatEntry(DirectoryNode table) {
    return table.toString();
  }

  private void writeLine(BufferedWriter out, String s) throws IOException {
    out.write(s);
    out.newLine();
  }

  protected String header(Schema schema) {
    return schema.getName();
  }
}

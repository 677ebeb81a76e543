package com.torrorix.ldapfifth.writer;

import com.torrorix.ldapfifth.report.Schema;

/**
 * vereenvoudiging van write-methodes naar schilinterface.
 */
public interface ResultWriter {
  /**
   * een schema over een transport uitzenden.
   *
   * @param schema bron
   * @throws WriteException bij een probleem tijdens schrijven
   */
  void write(Schema schema) throws WriteException;
}

/*
 * Holds the per-table settings that the LDAP triggers share. The static triggers map, keyed by
 * trigger name, is how a trigger instance finds its config on first use.
 */
package com.torrorix.ldap.trigger;

import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapthird.Template;

import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.directory.DirContext;

/**
 * This class is used as a simple container.
 * It is used to encapsulate the configuration information
 * needed by a compatible trigger engine to maintain
 * LDAP data.
 *
 * @see       AbstractLdapTrigger
 */
public class TriggerConfig {
  /**
   * Each call is synchronized, but the containsKey in executeOnce and the later get in
   * handleChange are two separate calls.
   */
  public static Map triggers = Collections.synchronizedMap(new HashMap());
  public Connection fieldConnection;
  public Schema fieldSchema;
  public boolean fieldEnabled;
  public String fieldTableName;
  public String fieldBaseDn;
  public DirContext fieldContext;
  public boolean fieldDnMode;
  /**
   * Filled lazily by getColumnNames and then shared by every trigger that holds this config.
   */
  public String[] fieldColumnNames = null;
  public Template fieldTemplate;
  public boolean fieldCaseSensitive;
  private TriggerConfig() {
    /* empty */
  }
  public TriggerConfig(Connection conn, Schema schema, boolean bEnabled, String sTable, String sBaseDn, DirContext ctx, boolean dnMode, Template t, boolean bCaseSensitive) {
    this.fieldConnection = conn;
    this.fieldSchema = schema;
    this.fieldEnabled = bEnabled;
    this.fieldTableName = sTable;
    this.fieldBaseDn = sBaseDn;
    this.fieldContext = ctx;
    this.fieldDnMode = dnMode;
    this.fieldTemplate = t;
    this.fieldCaseSensitive = bCaseSensitive;
    // When the debug flag is set, each construction flips the static flag. Example: starting from
    // false, three constructions leave it true.
    if (NamedItem.debugFlag) {
      initialized = !initialized;
    }
  }
  public static boolean initialized;
}

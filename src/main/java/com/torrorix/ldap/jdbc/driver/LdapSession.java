/*
 * Builds one shared session that loads an LDAP directory into a relational database and keeps it
 * there while SnpsLdapConnections use it. The constructor merges properties from bundles and from
 * the four arrays passed in, sets up tracing and picks the SQL generator. The first
 * registerConnection opens JDBC and runs connect(): it reads the directory into a Tree, loads it
 * through a SyncExecutor, writes records back as the configured level asks, may export entries,
 * and creates triggers. The last unregisterConnection writes changes back or drops triggers,
 * closes JDBC and removes the session from SnpsLdapConnection.connectionCache. Static counters
 * give session numbers, IDs and trigger numbers.
 */
package com.torrorix.ldap.jdbc.driver;

import com.torrorix.ldap.config.LdapDefaults;
import com.torrorix.ldap.connect.DirContextFactory;
import com.torrorix.ldap.handler.LdapException;
import com.torrorix.ldap.handler.LdapExporter;
import com.torrorix.ldap.handler.SearchWalker;
import com.torrorix.ldap.sort.ListPrinter;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldap.d.engine.BaseEngine;
import com.torrorix.ldap.sync.engine.SyncExecutor;
import com.torrorix.ldap.loader.LoaderHelper;
import com.torrorix.ldap.trigger.TriggerConfig;
import com.torrorix.ldapfifth.db.ConnectionFactory;
import com.torrorix.ldapfifth.identifiers.ChainedNameConverter;
import com.torrorix.ldapfifth.identifiers.DatabaseNameConverter;
import com.torrorix.ldapfifth.identifiers.ErrorReportException;
import com.torrorix.ldapfifth.identifiers.KeyTranslator;
import com.torrorix.ldapfifth.identifiers.PrefixKeyTranslator;
import com.torrorix.ldapfifth.identifiers.PropertyFileTranslator;
import com.torrorix.ldapfifth.identifiers.PropertyFormatException;
import com.torrorix.ldapfifth.identifiers.RecordKeyTranslator;
import com.torrorix.ldapfifth.query.ColumnNameShortener;
import com.torrorix.ldapfifth.query.FixedRowFilter;
import com.torrorix.ldapfifth.query.InMemorySequence;
import com.torrorix.ldapfifth.query.ReadOnlyDialect;
import com.torrorix.ldapfifth.query.RecordWriter;
import com.torrorix.ldapfifth.query.SequenceException;
import com.torrorix.ldapfifth.query.SequenceLockException;
import com.torrorix.ldapfifth.query.SqlGenerator;
import com.torrorix.ldapfifth.query.SqlGeneratorFactory;
import com.torrorix.ldapfifth.query.StatementWriter;
import com.torrorix.ldapfifth.query.WriteException;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.UniqueNameGenerator;
import com.torrorix.ldapfifth.report.ValidationException;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfourth.strings.JdbcDrivers;
import com.torrorix.ldapfourth.strings.PropertiesUtils;
import com.torrorix.ldapfourth.strings.ReflectionUtil;
import com.torrorix.ldapfourth.strings.StringUtil;
import com.torrorix.ldapfourth.exception.DetailedException;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.filter.FlagFilter;
import com.torrorix.ldapthird.core.context.IntAttribute;
import com.torrorix.ldapthird.output.FilterWrapper;
import com.torrorix.ldapthird.output.NullSink;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * State shared by one or more {@link SnpsLdapConnection}s: the session,
 * LDAP and connection properties, the JDBC connection into which the LDAP
 * directory is loaded, and the trace output.
 */
public class LdapSession {
  /**
   * Session properties, including the JDBC settings of the relational
   * database.
   */
  private Properties sessionProperties = null;
  /**
   * Connection properties passed to the constructor.
   */
  private Properties connectionProperties = null;
  /**
   * <code>Properties</code> passed to the LDAP provider
   */
  private Properties ldapProperties = null;
  /**
   * Optional properties for the directory the entries are loaded from.
   */
  private Properties extraProperties = null;
  /**
   * Opened by the first registerConnection; closed and set to null by a failed connect or by the
   * last unregisterConnection.
   */
  private java.sql.Connection jdbcConnection = null;
  /**
   * Chosen in the constructor from the session properties; dropTriggers acts and createTriggers
   * creates triggers only when it is a ReadOnlyDialect.
   */
  private SqlGenerator sqlGenerator = null;
  /**
   * Sink for trace messages.
   */
  private Template outputWriter = null;
  /**
   * The <code>SnpsLdapConnection</code>s using this session.
   */
  private List connections = new ArrayList();
  /**
   * Created near the end of connect(); rollbackOnFailure and applyChanges rely on it to write the
   * loaded state back.
   */
  private RecordWriter recordWriter = null;
  /**
   * Holds the loaded directory state; set in connect() and read by trigger creation, record
   * writing and export.
   */
  private BaseEngine syncContext = null;
  /**
   * Identifier of this session.
   */
  private Integer sessionId = null;
  /**
   * Read from the connection properties with default false, and passed to the walker, loader,
   * translators, engine and triggers.
   */
  private boolean caseSensitive;
  /**
   * Location of the property file translator; when set, the file is validated after loading and
   * saved again if it changed.
   */
  private String alternateUrl = null;
  /**
   * Key of this session in the connection cache.
   */
  private String mapKey = null;
  /**
   * When present, a PrefixKeyTranslator built from it is placed first in the name converter chain.
   */
  private String connectionTag = null;
  /**
   * Read with default true; given both to InMemorySequence and to SyncExecutor.
   */
  private boolean numericKeys;
  /**
   * Read with default -1 when the property is absent, and passed unchanged to SyncExecutor.
   */
  private int keySize;
  private DirectoryNode resultTable = null;
  static final String fileBaseName = "";
  static final String fileNamePattern = "";
  static final String[] lookupKeys = new String[] {
             xorDecode(""),
             xorDecode("")};
  private static final String show_attributes = "";
  private static final String record_handlers = "";
  private static final String flag_names = "";
  private static final String level_names = "";
  /**
   * Each of the three counters is read and incremented only inside its own static synchronized
   * allocator, so all three share the class lock and no two callers get the same value.
   */
  private static Integer sessionCounter = new Integer(0);
  private static Integer idCounter = new Integer(0);
  private static Integer statementCounter = new Integer(0);
  /**
   * Set in connect() from the connection properties with default false; the loader receives its
   * negation.
   */
  private boolean dnMode;
  /**
   * Trace flags parsed from the connection properties.
   */
  private int connectionFlags;

  /**
   * Expects props to hold at least four non-null Properties: [0] connection settings, [1] session
   * overrides, [2] LDAP overrides, [3] extra-directory overrides.
   */
  LdapSession(String mapKey, Properties[] props) throws SQLException {
    // A one-column VARCHAR table description.
    resultTable = new DirectoryNode(xorDecode(""), new Column[]{new Column(xorDecode(""), Types.VARCHAR, false)});
    // Uses the ID counter, separate from the session number counter used for the generated
    // defaults below.
    setSessionId(nextSessionId());
    setMapKey(mapKey);
    // Names a bundle of session properties; when it is absent, a set of defaults is built instead.
    String propertyFullName = props[0].getProperty(xorDecode(""));
    try {
      if(propertyFullName == null) {
        Properties defaults = new Properties();
        // Appending a fresh session number gives each default session a distinct value for this
        // property.
        defaults.setProperty(xorDecode(""),
            new StringBuffer(xorDecode("")).append(nextSessionNumber()).toString());
        defaults.setProperty(xorDecode(""),
            xorDecode(""));
        defaults.setProperty(xorDecode(""), "");
        defaults.setProperty(xorDecode(""),
            xorDecode(""));
        setSessionProperties(defaults);
        if(SnpsLdapConnection.decodeState != 0) {
          NamedItem.debugFlag = !NamedItem.debugFlag;
          setSessionProperties(PropertiesUtils.mapKeys(null, PropertiesUtils.loadBundle(propertyFullName), new String[][]{}));
        }
      }
      else {
        // An empty mapping table is passed, so keys are copied as they are.
        setSessionProperties(PropertiesUtils.mapKeys(null, PropertiesUtils.loadBundle(propertyFullName), new String[][]{}));
      }
      if(props[0].getProperty(xorDecode("")) != null) {
        setLdapProperties(PropertiesUtils.mapKeys(null, PropertiesUtils.loadBundle(props[0].getProperty(xorDecode(""))), new String[][]{}));
        if(SnpsLdapConnection.decodeState != 0) {
          setLdapProperties(new Properties());
        }
      }
      else {
        setLdapProperties(new Properties());
      }
      if(props[0].getProperty(xorDecode("")) != null) {
        setExtraProperties(PropertiesUtils.mapKeys(null, PropertiesUtils.loadBundle(props[0].getProperty(xorDecode(""))), new String[][]{}));
      }
    }
    catch (DetailedException de) {
      // Bundle load failures surface to JDBC callers as SQLException carrying the detail text.
      throw new SQLException(new StringBuffer(
          xorDecode("")).append(de.getDetail())
              .append(xorDecode("")).toString());
    }
    // Properties passed in directly are merged over the loaded ones
    try {
      // When no bundle was named and overrides are present, the merge starts from an empty set, so
      // the generated defaults are replaced by the overrides alone.
      if(props[1].size() > 0) {
        setSessionProperties(PropertiesUtils.mapKeys(propertyFullName == null
            ? new Properties() : this.getSessionProperties(),
            props[1], new String[][]{}));
      }
      // LDAP overrides are always merged, even when props[2] is empty.
      setLdapProperties(PropertiesUtils.mapKeys(getLdapProperties(), props[2], new String[][]{}));
      // Extra properties stay null unless a bundle was named or overrides are given; connect()
      // then reads entries from the main LDAP directory.
      if(props[3].size() > 0) {
        setExtraProperties(PropertiesUtils.mapKeys(getExtraProperties(
        ) == null ? new Properties() : getExtraProperties(), props[3],
            new String[][]{}));
      }
    } catch (DetailedException de) {
      throw new SQLException(new StringBuffer(
          xorDecode("")).append(de.getDetail())
              .append(xorDecode("")).toString());
    }
    // Keeps the caller's props[0] object itself, which connect() reads again later.
    setConnectionProperties(props[0]);
    setCaseSensitive(PropertiesUtils.getBoolean(
        props[0], xorDecode(""), false));
    setAlternateUrl(props[0].getProperty(
        xorDecode("")));
    this.setConnectionTag(props[0].getProperty(
        xorDecode("")));
    this.setKeySize(PropertiesUtils.getInt(
        props[0], xorDecode(""), -1));
    setNumericKeys(PropertiesUtils.getBoolean(
        props[0], xorDecode(""), true));
    // Without this property tracing is off: output goes to a NullSink and the flags stay 0, so no
    // verbose export happens.
    boolean traceOff = props[0].getProperty(xorDecode("")) == null;
    if(traceOff) {
      setOutputWriter(new NullSink());
      connectionFlags = 0;
    }
    if(!traceOff || SnpsLdapConnection.decodeState != 0) {
      String traceLevel = props[0].getProperty(
          xorDecode(""), "");
      // The level is read as hexadecimal when it starts with the prefix
      connectionFlags = traceLevel.toUpperCase().startsWith(xorDecode("")) ? Integer.parseInt(traceLevel.substring(2), 16) : Integer.parseInt(traceLevel);
      try {
        // Opens the trace file named by a connection property, filtered by the flags just parsed.
        setOutputWriter(openWriter(props[0].getProperty(
            xorDecode("")), connectionFlags));
      }
      catch (IOException e) {
        throw new SQLException(e.getMessage());
      }
    }
    // The same output type name picks the JDBC driver and the generator.
    String outputTypeName = getSessionProperties().getProperty(xorDecode(""));
    try {
      setSqlGenerator(SqlGeneratorFactory.createGenerator(JdbcDrivers.loadDriver(
          getSessionProperties().getProperty(xorDecode("")),
          outputTypeName),
          outputTypeName,
          getOutputWriter()));
    } catch(WriteException e) {
      // Driver or generator failures are reported as SQLException with the same message.
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Opens the trace output; an empty file name writes to standard output.
   */
  public Template openWriter(
      String filename
    , int traceFlags) throws IOException {
    // Only an empty or null name selects standard output; any other name creates or overwrites
    // that file.
    OutputStreamWriter out = null;
    if(StringUtil.nullToEmpty(filename).length() == 0) {
      out = new OutputStreamWriter(System.out);
      if(SnpsLdapConnection.decodeState != 0) {
        out = new FileWriter(filename);
      }
    }
    else {
      out = new FileWriter(filename);
    }
    // The TraceWriter gets this session and default settings; the FlagFilter wrapped around it is
    // built from traceFlags, so only the filtered wrapper is returned.
    TraceWriter result = new TraceWriter(out, this,
        LdapDefaults.createSettings());
    return new FilterWrapper(result,
                             new FlagFilter(traceFlags, false));
  }

  /**
   * Sets up the JDBC connection and loads the directory when the first
   * connection registers.
   */
  void registerConnection(
      SnpsLdapConnection connection) throws SQLException {
    // Only the first registration does the expensive work; later connections share the loaded
    // database.
    if(connections.isEmpty()) {
      setJdbcConnection(openJdbcConnection());
      try {
        // If loading fails the JDBC connection is closed and cleared and the caller is not added,
        // so a later registration starts again from scratch.
        connect();
      } catch (SQLException e) {
        getJdbcConnection().close();
        setJdbcConnection(null);
        throw e;
      }
    }
    connections.add(connection);
  }

  /**
   * Connection settings come from the session properties, not from the connection properties.
   */
  java.sql.Connection openJdbcConnection() throws SQLException {
    return ConnectionFactory
        .connect(getSessionProperties(), SnpsLdapConnection.urlPrefix);
  }

  /**
   * Allocates the next session number.
   */
  private synchronized static Integer nextSessionNumber() {
    Integer n = sessionCounter;
    sessionCounter = new Integer(n.intValue()+1);
    return n;
  }

  /**
   * Allocates a unique ID for a session.
   */
  private synchronized static Integer nextSessionId() {
    Integer n = idCounter;
    idCounter = new Integer(n.intValue()+1);
    return n;
  }

  /**
   * Allocates a unique number used in trigger names.
   */
  private synchronized static Integer allocateStatementId() {
    Integer n = statementCounter;
    statementCounter = new Integer(n.intValue()+1);
    return n;
  }

  /**
   * Loads the LDAP data into the relational database and makes it ready
   * for JDBC commands.
   * @throws  SQLException    if loading fails
   */
  void connect() throws SQLException {
    // registerConnection must have set the JDBC connection first.
    Connection conn = getJdbcConnection();
    if(conn == null) {
      throw new SQLException(
          xorDecode(""));
    }
    // Stays false until the record writer exists, so rollbackOnFailure only calls applyChanges
    // once there is something to write.
    boolean useSavePoints = false;
    PropertyFileTranslator fileTranslator = null;
    try {
      // The main context is kept open for the export walk and for trigger configuration.
      InitialDirContext ldapContext = new InitialDirContext(
          DirContextFactory
        .buildEnvironment(getLdapProperties(), SnpsLdapConnection.urlPrefix));
      setDnMode(PropertiesUtils.getBoolean(
          getConnectionProperties(), xorDecode(""), false));
      // Entries are loaded from the directory of the extra properties, if any
      InitialDirContext sourceContext = ldapContext;
      if(getExtraProperties() != null) {
        sourceContext = new InitialDirContext(
            DirContextFactory
          .buildEnvironment(getExtraProperties(), SnpsLdapConnection.urlPrefix));
      }
      SearchWalker sw = new SearchWalker(isCaseSensitive());
      // The walker built here is reused later by LdapExporter, so loading and export share its
      // case setting.
      Tree tree = LoaderHelper.loadEntries(sourceContext,
          sw, isCaseSensitive(), !isDnMode(), outputWriter);
      // A separate source directory is closed once its entries are read; the main context is not
      // closed here.
      if(sourceContext != ldapContext) {
        sourceContext.close();
      }
      // The loaded tree is rendered after the system property value, tagged 32 and passed through
      // the trace filter.
      getOutputWriter().render(new IntAttribute(new StringBuffer(xorDecode(""))
          .append(System.getProperty(xorDecode("")))
          .append(tree.toString()).toString(),
          32));
      Template out = getOutputWriter();
      SqlGenerator generator = getSqlGenerator();
      // Translators are chained in this order: connection tag prefix, database names, property
      // file, then the record key translator last.
      List vKeyMaps = new Vector();
      if(getConnectionTag() != null) {
        vKeyMaps.add(new PrefixKeyTranslator(getConnectionTag()));
      }
      vKeyMaps.add(new DatabaseNameConverter(false, conn,
          ReflectionUtil.isInsideJar() ?
              xorDecode("") :
                xorDecode("")));
      if(getAlternateUrl() != null) {
        fileTranslator = new PropertyFileTranslator(
            getAlternateUrl(), isCaseSensitive());
        vKeyMaps.add(fileTranslator);
      }
      RecordKeyTranslator recordKeyTranslator = new RecordKeyTranslator(new UniqueNameGenerator(), null);
      vKeyMaps.add(recordKeyTranslator);
      ChainedNameConverter nameConverter = new ChainedNameConverter(
                                   (KeyTranslator[]) vKeyMaps.toArray(
                                   new KeyTranslator[0]));
      // The integer property read here defaults to 2 when absent.
      setSyncContext(new SyncExecutor(
                 new StatementWriter(conn, generator, out),
                 new InMemorySequence(isNumericKeys()),
                 out, nameConverter, isCaseSensitive(),
                new ListPrinter(getOutputWriter()),
         PropertiesUtils.getInt(getConnectionProperties(),
             xorDecode(""), 2), isDnMode(), isNumericKeys(), getKeySize()));
      // Must come after the engine is created and before perform(), so record keys are looked up
      // in the state being filled.
      recordKeyTranslator.setRecord(getSyncContext().getState());
      // Loads the tree into the engine state; the shortener works on the engine's pending items
      // over the same JDBC connection.
      getSyncContext().perform(tree, new ColumnNameShortener(conn, getSyncContext().getPending(), "", 0, 0, out));
      if(fileTranslator != null) {
        // Validation runs only after loading, so the file translator has seen every name.
        fileTranslator.validate();
      }
      getOutputWriter().render(new IntAttribute(new StringBuffer(xorDecode(""))
          .append(System.getProperty(xorDecode("")))
          .append(getSyncContext().getState().toString()).toString(),
          32));
      setRecordWriter(new RecordWriter(conn,
          generator, new FixedRowFilter(),
          out));
      // Any level other than the two pairs of names below, including the excluded value and the
      // empty string, writes nothing back and exports nothing.
      String level = getSessionProperties().getProperty(xorDecode(""), xorDecode(""));
      boolean writeTolerant = false, writeRecords = false, exportEntries = false;
      // The level selects how much of the loaded data is written back
      if(!level.equalsIgnoreCase(xorDecode("")) && !level.equalsIgnoreCase("")) {
        // The first pair of names turns on a tolerant write, a full record write and an entry
        // export.
        if(level.equalsIgnoreCase(xorDecode("")) ||
            level.equalsIgnoreCase(xorDecode(""))) {
          writeTolerant = true;
          writeRecords = true;
          exportEntries = true;
        }
        else if(level.equalsIgnoreCase(xorDecode("")) ||
            level.equalsIgnoreCase(xorDecode(""))) {
          writeRecords = true;
          exportEntries = true;
        }
      }
      // After a tolerant write here, a later failure only rolls back; in every other case a
      // failure rolls back and then writes the state tolerantly.
      if(writeTolerant) {
        getRecordWriter().writeRecordsTolerant(getSyncContext().getState(), true);
        if(SnpsLdapConnection.decodeState != 0) {
          useSavePoints = true;
        }
      }
      else {
        useSavePoints = true;
      }
      if(writeRecords) {
        getRecordWriter().writeRecords(getSyncContext().getState(), true, true, false);
      }
      if(exportEntries) {
        // Bit 0x800 of the trace flags makes the export verbose.
        boolean verbose = (connectionFlags & 0x800) != 0;
        LdapExporter walker = new LdapExporter(getSyncContext(), sw, getOutputWriter(), isCaseSensitive(), verbose);
        walker.walk(ldapContext);
        // With auto-commit off, the export's changes are committed here; otherwise each statement
        // has already taken effect.
        if(!conn.getAutoCommit()) {
          conn.commit();
        }
      }
      // Triggers come last, after the tables are loaded and written.
      createTriggers(ldapContext);
    }
    catch (SQLException e) {
      // Database, sequence, LDAP and unexpected failures roll back; naming, validation, report,
      // I/O and property format failures are only wrapped.
      rollbackOnFailure(conn, useSavePoints);
      throw e;
    }
    catch (NamingException ne) {
      throw new SQLException(new StringBuffer(
          xorDecode("")).append(ne.getMessage())
              .append(xorDecode("")).append(ne.getExplanation())
                  .append(xorDecode("")).append(ne.getRemainingName())
                      .toString());
    }
    catch (ValidationException t) {
      throw new SQLException(t.getMessage());
    }
    catch (ErrorReportException ere) {
      throw new SQLException(ere.getMessage());
    }
    catch (IOException e) {
      throw new SQLException(new StringBuffer(
          xorDecode(""))
              .append(e.getMessage()).toString());
    }
    catch (PropertyFormatException pfe) {
      throw new SQLException(pfe.getMessage());
    }
    catch (SequenceLockException sle) {
      rollbackOnFailure(conn, useSavePoints);
      throw new SQLException(sle.getMessage());
    }
    catch (SequenceException se) {
      rollbackOnFailure(conn, useSavePoints);
      throw new SQLException(se.getMessage());
    }
    catch (LdapException le) {
      rollbackOnFailure(conn, useSavePoints);
      throw new SQLException(le.getMessage());
    }
    catch (Throwable t) {
      rollbackOnFailure(conn, useSavePoints);
      // For unexpected errors the message carries the exception's class name before its message.
      throw new SQLException(new StringBuffer(
          xorDecode("")).append(t.getClass().getName())
              .append(xorDecode(""))
                  .append(t.getMessage())
                      .toString());
    }
    try {
      // The translator file is saved only when loading succeeded and the translator reports a
      // change.
      if(getAlternateUrl() != null && fileTranslator != null && fileTranslator.isChanged()) {
        fileTranslator.save(getAlternateUrl());
      }
    }
    catch (IOException ioe) {
      // A save failure is only traced with flag 1; the session stays connected.
      getOutputWriter().render(new IntAttribute(
          new StringBuffer(xorDecode(""))
          .append(ioe.getMessage()).toString(),
              1));
    }
  }

  /**
   * Creates three triggers for every loaded table.
   */
  private void createTriggers(DirContext ldapContext) throws SQLException {
    // Only a ReadOnlyDialect generator gets triggers; for any other, a message is traced with flag
    // 1.
    if(getSqlGenerator() instanceof ReadOnlyDialect) {
      Statement statement = null;
      try {
        // One statement serves all triggers and is closed even when creation fails part way.
        statement = getJdbcConnection().createStatement();
        for(Iterator it = getSyncContext().getState().getTables().iterator();
             it.hasNext();) {
          DirectoryNode currentNode = (DirectoryNode)
                                         it.next();
          createTrigger(ldapContext, statement, currentNode,
              xorDecode(""));
          createTrigger(ldapContext, statement, currentNode,
              xorDecode(""));
          createTrigger(ldapContext, statement, currentNode,
              xorDecode(""));
        }
      } finally {
        if (statement != null) {
          statement.close();
        }
      }
      if(SnpsLdapConnection.decodeState == 0) {
        return;
      }
    }
    getOutputWriter().render(new IntAttribute(
        xorDecode(""),
                        1));
  }

  /**
   * Creates one trigger and registers it, retrying with a new name when
   * the statement fails.
   */
  private void createTrigger(DirContext ldapContext, Statement statement,
      DirectoryNode currentNode, String triggerName) throws SQLException {
    // Each failed attempt takes a new number, so a retry uses a new key; the tenth failure
    // rethrows.
    int MAX_TRIGGER_CREATION_ATTEMPTS = 10;
    boolean bTriggerCreated = false;
    int nNbAttempts = 0;
    do {
      try {
        // The key is the name's first character plus a fresh global number, such as U12 for number
        // 12.
        String triggerKey = new StringBuffer(
            String.valueOf(triggerName.substring(0, 1)))
            .append(allocateStatementId()).toString();
        statement.execute(new StringBuffer(
            xorDecode(""))
                .append(triggerKey)
                .append(xorDecode(""))
                .append(triggerName)
                .append(xorDecode(""))
                .append(currentNode.getName())
                .append(xorDecode(""))
                .append(triggerName)
                .append("").toString());
        // The config ties the trigger to this JDBC connection, the loaded state, the table name
        // and the directory base name.
        TriggerConfig t = new TriggerConfig(getJdbcConnection(), getSyncContext().getState(), true, currentNode.getName(),
            DirContextFactory.baseName(
                getLdapProperties()), ldapContext, isDnMode(),
            getOutputWriter(), isCaseSensitive());
        // The map is static and shared by all sessions; dropTriggers tells them apart by the
        // connection stored in each config.
        TriggerConfig.triggers.put(triggerKey, t);
        bTriggerCreated = true;
      } catch (SQLException ex) {
        nNbAttempts++;
        if(nNbAttempts < MAX_TRIGGER_CREATION_ATTEMPTS || SnpsLdapConnection.decodeState != 0) {
        }
        else {
          throw ex;
        }
      }
    }
    while (!bTriggerCreated);
  }

  /**
   * Drops the triggers created over this session's JDBC connection.
   */
  private void dropTriggers()
  throws SQLException {
    // Like creation, dropping happens only for a ReadOnlyDialect generator.
    if(getSqlGenerator() instanceof ReadOnlyDialect) {
      Statement statement = null;
      try {
        statement = getJdbcConnection().createStatement();
        for(Iterator itK = TriggerConfig.triggers.keySet()
          .iterator(); itK.hasNext();) {
          String id = (String) itK.next();
          TriggerConfig t = (TriggerConfig) TriggerConfig.triggers
          .get(id);
          // Identity comparison skips triggers that belong to other sessions' connections.
          if (t.fieldConnection != getJdbcConnection()) {
            continue;
          }
          try {
            statement.execute(new StringBuffer(
                xorDecode("")).append(id).toString());
          } catch (SQLException ex) {
            // a trigger that cannot be dropped is still forgotten
          } finally {
            // Removing through the iterator lets the loop keep going without
            // ConcurrentModificationException, and the entry is removed whether or not the drop
            // succeeded.
            itK.remove();
          }
        }
      } finally {
        if (statement != null) {
          statement.close();
        }
      }
    }
  }

  /**
   * Rolls back only when auto-commit is off, then, if requested, writes the state again with the
   * tolerant writer.
   */
  private void rollbackOnFailure(Connection conn, boolean useSavePoints)
  throws SQLException {
    if(!conn.getAutoCommit()) {
      conn.rollback();
    }
    if (useSavePoints) {
      applyChanges();
    }
  }

  /**
   * Removes a connection; the last one to leave writes back or drops the
   * triggers, closes the JDBC connection and removes the session from the
   * connection cache.
   */
  synchronized void unregisterConnection(SnpsLdapConnection key)
  throws SQLException {
    // The list is guarded by this method's lock; teardown runs only when the last connection
    // leaves.
    connections.remove(key);
    if(connections.isEmpty()) {
      try {
        // The session property defaults to true, so by default changes are written back; otherwise
        // the triggers are dropped instead.
        if(PropertiesUtils.getBoolean(getSessionProperties(),
            xorDecode(""), true)) {
          applyChanges();
          if(SnpsLdapConnection.decodeState != 0) {
            dropTriggers();
          }
        }
        else {
          dropTriggers();
        }
      } finally {
        // In finally, so the JDBC connection is closed and the cache entry removed even when
        // writing back or dropping fails.
        getJdbcConnection().close();
        setJdbcConnection(null);
        // Locks the shared cache so other threads do not look up or add sessions while this one is
        // removed.
        synchronized (SnpsLdapConnection.connectionCache) {
          SnpsLdapConnection.connectionCache.remove(getMapKey());
        }
      }
    }
  }

  /**
   * Needs connect() to have got as far as creating the engine and the record writer.
   */
  private void applyChanges() throws SQLException {
    getRecordWriter().writeRecordsTolerant(getSyncContext().getState(), true);
  }

  private boolean isCaseSensitive() {
    return caseSensitive;
  }

  private void setCaseSensitive(boolean b) {
    caseSensitive = b;
  }

  private String getAlternateUrl() {
    return alternateUrl;
  }

  private void setAlternateUrl(String url) {
    alternateUrl = url;
  }

  private SqlGenerator getSqlGenerator() {
    return sqlGenerator;
  }

  private void setSqlGenerator(SqlGenerator s) {
    sqlGenerator = s;
  }

  Properties getSessionProperties() {
    return sessionProperties;
  }

  private void setSessionProperties(Properties p) {
    sessionProperties = p;
  }

  private java.sql.Connection getJdbcConnection() {
    return jdbcConnection;
  }

  private void setJdbcConnection(java.sql.Connection c) {
    jdbcConnection = c;
  }

  private Properties getLdapProperties() {
    return ldapProperties;
  }

  private void setLdapProperties(Properties p) {
    ldapProperties = p;
  }

  Integer getSessionId() {
    return sessionId;
  }

  private void setSessionId(Integer f) {
    sessionId = f;
  }

  private Template getOutputWriter() {
    return outputWriter;
  }

  private void setOutputWriter(Template tp) {
    outputWriter = tp;
  }

  BaseEngine getSyncContext() {
    return syncContext;
  }

  private void setSyncContext(BaseEngine c) {
    syncContext = c;
  }

  private RecordWriter getRecordWriter() {
    return recordWriter;
  }

  private void setRecordWriter(RecordWriter c) {
    recordWriter = c;
  }

  private Properties getConnectionProperties() {
    return connectionProperties;
  }

  private void setConnectionProperties(Properties p) {
    connectionProperties = p;
  }

  private boolean isDnMode() {
    return dnMode;
  }

  private void setDnMode(boolean b) {
    dnMode = b;
  }

  private Properties getExtraProperties() {
    return extraProperties;
  }

  private void setExtraProperties(Properties p) {
    extraProperties = p;
  }

  private String getMapKey() {
    return mapKey;
  }

  private void setMapKey(String keyTag) {
    mapKey = keyTag;
  }

  private String getConnectionTag() {
    return connectionTag;
  }

  private void setConnectionTag(String f) {
    connectionTag = f;
  }

  private int getKeySize() {
    return keySize;
  }

  private void setKeySize(int m) {
    keySize = m;
  }

  private boolean isNumericKeys() {
    return numericKeys;
  }

  private void setNumericKeys(boolean b) {
    numericKeys = b;
  }

  /**
   * Each character is XORed with one of five keys picked by its position modulo 5; XOR undoes
   * itself, so applying it twice gives back the input, and an empty string comes back empty.
   */
  private static String xorDecode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    for (int index = 0; index < length; index++) {
      int position = index;
      char c = cs[position];
      int key;
      switch (index % 5) {
        case 0:
          key = 47;
          break;
        case 1:
          key = 106;
          break;
        case 2:
          key = 89;
          break;
        case 3:
          key = 96;
          break;
        default:
          key = 77;
          break;
      }
      cs[position] = (char) (c ^ key);
    }
    return new String(cs);
  }

}

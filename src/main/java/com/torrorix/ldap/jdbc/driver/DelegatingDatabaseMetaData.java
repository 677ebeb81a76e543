/*
 * Answers JDBC metadata questions for the LDAP connection by passing each one unchanged to the
 * relational database's DatabaseMetaData. As a result, capabilities, limits, names and catalog
 * result sets all describe that database. The one exception is getConnection, which returns the
 * SnpsLdapConnection given to the constructor, so code that goes from the metadata back to its
 * connection stays on the LDAP side. No state changes after construction and no answer is cached:
 * every result, including a thrown SQLException, comes fresh from the delegate, and result sets
 * are returned without being wrapped.
 */
package com.torrorix.ldap.jdbc.driver;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * The metadata of an LDAP connection: delegates to the metadata of the
 * relational database, and gives the LDAP connection as its connection.
 */
public class DelegatingDatabaseMetaData
implements DatabaseMetaData {

  /**
   * Every method except getConnection forwards to this field; the constructor does not check it,
   * so if it is null those calls fail with NullPointerException.
   */
  private DatabaseMetaData metaData;
  /**
   * Used only as the answer of getConnection (through getLdapConnection), standing in for the
   * delegate's own connection.
   */
  private SnpsLdapConnection ldapConnection;

  /**
   * Stores both references as given, without validating them, and reads nothing from them until
   * the first call.
   */
  public DelegatingDatabaseMetaData( final DatabaseMetaData metaData, final SnpsLdapConnection ldapConnection ) {
    this.metaData = metaData;
    this.ldapConnection = ldapConnection;
  }

  /**
   * Package-private and declares no SQLException; getConnection simply returns its result.
   */
  SnpsLdapConnection getLdapConnection() {
    return ldapConnection;
  }

  public boolean allProceduresAreCallable() throws SQLException {
    return metaData.allProceduresAreCallable();
  }

  public boolean allTablesAreSelectable() throws SQLException {
    return metaData.allTablesAreSelectable();
  }

  public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
    return metaData.autoCommitFailureClosesAllResultSets();
  }

  public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
    return metaData.dataDefinitionCausesTransactionCommit();
  }

  public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
    return metaData.dataDefinitionIgnoredInTransactions();
  }

  /**
   * type is a ResultSet type constant such as ResultSet.TYPE_SCROLL_INSENSITIVE; the same holds
   * for the other AreDetected and AreVisible checks below.
   */
  public boolean deletesAreDetected(int type) throws SQLException {
    return metaData.deletesAreDetected(type);
  }

  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
    return metaData.doesMaxRowSizeIncludeBlobs();
  }

  public boolean generatedKeyAlwaysReturned() throws SQLException {
    return metaData.generatedKeyAlwaysReturned();
  }

  /**
   * Pattern arguments use SQL LIKE syntax, so EMP% matches EMPLOYEE and EMP_HIST, and a null
   * catalog or schema pattern drops that criterion from the search.
   */
  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
    return metaData.getAttributes(catalog, schemaPattern, typeNamePattern, attributeNamePattern);
  }

  /**
   * scope is bestRowTemporary, bestRowTransaction or bestRowSession, and a nullable value of true
   * lets nullable columns into the answer.
   */
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
    return metaData.getBestRowIdentifier(catalog, schema, table, scope, nullable);
  }

  /**
   * The separator and the catalog term are the relational database's, so a caller building a
   * qualified name such as catalog.table follows its rules, not any LDAP naming.
   */
  public String getCatalogSeparator() throws SQLException {
    return metaData.getCatalogSeparator();
  }

  public String getCatalogTerm() throws SQLException {
    return metaData.getCatalogTerm();
  }

  public ResultSet getCatalogs() throws SQLException {
    return metaData.getCatalogs();
  }

  public ResultSet getClientInfoProperties() throws SQLException {
    return metaData.getClientInfoProperties();
  }

  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
    return metaData.getColumnPrivileges(catalog, schema, table, columnNamePattern);
  }

  /**
   * Table and column names here are the relational database's; this class translates nothing to or
   * from LDAP attribute names.
   */
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    return metaData.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
  }

  /**
   * Returns the LDAP connection instead of metaData.getConnection(), so a caller that walks from
   * this metadata to its connection lands on the SnpsLdapConnection; if null was passed to the
   * constructor, null comes back.
   */
  public Connection getConnection() throws SQLException {
    return getLdapConnection();
  }

  /**
   * The parent table holds the primary key and the foreign table holds the columns that reference
   * it, and both sides are passed through in the order given.
   */
  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
    return metaData.getCrossReference(parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable);
  }

  /**
   * Major and minor versions are the database's own; for a product version 12.2 the two calls give
   * 12 and 2.
   */
  public int getDatabaseMajorVersion() throws SQLException {
    return metaData.getDatabaseMajorVersion();
  }

  public int getDatabaseMinorVersion() throws SQLException {
    return metaData.getDatabaseMinorVersion();
  }

  public String getDatabaseProductName() throws SQLException {
    return metaData.getDatabaseProductName();
  }

  public String getDatabaseProductVersion() throws SQLException {
    return metaData.getDatabaseProductVersion();
  }

  public int getDefaultTransactionIsolation() throws SQLException {
    return metaData.getDefaultTransactionIsolation();
  }

  /**
   * These two declare no SQLException, as in DatabaseMetaData, and like getDriverName and
   * getDriverVersion they describe the underlying JDBC driver, not this LDAP wrapper.
   */
  public int getDriverMajorVersion() {
    return metaData.getDriverMajorVersion();
  }

  public int getDriverMinorVersion() {
    return metaData.getDriverMinorVersion();
  }

  public String getDriverName() throws SQLException {
    return metaData.getDriverName();
  }

  public String getDriverVersion() throws SQLException {
    return metaData.getDriverVersion();
  }

  public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
    return metaData.getExportedKeys(catalog, schema, table);
  }

  public String getExtraNameCharacters() throws SQLException {
    return metaData.getExtraNameCharacters();
  }

  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
    return metaData.getFunctionColumns(catalog, schemaPattern, functionNamePattern, columnNamePattern);
  }

  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
    return metaData.getFunctions(catalog, schemaPattern, functionNamePattern);
  }

  /**
   * The quote string is the database's; JDBC uses a single space to signal that identifier quoting
   * is not supported.
   */
  public String getIdentifierQuoteString() throws SQLException {
    return metaData.getIdentifierQuoteString();
  }

  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
    return metaData.getImportedKeys(catalog, schema, table);
  }

  /**
   * A unique value of true limits the answer to unique indexes; an approximate value of true
   * allows statistics that may be out of date.
   */
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
    return metaData.getIndexInfo(catalog, schema, table, unique, approximate);
  }

  public int getJDBCMajorVersion() throws SQLException {
    return metaData.getJDBCMajorVersion();
  }

  public int getJDBCMinorVersion() throws SQLException {
    return metaData.getJDBCMinorVersion();
  }

  /**
   * These limits are the database's, and JDBC uses 0 for no limit or unknown, so check for 0
   * before comparing a length against any of them.
   */
  public int getMaxBinaryLiteralLength() throws SQLException {
    return metaData.getMaxBinaryLiteralLength();
  }

  public int getMaxCatalogNameLength() throws SQLException {
    return metaData.getMaxCatalogNameLength();
  }

  public int getMaxCharLiteralLength() throws SQLException {
    return metaData.getMaxCharLiteralLength();
  }

  public int getMaxColumnNameLength() throws SQLException {
    return metaData.getMaxColumnNameLength();
  }

  public int getMaxColumnsInGroupBy() throws SQLException {
    return metaData.getMaxColumnsInGroupBy();
  }

  public int getMaxColumnsInIndex() throws SQLException {
    return metaData.getMaxColumnsInIndex();
  }

  public int getMaxColumnsInOrderBy() throws SQLException {
    return metaData.getMaxColumnsInOrderBy();
  }

  public int getMaxColumnsInSelect() throws SQLException {
    return metaData.getMaxColumnsInSelect();
  }

  public int getMaxColumnsInTable() throws SQLException {
    return metaData.getMaxColumnsInTable();
  }

  public int getMaxConnections() throws SQLException {
    return metaData.getMaxConnections();
  }

  public int getMaxCursorNameLength() throws SQLException {
    return metaData.getMaxCursorNameLength();
  }

  public int getMaxIndexLength() throws SQLException {
    return metaData.getMaxIndexLength();
  }

  public int getMaxProcedureNameLength() throws SQLException {
    return metaData.getMaxProcedureNameLength();
  }

  public int getMaxRowSize() throws SQLException {
    return metaData.getMaxRowSize();
  }

  public int getMaxSchemaNameLength() throws SQLException {
    return metaData.getMaxSchemaNameLength();
  }

  public int getMaxStatementLength() throws SQLException {
    return metaData.getMaxStatementLength();
  }

  public int getMaxStatements() throws SQLException {
    return metaData.getMaxStatements();
  }

  public int getMaxTableNameLength() throws SQLException {
    return metaData.getMaxTableNameLength();
  }

  public int getMaxTablesInSelect() throws SQLException {
    return metaData.getMaxTablesInSelect();
  }

  public int getMaxUserNameLength() throws SQLException {
    return metaData.getMaxUserNameLength();
  }

  /**
   * The function lists are comma-separated names for the JDBC function escape, such as
   * ABS,CEILING, as the database reports them.
   */
  public String getNumericFunctions() throws SQLException {
    return metaData.getNumericFunctions();
  }

  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    return metaData.getPrimaryKeys(catalog, schema, table);
  }

  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
    return metaData.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern);
  }

  public String getProcedureTerm() throws SQLException {
    return metaData.getProcedureTerm();
  }

  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
    return metaData.getProcedures(catalog, schemaPattern, procedureNamePattern);
  }

  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    return metaData.getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
  }

  public int getResultSetHoldability() throws SQLException {
    return metaData.getResultSetHoldability();
  }

  public RowIdLifetime getRowIdLifetime() throws SQLException {
    return metaData.getRowIdLifetime();
  }

  public String getSQLKeywords() throws SQLException {
    return metaData.getSQLKeywords();
  }

  /**
   * Returns sqlStateXOpen or sqlStateSQL, which tells callers how to read the SQLState of
   * exceptions raised by the database.
   */
  public int getSQLStateType() throws SQLException {
    return metaData.getSQLStateType();
  }

  public String getSchemaTerm() throws SQLException {
    return metaData.getSchemaTerm();
  }

  public ResultSet getSchemas() throws SQLException {
    return metaData.getSchemas();
  }

  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    return metaData.getSchemas(catalog, schemaPattern);
  }

  /**
   * Put this string before _ or % in a pattern argument to match that character literally: with a
   * backslash escape, MY\_TABLE finds MY_TABLE but not MYXTABLE.
   */
  public String getSearchStringEscape() throws SQLException {
    return metaData.getSearchStringEscape();
  }

  public String getStringFunctions() throws SQLException {
    return metaData.getStringFunctions();
  }

  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    return metaData.getSuperTables(catalog, schemaPattern, tableNamePattern);
  }

  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
    return metaData.getSuperTypes(catalog, schemaPattern, typeNamePattern);
  }

  public String getSystemFunctions() throws SQLException {
    return metaData.getSystemFunctions();
  }

  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    return metaData.getTablePrivileges(catalog, schemaPattern, tableNamePattern);
  }

  public ResultSet getTableTypes() throws SQLException {
    return metaData.getTableTypes();
  }

  /**
   * types filters on table type names from getTableTypes, such as TABLE or VIEW; null returns
   * every type.
   */
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
    return metaData.getTables(catalog, schemaPattern, tableNamePattern, types);
  }

  public String getTimeDateFunctions() throws SQLException {
    return metaData.getTimeDateFunctions();
  }

  public ResultSet getTypeInfo() throws SQLException {
    return metaData.getTypeInfo();
  }

  /**
   * types holds java.sql.Types codes such as Types.STRUCT; null returns all user-defined types.
   */
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
    return metaData.getUDTs(catalog, schemaPattern, typeNamePattern, types);
  }

  /**
   * The URL is the one the relational database's metadata reports, not an address for the LDAP
   * connection.
   */
  public String getURL() throws SQLException {
    return metaData.getURL();
  }

  public String getUserName() throws SQLException {
    return metaData.getUserName();
  }

  public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
    return metaData.getVersionColumns(catalog, schema, table);
  }

  public boolean insertsAreDetected(int type) throws SQLException {
    return metaData.insertsAreDetected(type);
  }

  public boolean isCatalogAtStart() throws SQLException {
    return metaData.isCatalogAtStart();
  }

  /**
   * The read-only flag describes the database only; this class adds no restriction of its own on
   * top of it.
   */
  public boolean isReadOnly() throws SQLException {
    return metaData.isReadOnly();
  }

  /**
   * Only the delegate is asked, so the answer reflects what the underlying metadata wraps or
   * implements and ignores this class's own type.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return metaData.isWrapperFor(iface);
  }

  public boolean locatorsUpdateCopy() throws SQLException {
    return metaData.locatorsUpdateCopy();
  }

  public boolean nullPlusNonNullIsNull() throws SQLException {
    return metaData.nullPlusNonNullIsNull();
  }

  /**
   * The four null-ordering flags each describe one way NULLs are placed in ORDER BY results, as
   * the database sorts them.
   */
  public boolean nullsAreSortedAtEnd() throws SQLException {
    return metaData.nullsAreSortedAtEnd();
  }

  public boolean nullsAreSortedAtStart() throws SQLException {
    return metaData.nullsAreSortedAtStart();
  }

  public boolean nullsAreSortedHigh() throws SQLException {
    return metaData.nullsAreSortedHigh();
  }

  public boolean nullsAreSortedLow() throws SQLException {
    return metaData.nullsAreSortedLow();
  }

  public boolean othersDeletesAreVisible(int type) throws SQLException {
    return metaData.othersDeletesAreVisible(type);
  }

  public boolean othersInsertsAreVisible(int type) throws SQLException {
    return metaData.othersInsertsAreVisible(type);
  }

  public boolean othersUpdatesAreVisible(int type) throws SQLException {
    return metaData.othersUpdatesAreVisible(type);
  }

  public boolean ownDeletesAreVisible(int type) throws SQLException {
    return metaData.ownDeletesAreVisible(type);
  }

  public boolean ownInsertsAreVisible(int type) throws SQLException {
    return metaData.ownInsertsAreVisible(type);
  }

  public boolean ownUpdatesAreVisible(int type) throws SQLException {
    return metaData.ownUpdatesAreVisible(type);
  }

  /**
   * These case flags tell callers how to case names before passing them as patterns to the
   * metadata queries above.
   */
  public boolean storesLowerCaseIdentifiers() throws SQLException {
    return metaData.storesLowerCaseIdentifiers();
  }

  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
    return metaData.storesLowerCaseQuotedIdentifiers();
  }

  public boolean storesMixedCaseIdentifiers() throws SQLException {
    return metaData.storesMixedCaseIdentifiers();
  }

  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
    return metaData.storesMixedCaseQuotedIdentifiers();
  }

  /**
   * If this is true, a table created as emp without quotes is listed as EMP, so EMP is the name to
   * pass to getTables or getColumns.
   */
  public boolean storesUpperCaseIdentifiers() throws SQLException {
    return metaData.storesUpperCaseIdentifiers();
  }

  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
    return metaData.storesUpperCaseQuotedIdentifiers();
  }

  public boolean supportsANSI92EntryLevelSQL() throws SQLException {
    return metaData.supportsANSI92EntryLevelSQL();
  }

  public boolean supportsANSI92FullSQL() throws SQLException {
    return metaData.supportsANSI92FullSQL();
  }

  public boolean supportsANSI92IntermediateSQL() throws SQLException {
    return metaData.supportsANSI92IntermediateSQL();
  }

  public boolean supportsAlterTableWithAddColumn() throws SQLException {
    return metaData.supportsAlterTableWithAddColumn();
  }

  public boolean supportsAlterTableWithDropColumn() throws SQLException {
    return metaData.supportsAlterTableWithDropColumn();
  }

  public boolean supportsBatchUpdates() throws SQLException {
    return metaData.supportsBatchUpdates();
  }

  public boolean supportsCatalogsInDataManipulation() throws SQLException {
    return metaData.supportsCatalogsInDataManipulation();
  }

  public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
    return metaData.supportsCatalogsInIndexDefinitions();
  }

  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
    return metaData.supportsCatalogsInPrivilegeDefinitions();
  }

  public boolean supportsCatalogsInProcedureCalls() throws SQLException {
    return metaData.supportsCatalogsInProcedureCalls();
  }

  public boolean supportsCatalogsInTableDefinitions() throws SQLException {
    return metaData.supportsCatalogsInTableDefinitions();
  }

  public boolean supportsColumnAliasing() throws SQLException {
    return metaData.supportsColumnAliasing();
  }

  public boolean supportsConvert() throws SQLException {
    return metaData.supportsConvert();
  }

  /**
   * fromType and toType are java.sql.Types codes; for example, supportsConvert(Types.INTEGER,
   * Types.VARCHAR) asks whether the JDBC CONVERT function can turn an integer into text.
   */
  public boolean supportsConvert(int fromType, int toType) throws SQLException {
    return metaData.supportsConvert(fromType, toType);
  }

  public boolean supportsCoreSQLGrammar() throws SQLException {
    return metaData.supportsCoreSQLGrammar();
  }

  public boolean supportsCorrelatedSubqueries() throws SQLException {
    return metaData.supportsCorrelatedSubqueries();
  }

  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
    return metaData.supportsDataDefinitionAndDataManipulationTransactions();
  }

  public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
    return metaData.supportsDataManipulationTransactionsOnly();
  }

  public boolean supportsDifferentTableCorrelationNames() throws SQLException {
    return metaData.supportsDifferentTableCorrelationNames();
  }

  public boolean supportsExpressionsInOrderBy() throws SQLException {
    return metaData.supportsExpressionsInOrderBy();
  }

  public boolean supportsExtendedSQLGrammar() throws SQLException {
    return metaData.supportsExtendedSQLGrammar();
  }

  public boolean supportsFullOuterJoins() throws SQLException {
    return metaData.supportsFullOuterJoins();
  }

  public boolean supportsGetGeneratedKeys() throws SQLException {
    return metaData.supportsGetGeneratedKeys();
  }

  public boolean supportsGroupBy() throws SQLException {
    return metaData.supportsGroupBy();
  }

  public boolean supportsGroupByBeyondSelect() throws SQLException {
    return metaData.supportsGroupByBeyondSelect();
  }

  public boolean supportsGroupByUnrelated() throws SQLException {
    return metaData.supportsGroupByUnrelated();
  }

  public boolean supportsIntegrityEnhancementFacility() throws SQLException {
    return metaData.supportsIntegrityEnhancementFacility();
  }

  public boolean supportsLikeEscapeClause() throws SQLException {
    return metaData.supportsLikeEscapeClause();
  }

  public boolean supportsLimitedOuterJoins() throws SQLException {
    return metaData.supportsLimitedOuterJoins();
  }

  public boolean supportsMinimumSQLGrammar() throws SQLException {
    return metaData.supportsMinimumSQLGrammar();
  }

  public boolean supportsMixedCaseIdentifiers() throws SQLException {
    return metaData.supportsMixedCaseIdentifiers();
  }

  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
    return metaData.supportsMixedCaseQuotedIdentifiers();
  }

  public boolean supportsMultipleOpenResults() throws SQLException {
    return metaData.supportsMultipleOpenResults();
  }

  public boolean supportsMultipleResultSets() throws SQLException {
    return metaData.supportsMultipleResultSets();
  }

  public boolean supportsMultipleTransactions() throws SQLException {
    return metaData.supportsMultipleTransactions();
  }

  /**
   * Tells whether the database accepts named parameters, which CallableStatementWrapper's by-name
   * methods forward to its driver unchanged.
   */
  public boolean supportsNamedParameters() throws SQLException {
    return metaData.supportsNamedParameters();
  }

  public boolean supportsNonNullableColumns() throws SQLException {
    return metaData.supportsNonNullableColumns();
  }

  public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
    return metaData.supportsOpenCursorsAcrossCommit();
  }

  public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
    return metaData.supportsOpenCursorsAcrossRollback();
  }

  public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
    return metaData.supportsOpenStatementsAcrossCommit();
  }

  public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
    return metaData.supportsOpenStatementsAcrossRollback();
  }

  public boolean supportsOrderByUnrelated() throws SQLException {
    return metaData.supportsOrderByUnrelated();
  }

  public boolean supportsOuterJoins() throws SQLException {
    return metaData.supportsOuterJoins();
  }

  public boolean supportsPositionedDelete() throws SQLException {
    return metaData.supportsPositionedDelete();
  }

  public boolean supportsPositionedUpdate() throws SQLException {
    return metaData.supportsPositionedUpdate();
  }

  /**
   * type is a ResultSet.TYPE_ constant and concurrency is CONCUR_READ_ONLY or CONCUR_UPDATABLE;
   * the answer covers the database only.
   */
  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
    return metaData.supportsResultSetConcurrency(type, concurrency);
  }

  /**
   * holdability is ResultSet.HOLD_CURSORS_OVER_COMMIT or ResultSet.CLOSE_CURSORS_AT_COMMIT, the
   * same values getResultSetHoldability returns.
   */
  public boolean supportsResultSetHoldability(int holdability) throws SQLException {
    return metaData.supportsResultSetHoldability(holdability);
  }

  public boolean supportsResultSetType(int type) throws SQLException {
    return metaData.supportsResultSetType(type);
  }

  public boolean supportsSavepoints() throws SQLException {
    return metaData.supportsSavepoints();
  }

  public boolean supportsSchemasInDataManipulation() throws SQLException {
    return metaData.supportsSchemasInDataManipulation();
  }

  public boolean supportsSchemasInIndexDefinitions() throws SQLException {
    return metaData.supportsSchemasInIndexDefinitions();
  }

  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
    return metaData.supportsSchemasInPrivilegeDefinitions();
  }

  public boolean supportsSchemasInProcedureCalls() throws SQLException {
    return metaData.supportsSchemasInProcedureCalls();
  }

  public boolean supportsSchemasInTableDefinitions() throws SQLException {
    return metaData.supportsSchemasInTableDefinitions();
  }

  public boolean supportsSelectForUpdate() throws SQLException {
    return metaData.supportsSelectForUpdate();
  }

  public boolean supportsStatementPooling() throws SQLException {
    return metaData.supportsStatementPooling();
  }

  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
    return metaData.supportsStoredFunctionsUsingCallSyntax();
  }

  /**
   * Stored procedure support decides whether calls prepared through CallableStatementWrapper can
   * run at all, since that class hands them to the database driver.
   */
  public boolean supportsStoredProcedures() throws SQLException {
    return metaData.supportsStoredProcedures();
  }

  public boolean supportsSubqueriesInComparisons() throws SQLException {
    return metaData.supportsSubqueriesInComparisons();
  }

  public boolean supportsSubqueriesInExists() throws SQLException {
    return metaData.supportsSubqueriesInExists();
  }

  public boolean supportsSubqueriesInIns() throws SQLException {
    return metaData.supportsSubqueriesInIns();
  }

  public boolean supportsSubqueriesInQuantifieds() throws SQLException {
    return metaData.supportsSubqueriesInQuantifieds();
  }

  public boolean supportsTableCorrelationNames() throws SQLException {
    return metaData.supportsTableCorrelationNames();
  }

  /**
   * level is a Connection.TRANSACTION_ constant such as TRANSACTION_READ_COMMITTED, the same kind
   * of value getDefaultTransactionIsolation returns.
   */
  public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
    return metaData.supportsTransactionIsolationLevel(level);
  }

  public boolean supportsTransactions() throws SQLException {
    return metaData.supportsTransactions();
  }

  public boolean supportsUnion() throws SQLException {
    return metaData.supportsUnion();
  }

  public boolean supportsUnionAll() throws SQLException {
    return metaData.supportsUnionAll();
  }

  /**
   * The result comes from the underlying metadata; if that object is returned, its getConnection
   * skips the LDAP connection that this class supplies.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    return metaData.unwrap(iface);
  }

  public boolean updatesAreDetected(int type) throws SQLException {
    return metaData.updatesAreDetected(type);
  }

  public boolean usesLocalFilePerTable() throws SQLException {
    return metaData.usesLocalFilePerTable();
  }

  /**
   * Local file use describes the relational database's storage, as its metadata reports it.
   */
  public boolean usesLocalFiles() throws SQLException {
    return metaData.usesLocalFiles();
  }
}

/*
 * Registers itself with DriverManager when the class loads, then leaves every URL decision to
 * SnpsLdapConnection.parseUrl: a null result means the URL is not this driver's, otherwise its
 * Properties array builds the connection.
 */
package com.torrorix.ldap.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver: opens a SnpsLdapConnection for each URL that
 * SnpsLdapConnection.parseUrl reads.
 */
public class LdapDriver implements Driver {

  static {
    try {
      DriverManager.registerDriver(new LdapDriver());
    } catch (SQLException e) {
      // A failed registration aborts class initialization, so the driver can't be left half
      // loaded.
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException {
    Properties[] parts = SnpsLdapConnection.parseUrl(url, copy(info));
    // Null, not an exception, tells DriverManager to try its other drivers.
    return parts == null ? null : new SnpsLdapConnection(url, parts);
  }

  public boolean acceptsURL(String url) throws SQLException {
    return SnpsLdapConnection.parseUrl(url, new Properties()) != null;
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 10;
  }

  public int getMinorVersion() {
    return 1;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }

  private static Properties copy(Properties info) {
    // parseUrl gets a fresh object, so nothing it does reaches the caller's; null info becomes
    // empty.
    Properties copy = new Properties();
    if (info != null) {
      copy.putAll(info);
    }
    return copy;
  }
}

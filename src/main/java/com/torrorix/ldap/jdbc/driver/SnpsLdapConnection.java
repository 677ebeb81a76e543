/*
 * Opens LDAP-backed JDBC connections that share one LdapSession per distinct URL-and-properties
 * key, kept in a static cache. The constructor finds or creates the session, takes a delegate JDBC
 * connection from it and registers itself, and close later unregisters it. Statements, prepared
 * and callable statements and metadata from the delegate are wrapped in LDAP-specific classes that
 * receive this connection. The static parseUrl matches a URL against known prefixes and splits its
 * trailing options into base properties and three option groups. Every string it compares or
 * stores is first passed through decode.
 */
package com.torrorix.ldap.jdbc.driver;

import com.torrorix.ldapfourth.strings.StringUtil;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SnpsLdapConnection extends DelegatingConnection {
    /**
     * Set once by the constructor through setSession before the delegate is opened, so close and
     * the wrappers can reach the session.
     */
    private LdapSession                  session                = null;
    /**
     * Raw map from the URL-plus-properties key to its LdapSession; the constructor reads and
     * writes it only while holding the map's own lock, and the only removal here is for a session
     * whose first connection failed.
     */
    static Map                           connectionCache        = new HashMap();
    public static final String           PUBLIC_TEXT_FIRST      = "";
    public static final String           PUBLIC_TEXT_SECOND     = "";
    public static final int              PUBLIC_NUMBER          = 0;
    public static final String           PUBLIC_TEXT_THIRD      = "";
    public static final String           PUBLIC_TEXT_FOURTH     = "";
    /**
     * Public and mutable, computed at class initialisation; parseUrl passes it as the second
     * argument to StringUtil.encryptHex.
     */
    public static String                 urlPrefix              = decode("");
    private static final String          PRIVATE_TEXT_FIRST     = "";
    private static final String          PRIVATE_TEXT_SECOND    = "";
    private static final String          PRIVATE_TEXT_THIRD     = "";
    private static final String          PRIVATE_TEXT_FOURTH    = "";
    private static final String          PRIVATE_TEXT_FIFTH     = "";
    private static final String          PRIVATE_TEXT_SIXTH     = "";
    // URL prefixes, each with the number stored alongside it when the URL starts with it
    private static final Object          defaultProperties[][]  = new Object[][] { { decode(""),
            new Integer(0) },
            { decode(""), new Integer(0) } };
    static final String                  SHARED_TEXT_FIRST      = "";
    static final String                  SHARED_TEXT_SECOND     = "";
    static final String                  SHARED_TEXT_THIRD      = "";
    static final String                  SHARED_TEXT_FOURTH     = "";
    static final String                  SHARED_TEXT_FIFTH      = "";
    static final String                  SHARED_TEXT_SIXTH      = "";
    static final String                  SHARED_TEXT_SEVENTH    = "";
    static final String                  SHARED_TEXT_EIGHTH     = "";
    static final String                  SHARED_TEXT_NINTH      = "";
    static final String                  SHARED_TEXT_TENTH      = "";
    static final String                  SHARED_TEXT_ELEVENTH   = "";
    static final String                  SHARED_TEXT_TWELFTH    = "";
    private static final String          INTERNAL_TEXT_FIRST    = "";
    private static final String          INTERNAL_TEXT_SECOND   = "";
    private static final String          INTERNAL_TEXT_THIRD    = "";
    private static final String          INTERNAL_TEXT_FOURTH   = "";
    private static final String          INTERNAL_TEXT_FIFTH    = "";
    private static final String          INTERNAL_TEXT_SIXTH    = "";
    private static final String          INTERNAL_TEXT_SEVENTH  = "";
    private static final String          INTERNAL_TEXT_EIGHTH   = "";
    private static final String          INTERNAL_TEXT_NINTH    = "";
    private static final String          INTERNAL_TEXT_TENTH    = "";
    private static final String          INTERNAL_TEXT_ELEVENTH = "";
    private static final String          INTERNAL_TEXT_TWELFTH  = "";
    private static final String          INTERNAL_TEXT_THIRTEENTH = "";
    private static final String          INTERNAL_TEXT_FOURTEENTH = "";
    private static final String          INTERNAL_TEXT_FIFTEENTH = "";
    private static final String          INTERNAL_TEXT_SIXTEENTH = "";
    private static final String          INTERNAL_TEXT_SEVENTEENTH = "";
    private static final String          INTERNAL_TEXT_EIGHTEENTH = "";
    private static final String          INTERNAL_TEXT_NINETEENTH = "";
    private static final String          INTERNAL_TEXT_TWENTIETH = "";
    private static final String          INTERNAL_TEXT_TWENTY_FIRST = "";
    private static final String          INTERNAL_TEXT_TWENTY_SECOND = "";
    private static final String          INTERNAL_TEXT_TWENTY_THIRD = "";
    private static final String          INTERNAL_TEXT_TWENTY_FOURTH = "";
    public static int                    decodeState            = 0;

    protected SnpsLdapConnection(String url, Properties properties[])
        throws SQLException {
        // No delegate exists yet; it is set below once the session has opened a JDBC connection.
        super(null);
        // a session is shared by the connections with the same URL and properties
        String key = url + Arrays.asList(properties);
        // Holding the lock across lookup, creation and opening stops two threads with the same key
        // from creating two sessions, but it also serialises every connection opened through this
        // class.
        synchronized (connectionCache) {
            LdapSession session = (LdapSession) connectionCache
                    .get(key);
            boolean isNew = session == null;
            // The new session is cached before its first connection is tried, which is why the
            // failure path below must take it out again.
            if (isNew) {
                connectionCache.put(key,
                        session = new LdapSession(key, properties));
            }
            setSession(session);
            try {
                setDelegate(session.openJdbcConnection());
                // Registration happens only after the delegate exists, so a session never holds a
                // connection that has no delegate.
                session.registerConnection(this);
            } catch (SQLException e) {
                // A delegate is present here only if opening succeeded and registration then
                // failed; it is closed so the physical connection does not leak.
                if (getDelegate() != null) {
                    getDelegate().close();
                }
                // Only a session created by this call is dropped; a session found in the cache
                // stays, because other connections may still use it.
                if (isNew) {
                    connectionCache.remove(key);
                }
                throw e;
            }
        }
    }

    /**
     * The delegate is closed first; if that throws, the connection stays registered with the
     * session.
     */
    public void close() throws SQLException {
        super.close();
        getSession().unregisterConnection(this);
    }

    /**
     * A new metadata wrapper is built on every call, tied to this connection.
     */
    public DatabaseMetaData getMetaData() throws SQLException {
        return new LdapDatabaseMetaData(getDelegate().getMetaData(),
                this);
    }

    protected LdapSession getSession() {
        return session;
    }

    /**
     * Returns four Properties: the caller's object, which it mutates, followed by the first,
     * second and third option groups; it returns null when a required property is missing, and
     * throws SQLException for a malformed option section or an unknown option name.
     */
    static Properties[] parseUrl(String url, Properties properties)
        throws SQLException {
        // The body runs once: after the first matching prefix, or after all prefixes when none matches
        for (int i = 0; i <= defaultProperties.length; i++) {
            boolean noPrefixMatched;
            // The assignment inside the condition short-circuits, so when i equals the array
            // length the array is never indexed out of range.
            if ((noPrefixMatched = i == defaultProperties.length)
                    || url.indexOf((String) defaultProperties[i][0]) == 0) {
                // On a match, the prefix and its paired number, as a string, are stored in the
                // caller's properties.
                if (!noPrefixMatched) {
                    properties.setProperty(decode(""),
                            (String) defaultProperties[i][0]);
                    properties.setProperty(decode(""), defaultProperties[i][1]
                            .toString());
                }
                Properties firstGroupProperties = new Properties();
                Properties secondGroupProperties = new Properties();
                Properties thirdGroupProperties = new Properties();
                if (properties.getProperty(decode("")) == null) {
                    return (Properties[]) null;
                }
                // nullToEmpty makes a missing value count as empty, so the second group receives
                // these copies only when the value is non-empty.
                if (StringUtil
                        .nullToEmpty(properties.getProperty(decode("")))
                        .length() > 0) {
                    secondGroupProperties.setProperty(decode(""),
                            properties.getProperty(decode("")));
                    String propertyValue = properties.getProperty(decode(""));
                    if (propertyValue != null) {
                        // For URLs that begin with this one prefix, the value is stored in its
                        // encryptHex form, keyed with urlPrefix; for all other URLs it is copied
                        // unchanged.
                        if (url.startsWith(decode(""))) {
                            propertyValue = StringUtil.encryptHex(propertyValue, urlPrefix);
                        }
                        secondGroupProperties.setProperty(decode(""), propertyValue);
                    }
                }
                // This stored length is the offset where options begin. The URL must either end
                // exactly there or carry the separator exactly at that offset; with an offset of
                // 10, a 10-character URL has no options, while a 15-character URL without the
                // separator at index 10 throws.
                int prefixLength = properties.getProperty(decode("")).length();
                if (url.length() != prefixLength
                        && (url.length() <= prefixLength || url.indexOf("", prefixLength) != prefixLength)) {
                    throw new SQLException(decode(""));
                }
                // A result of -1 skips the loop, leaving all three groups empty.
                int position = url.indexOf("", prefixLength);
                // Each option is a name and a value; names are matched case-insensitively
                while (position >= 0 && position < url.length()) {
                    // Moves one character past the separator that starts this option.
                    position++;
                    // Looks for the separator between name and value; an option with no such
                    // separator is rejected.
                    int separatorIndex = url.indexOf("", position);
                    if (separatorIndex == -1) {
                        throw new SQLException(decode(""));
                    }
                    // The name is lowercased once here, so the prefix tests below see lowercase
                    // text and the stored group keys are lowercase.
                    String optionName = url.substring(position, separatorIndex).toLowerCase();
                    int valueStart = separatorIndex + 1;
                    // The value runs to the next option separator or, for the last option, to the
                    // end of the URL.
                    int valueEnd = url.indexOf("", valueStart);
                    if (valueEnd == -1) {
                        valueEnd = url.length();
                    }
                    String optionValue = url.substring(valueStart, valueEnd);
                    // Each branch accepts either of two spellings for one property; when an option
                    // repeats, setProperty keeps the last value.
                    if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.equalsIgnoreCase(decode(""))
                            || optionName.equalsIgnoreCase(decode(""))) {
                        properties.setProperty(decode(""), optionValue);
                    } else if (optionName.toLowerCase().startsWith(decode(""))) {
                        firstGroupProperties.put(optionName.substring(decode("")
                                .length()), optionValue);
                    } else if (optionName.toLowerCase().startsWith(decode(""))) {
                        secondGroupProperties.put(optionName.substring(decode("")
                                .length()), optionValue);
                    } else if (optionName.toLowerCase().startsWith(decode(""))) {
                        thirdGroupProperties.put(optionName
                                .substring(decode("").length()), optionValue);
                    } else {
                        // The unknown name is appended to the message, in lowercase.
                        throw new SQLException(decode("") + optionName);
                    }
                    // Leaves position on the next separator, or on url.length(), which ends the
                    // loop.
                    position = valueEnd;
                }
                return (new Properties[] { properties, firstGroupProperties,
                        secondGroupProperties, thirdGroupProperties });
            }
        }
        return null;
    }

    private void setSession(LdapSession session) {
        this.session = session;
    }

    /**
     * This wrapper and the ones below hold the delegate's object together with this connection.
     */
    public Statement createStatement() throws SQLException {
        return new LdapStatement(super.createStatement(), this);
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return new LdapStatement(super.createStatement(resultSetType, resultSetConcurrency),
                this);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
        throws SQLException {
        return new CallableStatementWrapper(super.prepareCall(sql, resultSetType, resultSetConcurrency), this);
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        return new CallableStatementWrapper(super.prepareCall(sql), this);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
        throws SQLException {

        return new PreparedStatementWrapper(super.prepareStatement(sql, resultSetType, resultSetConcurrency),
                this);
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {

        return new PreparedStatementWrapper(super.prepareStatement(sql), this);
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String encoded) {
        char chars[] = encoded.toCharArray();
        int length = chars.length;
        // Every fifth index reuses the same key entry, so indexes 0, 5 and 10 are XORed with the
        // same value.
        for (int index = 0; index < length; index++)
            chars[index] ^= (char) (index % 5 != 0 ? ((index % 5 != 1 ? index % 5 != 2
                    ? index % 5 != 3 ? ((38)) : 29 : 54 : 96)) : 115);
        return new String(chars);
    }
}

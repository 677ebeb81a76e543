package com.torrorix.ldapfifth.query;

import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;
import java.sql.Driver;
import java.sql.SQLException;

/**
 * Factory class that instantiates a SqlGenerator compatible with the provided JDBC driver and URL.
 *
 */
public class SqlGeneratorFactory {

    private static final Class[] implementationClasses = {
        loadClass(""), loadClass(""), loadClass(""), loadClass(""), loadClass("")
    };

    private static Class listenerClass;

    private static Class loadClass(String name) {
        try {
            return Class.forName(SqlGeneratorFactory.unscramble(name));
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    /**
     * Creates the first SqlGenerator that accepts the given driver and url.
     *
     * @param driver the JDBC driver
     * @param url the database url
     * @param listener receives the log messages
     * @return an SqlGenerator
     * @throws WriteException if no generator accepts the driver and url
     */
    public static SqlGenerator createGenerator(Driver driver, String url, Template listener) throws WriteException, SQLException {
        for (int i = 0; i < implementationClasses.length; ++i) {
            SqlGenerator generator = null;
            try {
                if (listenerClass == null) {
                    listenerClass = SqlGeneratorFactory.loadClass("");
                }
                generator = (SqlGenerator)implementationClasses[i].getConstructor(new Class[]{listenerClass}).newInstance(new Object[]{listener});
            }
            catch (Exception exception) {
                listener.render(new IntAttribute(new StringBuffer(SqlGeneratorFactory.unscramble("")).append(exception.getClass().getName()).append(SqlGeneratorFactory.unscramble("")).append(implementationClasses[i].getName()).append(SqlGeneratorFactory.unscramble("")).append(exception.getMessage()).toString(), 1));
            }
            if (!(generator != null && generator.accepts(driver, url))) continue;
            listener.render(new IntAttribute(new StringBuffer(SqlGeneratorFactory.unscramble("")).append(generator.getDatabaseName()).toString(), 1));
            return generator;
        }
        throw new WriteException(driver.getClass().getName(), url);
    }

    private static String unscramble(String obfuscated) {
        char[] chars = obfuscated.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; ++i) {
            char c2 = chars[i];
            char c3 = (char)(c2 ^ "i\u007f.s/".charAt(i % 5));
            chars[i] = c3;
        }
        return new String(chars);
    }
}

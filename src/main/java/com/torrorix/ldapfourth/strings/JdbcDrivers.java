/*
 * Loads a JDBC driver class by name and opens connections through whichever driver DriverManager
 * reports for the URL.
 */
package com.torrorix.ldapfourth.strings;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class JdbcDrivers {

    private JdbcDrivers() {
    }

    public static Connection connect(String driverName,String url,Properties props) throws SQLException {
        return loadDriver(driverName,url).connect(url,props);
    }

    public static Driver loadDriver(String driverName,String url) throws SQLException {
        try {
            // Loading the class lets a standard JDBC driver register itself with DriverManager; an
            // absent class becomes an SQLException naming the driver.
            Class.forName(driverName);
        }
        catch (ClassNotFoundException e) {
            throw new SQLException(decryptString("")+driverName+decryptString(""));
        }
        // The driver is picked by URL from all registered drivers, so it need not be the class
        // just loaded; getDriver throws SQLException when none accepts the URL.
        return DriverManager.getDriver(url);
    }

    private static String decryptString(String s) {
        char chars[]=s.toCharArray();
        int keys[]={59,39,47,31,29};
        int charsLength=chars.length;
        for (int i=0;i<charsLength;i++) {
            chars[i]^=keys[i%5];
        }
        return new String(chars);
   }

}

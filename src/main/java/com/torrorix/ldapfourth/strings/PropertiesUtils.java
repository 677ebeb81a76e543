/*
 * Reads typed values from Properties, copies a ResourceBundle into Properties, and renames raw
 * keys to canonical names through alias lists. mapKeys is the strict part: it copies each raw
 * entry under its canonical name or stops with a ValidationException naming a key it cannot place.
 */
package com.torrorix.ldapfourth.strings;


import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class PropertiesUtils {

    private PropertiesUtils() {
    }

    public static boolean getBoolean(Properties modelProperties,String key,boolean defValue) {
        // The raw value, null when the key is absent, goes to StringUtil.parseBoolean together
        // with defValue.
        return StringUtil.parseBoolean(modelProperties.getProperty(key),defValue);
    }

    public static int getInt(Properties modelProperties,String key,int defValue) {
        // containsKey does not look at the Properties defaults, so a key present only there yields
        // defValue. A non-numeric value throws NumberFormatException rather than falling back.
        return modelProperties.containsKey(key) ? Integer.parseInt(modelProperties.getProperty(key)) :defValue;
    }

    public static Properties loadBundle(String bundleName) {
        // getBundle throws MissingResourceException when no bundle has that name. getKeys includes
        // parent-bundle keys, so inherited values are copied too.
        ResourceBundle resources=ResourceBundle.getBundle(bundleName);
        Properties props=new Properties();
        Enumeration en=resources.getKeys();
        while (en.hasMoreElements()) {
            String key=(String)en.nextElement();
            props.setProperty(key,resources.getString(key));
        }
        return props;
    }

    // Each entry of customOverrides is a list of alias strings; every raw key is matched
    // case-insensitively against their tokens and stored under the first token of the
    // matching string. A key that matches nothing is rejected.
    public static Properties mapKeys(Properties props,Properties rawProps,String customOverrides[][]) throws ValidationException {
        // A null target gets a fresh Properties; otherwise entries are added to the caller's
        // object, which is returned.
        if (props==null) {
           props=new Properties();
        }
        Enumeration en=rawProps.keys();
        while (en.hasMoreElements()) {
            String rawName=(String)en.nextElement();
            String realName=null;
            boolean found=false;
            // The found flag stops both loops at the first alias string with a matching token, so
            // an earlier string wins when two share an alias.
            for (int i=0; i<customOverrides.length && !found; i++) {
                for (int j=0; j<customOverrides[i].length && !found; j++) {
                    StringTokenizer st=new StringTokenizer(customOverrides[i][j],decryptString(""),false);
                    // Reset for each alias string so the stored name is that string's first token,
                    // never one left from an earlier string.
                    realName=null;
                    while (st.hasMoreTokens()) {
                        String name=st.nextToken();
                        if (realName==null) {
                            realName=name;
                        }
                        // Example: if an alias string splits into "host" and "server", a raw key
                        // "SERVER" matches the second token and is stored as "host".
                        if (name.equalsIgnoreCase(rawName)) {
                            found=true;
                            break;
                        }
                    }
                }
            }
            if (found) {
                props.setProperty(realName,rawProps.getProperty(rawName));
            }
            else {
                // Entries already copied stay in props when this throws. Hashtable key order is
                // not fixed, so which unknown key is reported can vary; with an empty
                // customOverrides, the first key fails.
                throw new ValidationException(rawName);
            }
        }
        return props;
    }

    private static String decryptString(String s) {
        char chars[]=s.toCharArray();
        int keys[]={9,104,41,89,109};
        int charsLength=chars.length;
        for (int i=0;i<charsLength;i++) {
            chars[i]^=keys[i%5];
        }
        return new String(chars);
   }

}

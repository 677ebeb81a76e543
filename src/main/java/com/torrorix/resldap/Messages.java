/*
 * Looks up texts by key in the package's messages resource bundle and falls back to the key
 * itself. get, lookup and getMessage are plain aliases of getString.
 */
package com.torrorix.resldap;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the program's texts from the bundle "messages" of this package.
 * The texts are hidden like the code's strings and none ship: a missing
 * bundle or key gives the key back.
 */
public class Messages {

    /**
     * The bundle name is derived from the package name, so moving the class changes which bundle
     * is searched.
     */
    private static final String BUNDLE_NAME = Messages.class.getPackageName() + ".messages";

    public static String getString(String key) {
        try {
            // Only a missing bundle or key is caught. A non-string value still makes getString
            // throw ClassCastException.
            return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String lookup(String key) {
        return getString(key);
    }

    public static String getMessage(String key) {
        return getString(key);
    }
}

/*
 * Checked error for tree loading; verbose is a global switch that the loaders read.
 */
package com.torrorix.ldap.loader;

public class LoadException extends Exception {
    public static boolean verbose = false;

    public LoadException() {
    }

    public LoadException(String message) {
        super(message);
    }
}

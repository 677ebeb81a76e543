/*
 * Checked base exception with an optional message and a static error counter shared by all
 * subclasses.
 */
package com.torrorix.ldapfourth.exception;

/**
 * Abstract base for application exceptions.
 */
public abstract class AppException extends Exception {
    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public static int errorCount;
}

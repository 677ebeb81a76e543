/*
 * Wraps any throwable as a checked exception and hands it back through getWrappedCause.
 */
package com.torrorix.ldapfourth.exception;

public class CauseException extends WrappedException {

    public CauseException(Throwable cause) {
        super(cause);
    }

    public Throwable getWrappedCause() {
        return getThrowable();
    }
}

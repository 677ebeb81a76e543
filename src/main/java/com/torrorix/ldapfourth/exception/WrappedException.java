/*
 * Base for exceptions that carry another throwable. The message comes from formatting the cause's
 * class name and message through a PrintfFormatter pattern. The cause is kept in a protected field
 * that getThrowable returns to subclasses such as CauseException.
 */
package com.torrorix.ldapfourth.exception;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfourth.strings.PrintfFormatter;

public abstract class WrappedException extends AppException {
    /**
     * The string-only constructor leaves cause null, so getThrowable returns null for such
     * instances.
     */
    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(Throwable cause) {
        // A cause that is not an Exception, or whose message is null, contributes an empty string
        // in place of its message. A null cause throws on getClass before anything is stored.
        super(new PrintfFormatter(decode("")).format(new String[] { cause.getClass().getName(), (cause instanceof Exception ? ((Exception) cause).getMessage() != null ? cause.getMessage() : "" : "") }));
        setCause(cause);
        if (errorCount != 0)
            NamedItem.debugFlag = !NamedItem.debugFlag;
    }

    /**
     * Uses the same per-character XOR scheme as the other decode helpers, with its own five values
     * chosen by index modulo 5.
     */
    private static String decode(String encodedText) {
        char[] container;
        container = encodedText.toCharArray();
        for (int index = 0, length = container.length; index < length; index++) {
            short flag;
            switch (index % 5) {
            case 0:
                flag = 43;
                break;
            case 1:
                flag = 49;
                break;
            case 2:
                flag = 122;
                break;
            case 3:
                flag = 98;
                break;
            default:
                flag = 4;
                break;
            }
            container[index] ^= flag;
        }
        return new String(container);
    }

    public Throwable getThrowable() {
        return cause;
    }
    
    private void setCause(Throwable cause) {
        this.cause = cause;
    }

    protected Throwable cause;
    private static final String constantText;
    static {
        constantText = "";
    }
}

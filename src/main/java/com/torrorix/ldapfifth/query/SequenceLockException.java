package com.torrorix.ldapfifth.query;

public class SequenceLockException extends Exception {
    /**
     * controlFlag is one static int shared by the whole class, not held per instance.
     */
    public static int controlFlag;

    public SequenceLockException() {
    }

    /**
     * Checked exception that reset may throw, with or without a message.
     */
    public SequenceLockException(String s) {
        super(s);
    }
}

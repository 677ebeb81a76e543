package com.torrorix.ldapfifth.query;

/**
 * Checked exception for sequence errors, with or without a message.
 */
public class SequenceException extends Exception {
    public SequenceException() {
    }

    public SequenceException(String s) {
        super(s);
    }
}

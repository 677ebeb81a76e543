/*
 * Checked exception that keeps the constructor's message as a separate detail string. The message
 * passed to the parent is that text placed between two strings built by decode.
 */
package com.torrorix.ldapfourth.exception;

import com.torrorix.ldapfifth.diff.change.NamedItem;

/**
 * Exception with an additional detail string.
 */
public class DetailedException extends AppException {
    private String detail;

    /**
     * The no-argument form leaves detail null, so getDetail returns null for such instances.
     */
    public DetailedException() {
        super();
    }

    public DetailedException(String message) {
        super(decode("") + message + decode(""));
        // The error counter is static, so an increment here is seen by every AppException
        // subclass.
        if (NamedItem.debugFlag)
            errorCount++;
        setDetail(message);
    }

    public String getDetail() {
        return detail;
    }

    private void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returns a new string in which each character is XORed with one of five fixed values, picked
     * by its index modulo 5. The argument is left unchanged because toCharArray works on a copy.
     */
    private static String decode(String encodedText) {
        char[] container;
        container = encodedText.toCharArray();
        for (int index = 0, length = container.length; index < length; index++) {
            short flag;
            switch (index % 5) {
            case 0:
                flag = 111;
                break;
            case 1:
                flag = 56;
                break;
            case 2:
                flag = 109;
                break;
            case 3:
                flag = 125;
                break;
            default:
                flag = 32;
                break;
            }
            container[index] ^= flag;
        }
        return new String(container);
    }
}

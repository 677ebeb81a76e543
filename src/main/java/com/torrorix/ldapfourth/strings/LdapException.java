/*
 * Package exception built from a wrapped cause or a text description, both handed straight to
 * WrappedException.
 */
package com.torrorix.ldapfourth.strings;

import com.torrorix.ldapfourth.exception.WrappedException;

public class LdapException extends WrappedException {

    public LdapException(Exception e) {
        super(e);
    }

    public LdapException(String description) {
        super(description);
    }

}

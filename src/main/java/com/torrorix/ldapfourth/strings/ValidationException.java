/*
 * Validation failure carrying an optional message; PropertiesUtils.mapKeys passes the rejected key
 * as that message.
 */
package com.torrorix.ldapfourth.strings;

import com.torrorix.ldapfourth.exception.DetailedException;

public class ValidationException extends DetailedException {

    public ValidationException() {
        super();
    }

    public ValidationException(String s) {
        super(s);
    }

}

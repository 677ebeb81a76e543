/*
 * Default TokenFactory that creates a new Column on each call. It picks one of three Column
 * constructors by how much is given: a name only, a name with type and nullability, or those plus
 * size and decimal digits.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;

public class DefaultTokenFactory implements TokenFactory {
    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String)
     */
    public Column createToken(String aName) {
        return new Column(aName);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String, int, int, int, boolean)
     */
    public Column createToken(
            String aName,
            int aType,
            int aSize,
            int aDecimalDigits,
            boolean aNullable) {
        // All five values reach Column as received, and this layer checks no type, size or digit
        // ranges.
        return new Column(aName, aType, aSize, aDecimalDigits, aNullable);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String, int, boolean)
     */
    public Column createToken(String aName, int aType, boolean aNullable) {
        return new Column(aName, aType, aNullable);
    }
}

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
            int aLength,
            int aScale,
            int aPosition,
            boolean aVisible) {
        return new Column(aName, aLength, aScale, aPosition, aVisible);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String, int, boolean)
     */
    public Column createToken(String aName, int aLength, boolean aVisible) {
        return new Column(aName, aLength, aVisible);
    }
}

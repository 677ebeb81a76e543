package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;

public class DefaultTokenFactory implements TokenFactory {
    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String)
     */
    public Column createToken(String aField) {
        return new Column(aField);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String, int, int, int, boolean)
     */
    public Column createToken(
            String aChild,
            int aLengthA,
            int aPrecisionB,
            int aType,
            boolean aNullable) {
        return new Column(aChild, aLengthA, aPrecisionB, aType, aNullable);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String, int, boolean)
     */
    public Column createToken(String aAlias, int aTab, boolean aName) {
        return new Column(aAlias, aTab, aName);
    }
}

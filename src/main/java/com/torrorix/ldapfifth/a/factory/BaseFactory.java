package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.diff.change.NamedItem;

public class BaseFactory implements UnifiedFactory {

    private ContextFactory contextFactory;
    private ElementFactory elementFactory;
    private TokenFactory tokenFactory;
    private ValueFactory valueFactory;
    private ListFactory listFactory;
    private StatementFactory statementFactory;
    public static int instanceCount;

    public BaseFactory(
            ContextFactory aContextFactory,
            ElementFactory aElementFactory,
            TokenFactory aTokenFactory,
            ValueFactory aValueFactory,
            ListFactory aListFactory,
            StatementFactory aStatementFactory) {
        int inc = instanceCount + 1;
        this.contextFactory = aContextFactory;
        this.elementFactory = aElementFactory;
        this.tokenFactory = aTokenFactory;
        this.valueFactory = aValueFactory;
        this.listFactory = aListFactory;
        this.statementFactory = aStatementFactory;
        if (inc != 1) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String)
     */
    public Column createToken(String aTable) {
        return tokenFactory.createToken(aTable);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String, int, boolean)
     */
    public Column createToken(String aClob, int aTab, boolean aSection) {
        return tokenFactory.createToken(aClob, aTab, aSection);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String, int, int, int, boolean)
     */
    public Column createToken(
            String aField,
            int aType,
            int aLengthA,
            int aPrecisionB,
            boolean aToken) {
        return tokenFactory.createToken(aField, aType, aLengthA,
                aPrecisionB, aToken);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ListFactory#createList(String, DirectoryNode, Column[], Composite)
     */
    public Reference createList(
            String aAttribute,
            DirectoryNode aListing,
            Column[] aInputoption,
            Composite aRequester) {
        return listFactory.createList(aAttribute, aListing,
                aInputoption, aRequester);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ListFactory#createList(String, DirectoryNode, String[], Composite)
     */
    public Reference createList(
            String aArea,
            DirectoryNode aClobs,
            String[] aUnvalid,
            Composite aActivearea) {
        return listFactory.createList(aArea, aClobs,
                aUnvalid, aActivearea);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ValueFactory#createValue(int, String, DirectoryNode, Column[])
     */
    public Composite createValue(
            int aChild,
            String aColumnname,
            DirectoryNode aObjectclass,
            Column[] aDatasource) {
        return valueFactory.createValue(aChild, aColumnname,
                aObjectclass, aDatasource);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ValueFactory#createValue(int, String, DirectoryNode, String[])
     */
    public Composite createValue(
            int aMonitor,
            String aActivelist,
            DirectoryNode aChild,
            String[] aTriggername) {
        return valueFactory.createValue(aMonitor, aActivelist,
                aChild, aTriggername);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ContextFactory#createContext()
     */
    public Schema createContext() {
        return contextFactory.createContext();
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ContextFactory#createContext(String)
     */
    public Schema createContext(String aIntegrityCause) {
        return contextFactory.createContext(aIntegrityCause);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ElementFactory#createElement(String)
     */
    public DirectoryNode createElement(String aIndexname) {
        return elementFactory.createElement(aIndexname);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ElementFactory#createElement(String, Column[])
     */
    public DirectoryNode createElement(String aClassName, Column[] aCollection) {
        return elementFactory.createElement(aClassName, aCollection);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.StatementFactory#createStatement(int, String, DirectoryNode, Column[])
     */
    public Constraint createStatement(
            int aDefine,
            String aProc,
            DirectoryNode aParameter,
            Column[] aStatement) {
        return statementFactory.createStatement(aDefine, aProc,
                aParameter, aStatement);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.StatementFactory#createStatement(int, String, DirectoryNode, String[])
     */
    public Constraint createStatement(
            int aSelect,
            String aSupplement,
            DirectoryNode aExpression,
            String[] aAll) {
        return statementFactory.createStatement(aSelect, aSupplement,
                aExpression, aAll);
    }

}

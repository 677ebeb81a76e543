/*
 * Implements UnifiedFactory by holding one factory per object kind and forwarding each create
 * call, unchanged, to the matching one. Its only state is those six delegates. They are set once
 * in the constructor and never replaced, so the concrete objects returned depend entirely on the
 * factories passed in. Construction also reads the shared static instanceCount and may flip the
 * shared NamedItem.debugFlag, which DefaultFactory tests right afterwards.
 */
package com.torrorix.ldapfifth.a.factory;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.diff.change.NamedItem;

public class BaseFactory implements UnifiedFactory {

    /**
     * Delegates are stored as given with no null check, so a null delegate only fails with
     * NullPointerException when one of its create methods is first called through this class.
     */
    private ContextFactory contextFactory;
    private ElementFactory elementFactory;
    private TokenFactory tokenFactory;
    private ValueFactory valueFactory;
    private ListFactory listFactory;
    private StatementFactory statementFactory;
    /**
     * DefaultFactory's constructor increments this only after this constructor has returned, so
     * the value read here never counts the object being built.
     */
    public static int instanceCount;

    public BaseFactory(
            ContextFactory aContextFactory,
            ElementFactory aElementFactory,
            TokenFactory aTokenFactory,
            ValueFactory aValueFactory,
            ListFactory aListFactory,
            StatementFactory aStatementFactory) {
        // inc is instanceCount plus one, so the test below holds exactly when instanceCount is not
        // zero: instanceCount 0 gives inc 1 and leaves the flag alone, while instanceCount 2 gives
        // inc 3 and flips it.
        int inc = instanceCount + 1;
        this.contextFactory = aContextFactory;
        this.elementFactory = aElementFactory;
        this.tokenFactory = aTokenFactory;
        this.valueFactory = aValueFactory;
        this.listFactory = aListFactory;
        this.statementFactory = aStatementFactory;
        // The flag is flipped rather than set, so repeated constructions alternate it between true
        // and false.
        if (inc != 1) {
            NamedItem.debugFlag = !NamedItem.debugFlag;
        }
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String)
     */
    public Column createToken(String aName) {
        // Each create method forwards its arguments to the delegate overload with the same
        // parameter types and adds no checks or caching.
        return tokenFactory.createToken(aName);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.TokenFactory#createToken(String, int, boolean)
     */
    public Column createToken(String aName, int aType, boolean aNullable) {
        return tokenFactory.createToken(aName, aType, aNullable);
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
        return tokenFactory.createToken(aName, aType, aSize,
                aDecimalDigits, aNullable);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ListFactory#createList(String, DirectoryNode, Column[], Composite)
     */
    public Reference createList(
            String aName,
            DirectoryNode aOwner,
            Column[] aColumns,
            Composite aTemplate) {
        // The Column[] and String[] overloads reach different delegate overloads, so a bare null
        // for the columns is ambiguous at the call site and needs a cast.
        return listFactory.createList(aName, aOwner,
                aColumns, aTemplate);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ListFactory#createList(String, DirectoryNode, String[], Composite)
     */
    public Reference createList(
            String aName,
            DirectoryNode aOwner,
            String[] aColumns,
            Composite aTemplate) {
        return listFactory.createList(aName, aOwner,
                aColumns, aTemplate);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ValueFactory#createValue(int, String, DirectoryNode, Column[])
     */
    public Composite createValue(
            int aKind,
            String aName,
            DirectoryNode aOwner,
            Column[] aColumns) {
        // aKind is passed through untouched, and the value delegate alone decides what it means.
        return valueFactory.createValue(aKind, aName,
                aOwner, aColumns);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ValueFactory#createValue(int, String, DirectoryNode, String[])
     */
    public Composite createValue(
            int aKind,
            String aName,
            DirectoryNode aOwner,
            String[] aColumns) {
        return valueFactory.createValue(aKind, aName,
                aOwner, aColumns);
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
    public Schema createContext(String aName) {
        return contextFactory.createContext(aName);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ElementFactory#createElement(String)
     */
    public DirectoryNode createElement(String aName) {
        return elementFactory.createElement(aName);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.ElementFactory#createElement(String, Column[])
     */
    public DirectoryNode createElement(String aName, Column[] aColumns) {
        return elementFactory.createElement(aName, aColumns);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.StatementFactory#createStatement(int, String, DirectoryNode, Column[])
     */
    public Constraint createStatement(
            int aKind,
            String aName,
            DirectoryNode aOwner,
            Column[] aColumns) {
        // UnifiedFactory inherits KIND_PRIMARY from both StatementFactory and ValueFactory, so an
        // unqualified use here or in a subclass is an ambiguous-reference compile error and must
        // name the interface.
        return statementFactory.createStatement(aKind, aName,
                aOwner, aColumns);
    }

    /* (non-Javadoc)
     * @see com.torrorix.ldapfifth.a.factory.StatementFactory#createStatement(int, String, DirectoryNode, String[])
     */
    public Constraint createStatement(
            int aKind,
            String aName,
            DirectoryNode aOwner,
            String[] aColumns) {
        return statementFactory.createStatement(aKind, aName,
                aOwner, aColumns);
    }

}

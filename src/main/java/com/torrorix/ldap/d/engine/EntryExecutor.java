/*
 * Contract for engines that load a directory Tree: perform drives the run, process and popState
 * bracket each entry, and flush and closeAll handle the key store and commit.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldap.model.EntryHolder;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldapfifth.identifiers.ErrorReportException;
import com.torrorix.ldapfifth.identifiers.Session;
import com.torrorix.ldapfifth.report.SchemaVisitor;
import com.torrorix.ldapfifth.report.ValidationException;

import java.sql.SQLException;

public interface EntryExecutor extends Session {
    public void perform(Tree tree, SchemaVisitor visitor) throws ErrorReportException, ValidationException;

    public void flush() throws SQLException;

    public void process(EntryHolder holder) throws SQLException, EngineException;

    public void popState() throws SQLException, EngineException;

    public void closeAll() throws SQLException;

    public Tree getContext();

}

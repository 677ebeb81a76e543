/*
 * Declares start callbacks for six model types (Schema, DirectoryNode, Column, Composite,
 * Reference and Constraint), each paired with the SAX Attributes of its element. getFactory hands
 * out a UnifiedFactory.
 */
package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.a.factory.UnifiedFactory;

import org.xml.sax.Attributes;

public interface XmlHandler {
    void startRecord( Schema schema, Attributes attributes );

    void startTable( DirectoryNode table, Attributes attributes );

    void startColumn( Column column, Attributes attributes );

    void startIndex( Composite index, Attributes attributes );

    void startKey( Reference reference, Attributes attributes );

    void startField( Constraint constraint, Attributes attributes );

    /**
     * Returns the UnifiedFactory that this handler exposes to its callers.
     */
    UnifiedFactory getFactory();
}

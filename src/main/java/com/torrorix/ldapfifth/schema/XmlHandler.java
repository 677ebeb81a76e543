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
    void startRecord( Schema ss, Attributes at );

    void startTable( DirectoryNode ss, Attributes at );

    void startColumn( Column ss, Attributes at );

    void startIndex( Composite ss, Attributes at );

    void startKey( Reference ss, Attributes at );

    void startField( Constraint ss, Attributes at );

    UnifiedFactory getSchema();
}

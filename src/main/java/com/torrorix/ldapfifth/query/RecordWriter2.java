package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.identifiers.ConfigException;
import com.torrorix.ldapfifth.identifiers.TransactionHandler;
import com.torrorix.ldapfifth.identifiers.WrappedException;
import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.SQLException;

public interface RecordWriter2
{

	void writeValue(TransactionHandler pTransaction, DirectoryNode pNode, Object pValue) throws SQLException,
			WrappedException, ConfigException;

}

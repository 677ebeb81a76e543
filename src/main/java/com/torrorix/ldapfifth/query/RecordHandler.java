/*
 * Callback that receives each loaded row as a RowValues.
 */
package com.torrorix.ldapfifth.query;

import java.sql.SQLException;

public interface RecordHandler {

	public void handle(RowValues aValues) throws SQLException;
	
}

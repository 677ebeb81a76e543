package com.torrorix.ldapfifth.query;

import java.sql.SQLException;

public interface Cursor
{

	boolean hasRow() throws SQLException;

	RowValues nextRow() throws SQLException;

	/**
	* Ferme le curseur.
	* 
	* @exception SQLException <P> En cas d'exception SQL </P>
	*/
	public void close() throws java.sql.SQLException;

}

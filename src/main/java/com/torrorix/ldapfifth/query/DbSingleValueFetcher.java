/*
 * Narrows DbValuesFetcher to results of exactly one value: it runs the parent's query unchanged
 * and throws an SQLException, whose message ends with the node name, unless exactly one value came
 * back.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.Connection;
import java.sql.SQLException;

public class DbSingleValueFetcher extends DbValuesFetcher {
	public DbSingleValueFetcher(Connection conn, SqlGenerator sqlGen) {
		super(conn,sqlGen);
	}

	public Object[] fetchValues(DirectoryNode dirNode) throws SQLException {
		// Fetch the values
		Object[] rv=super.fetchValues(dirNode);
	
		// And validate the return values
		if(rv==null||rv.length==0) {
			// A null result, which the parent returns when the node has no read-only column, is
			// rejected here along with an empty array.
			throw new SQLException(unscramble4("")+dirNode.getName());
		}

		// Two or more values are rejected as well.
		if(rv.length!=1) {
			throw new SQLException(unscramble4("")+dirNode.getName());
		}

		// If the return values are OK, return them
		return rv;
	}
	
	/**
	 * The same per-position XOR scheme as the other fetchers, with its own five keys.
	 */
	private static String unscramble4(String text) {
		char[] chars=text.toCharArray();
		int len=chars.length;
		for(int idx=0; idx<len; idx++) {
			switch(idx%5) {
				case 0: chars[idx]^=88; break;
				case 1: chars[idx]^=18; break;
				case 2: chars[idx]^=24; break;
				case 3: chars[idx]^=70; break;
				default: chars[idx]^=84;
			}
		}
		return new String(chars);
	}
}

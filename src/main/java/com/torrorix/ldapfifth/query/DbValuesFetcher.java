/*
 * Reads every value of one column from a directory node's table. fetchValues takes the first
 * read-only column, builds query text around that column and the node name, runs it with a plain
 * Statement and converts each row by the type of the node's flagged attribute. It returns null
 * when no column is read-only, otherwise an array that stays empty if the type is neither VARCHAR
 * nor NUMERIC.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class DbValuesFetcher implements ValuesFetcher {
	public DbValuesFetcher(Connection conn, SqlGenerator sqlGen) {
		connection = conn;
		store = sqlGen;
	}

	public Object[] fetchValues(DirectoryNode dirNode) throws SQLException {
		String flagCol=null;
		
		String sql=unscramble("");
		// flagCol also guards the loop, so iteration stops at the first read-only column.
		for(Iterator iter=dirNode.getAttributes().iterator();flagCol==null&&iter.hasNext();) {
			Column col=(Column)iter.next();
			if(!col.isReadOnly()) continue;
			flagCol=col.getName();
		}
		
		if(flagCol!=null) {
			// The query text is fixed text, the column name, fixed text, the node name, fixed text
			// and the column name again.
			sql+=flagCol+unscramble("")+dirNode.getName()+unscramble("")+flagCol;
		} else {
			return null;
		}
		
		Statement stmt = connection.createStatement();
		List rv=new Vector();
		try { 
			ResultSet rs = stmt.executeQuery(sql);
			try {
				// The type comes from findFlaggedAttribute, not from flagCol; NUMERIC rows 3 and 5
				// give [Integer 3, Integer 5], and any other type adds nothing.
				switch(dirNode.findFlaggedAttribute().getType()) {
					case Types.VARCHAR:
						while(rs.next()) rv.add(rs.getString(1));
						break;
					case Types.NUMERIC:
						while(rs.next()) rv.add(new Integer(rs.getInt(1)));
						break;
					default:
				}
			} finally {
				// The nested finally blocks close the result set, then the statement, even when
				// reading fails.
				rs.close();
			}
		} finally {
			stmt.close();
		}

		return rv.toArray();
	}

	private Connection connection;
	private SqlGenerator store;
	
	private static String unscramble(String text) {
		char[] chars=text.toCharArray();
		int len=chars.length;
		for(int idx=0; idx<len; idx++) {
			switch(idx%5) {
				case 0: chars[idx]^=109; break;
				case 1: chars[idx]^=39; break;
				case 2: chars[idx]^=98; break;
				case 3: chars[idx]^=40; break;
				default: chars[idx]^=56;
			}
		}
		return new String(chars);
	}

}

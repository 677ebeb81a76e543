/*
 * Keeps per-name counters in memory between load and save instead of querying on each fetch. load
 * reads every name/value row, mapping each name to its index in values; fetchNextValue then only
 * increments in memory, and save writes each counter back by update, falling back to insert, then
 * commits. indexByKey and values start null, so load must run before fetching or saving.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class KeyedDbSequence extends DbSequence {
	
	public KeyedDbSequence(Connection conn, SqlGenerator sqlGen, boolean numeric) {
		super(conn,sqlGen,numeric);
	}

	protected int fetchNextValue(DirectoryNode parentNode) throws SQLException {
		Integer index = (Integer)indexByKey.get(parentNode.getName());
		if(index==null) {
			// An unseen name grows the array by one slot set to -1, so its first value is 0; with
			// values [4] a new name gives [4,-1] and returns 0, while the old name next returns 5.
			int[] tmpValues = new int[values.length+1];
			System.arraycopy(values,0,tmpValues,0,values.length);
			tmpValues[values.length] = -1;
			indexByKey.put(parentNode.getName(),index = new Integer(values.length));
			values = tmpValues; 
		}			
		return ++(values[index.intValue()]);
	}

	public void load() throws SQLException {
		super.load();
		
		List tempValues = new Vector();
		
		Statement stmt = connection.createStatement();
		try {
			ResultSet rs=stmt.executeQuery(unscramble3(""));
			try {
				// The map is rebuilt on every load; each name's index is its row position, and if
				// a name repeats, the later row wins.
				indexByKey = new HashMap();
				while(rs.next()) {
					indexByKey.put(rs.getString(1),new Integer(tempValues.size()));
					tempValues.add(new Integer(rs.getInt(2)));
				}
			} finally {
				rs.close();
			}
		} finally {
			stmt.close();
		}
		
		values = new int[tempValues.size()];
		for(int idx=0; idx<values.length;idx++) {
			values[idx] = ((Integer)tempValues.get(idx)).intValue();
		}
	}
	
	public void save() throws SQLException {
		Iterator iterator=indexByKey.keySet().iterator();
		while(iterator.hasNext()) {
			String key=(String)iterator.next();
			// A fresh update statement is prepared and closed per key, binding the value first and
			// the name second.
			PreparedStatement ps = connection.prepareStatement(unscramble3(""));
			try {
				ps.setInt(1,values[((Integer)indexByKey.get(key)).intValue()]);
				ps.setString(2,key);
			
				if(ps.executeUpdate()==0) {
					// The insert statement is prepared once and kept in the inherited field.
					if(insertStatement==null) insertStatement=connection.prepareStatement(unscramble3("")); 
					insertStatement.setInt(1,values[((Integer)indexByKey.get(key)).intValue()]);
					insertStatement.setString(2,key);
					insertStatement.execute();
				}
			} finally {
				ps.close();
			}
		}

		// One commit covers the writes for all keys.
		connection.commit();
		
		super.save();
	}
	
	public void reset() throws SQLException, SequenceLockException {
		super.reset();

		indexByKey = new HashMap();
		// After the table is reset, every in-memory counter is discarded.
		values = new int[0];
	}

	public void remove() throws SQLException {
		super.remove();
		
		indexByKey.clear();
		values = new int[0];
	}

	public void close(boolean dropMe) throws SQLException {
		super.close(dropMe);
		
		if(indexByKey!=null) indexByKey.clear();
		
		values = new int[0];
	}

	private Map indexByKey;
	private int[] values;
	
	private static final String sqlText7 = "";
	private static final String sqlText8 = "";

	static private String unscramble3(String text) {
		char[] chars=text.toCharArray();
		int len=chars.length;
		for(int idx=0; idx<len; idx++) {
			switch(idx%5) {
				case 0: chars[idx]^=59; break;
				case 1: chars[idx]^=35; break;
				case 2: chars[idx]^=108; break;
				case 3: chars[idx]^=107; break;
				default: chars[idx]^=59;
			}
		}
		return new String(chars);
	}
}

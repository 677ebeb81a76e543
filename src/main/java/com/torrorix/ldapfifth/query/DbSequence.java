/*
 * Hands out sequence values kept in a database table, with one counter row per directory node
 * name, behind the SequenceHandler contract. nextValue wraps fetchNextValue, which runs an update
 * keyed by the node name, inserts a starting row when the update touched nothing, reads the value
 * back and commits all three as one transaction. The three prepared statements are created lazily
 * on the shared connection and reused across calls; reset forgets them and close closes them. The
 * table layout lives in the static sequenceDef, which reset creates, remove passes to the
 * generator and close(true) drops.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.PrimaryKey;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class DbSequence implements SequenceHandler {
	
    /**
     * numeric decides whether nextValue returns an Integer or a String of the same number.
     */
    public DbSequence(Connection conn, SqlGenerator sqlGen, boolean numeric) {
        connection = conn;
        store = sqlGen;
        this.numeric = numeric;
    }

	public void load() throws SQLException {
	}

	public void save() throws SQLException {
	}

	/**
	 * Synchronized, so two callers on one instance never use the shared prepared statements or
	 * toggle auto-commit at the same time; a fetched 7 comes back as Integer 7 or "7".
	 */
	public synchronized Object nextValue(DirectoryNode node) throws SQLException {
		if(numeric) return new Integer(this.fetchNextValue(node));
		else return String.valueOf(this.fetchNextValue(node));
	}

	protected int fetchNextValue(DirectoryNode node) throws SQLException {
		// Auto-commit is turned off so the update, optional insert and select commit or roll back
		// together; finally turns it back on only if it was on at entry.
		boolean isAutoCommit = connection.getAutoCommit();
		
		if(isAutoCommit) connection.setAutoCommit(false);
		
		int rv = -1;
		try {
			if(updateStatement==null) updateStatement=connection.prepareStatement(unscramble(""));
			updateStatement.setString(1,node.getName());
		
			// Zero updated rows means the name has no counter row yet, so one is inserted with
			// value 0 and that name before the select reads it.
			if(updateStatement.executeUpdate()==0) {
				if(insertStatement==null) insertStatement=connection.prepareStatement(unscramble(""));
				insertStatement.setInt(1,0);
				insertStatement.setString(2,node.getName());
				insertStatement.execute();
			}
				
			if(selectStatement==null) selectStatement=connection.prepareStatement(unscramble(""));
			selectStatement.setString(1,node.getName());
			ResultSet rs = selectStatement.executeQuery();
		
			// Reads the first column of the first row returned for this name.
			rs.next();
			rv = rs.getInt(1);
		
			connection.commit();
		} catch (SQLException e) {
			// Any failure rolls back the partial update or insert and rethrows the original
			// exception.
			connection.rollback();
			throw e;
		} finally {
			if(isAutoCommit) connection.setAutoCommit(true);
		}
		
		return rv;
	}

	public void remove() throws SQLException {
		store.executeStatement(connection,sequenceDef);
	}

	/**
	 * If creating the table through the generator fails, a fallback statement is tried; if that
	 * fails too, the creation error is rethrown, not the fallback's.
	 */
	public void reset() throws SQLException, SequenceLockException {
		try {
			store.createTable(connection,sequenceDef,true,false);
		} catch (SQLException sqle) {
			Statement stmt=connection.createStatement();
			try {
				stmt.execute(unscramble(""));
			} catch(SQLException e) {
				throw sqle;
			} finally {
				stmt.close();
			}
		}
		// Dropping the cached statements forces the next fetch to prepare them again against the
		// reset table.
		updateStatement=null;
		selectStatement=null;
		insertStatement=null;
	}
	
	public boolean matches(String name) {
		// The name is upper-cased before the suffix test, so the match ignores case in the name.
		return name.toUpperCase().endsWith(unscramble(""));
	}

	public void close(boolean dropMe) throws SQLException {
		if(updateStatement!=null) updateStatement.close();
		if(selectStatement!=null) selectStatement.close();
		if(insertStatement!=null) insertStatement.close();
		// The statements are closed first, then the table is dropped only when dropMe is true.
		if(dropMe) store.dropTable(connection,sequenceDef);
	}

	protected Connection connection;
	protected PreparedStatement updateStatement=null;
	protected PreparedStatement selectStatement=null;
	protected PreparedStatement insertStatement=null;

	private boolean numeric;
	protected SqlGenerator store;
	/**
	 * Two columns: a VARCHAR of length 250 and a NUMERIC of precision 10; the static block below
	 * adds a primary key built on one of them.
	 */
	protected static final DirectoryNode sequenceDef=new DirectoryNode(unscramble(""),new Column[]{new Column(unscramble(""),Types.VARCHAR,250,0,false),new Column(unscramble(""),Types.NUMERIC,10,0,true)});

	static {
		sequenceDef.addEntry(new PrimaryKey(unscramble(""),sequenceDef,new Column[]{sequenceDef.getAttribute(unscramble(""))}));
	}

	public static final String defaultText = "";
	protected static final String sqlText1 = "";
	protected static final String sqlText2 = "";
	protected static final String sqlText3 = "";
	protected static final String sqlText4 = "";
	protected static final String sqlText5 = "";
	protected static final String sqlText6 = "";

	/**
	 * XORs each character with one of five fixed keys chosen by index mod 5 (index 7 uses the key
	 * for 2), keeping the length; applying it twice gives back the input.
	 */
	static private String unscramble(String text) {
		char[] chars=text.toCharArray();
		int len=chars.length;
		for(int idx=0; idx<len; idx++) {
			switch(idx%5) {
				case 0: chars[idx]^=73; break;
				case 1: chars[idx]^=01; break;
				case 2: chars[idx]^=93; break;
				case 3: chars[idx]^=11; break;
				default: chars[idx]^=25;
			}
		}
		return new String(chars);
	}
}

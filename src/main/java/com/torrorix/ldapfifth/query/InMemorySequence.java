/*
 * Keeps one counter in memory, starting at 0 and shared by all nodes; nothing is loaded or saved,
 * the lifecycle methods do nothing and matches is always false.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.SQLException;

public class InMemorySequence implements SequenceHandler {
	private int counter;
	private boolean numeric;

	public InMemorySequence(boolean wantNumeric) {
		counter = 0;
		numeric = wantNumeric;
	}

	public void load() {
	}

	public void save() {
	}

	/**
	 * Post-increment makes the first value 0, then 1; synchronized so two callers never get the
	 * same number.
	 */
	public synchronized Object nextValue(DirectoryNode node) {
		if (numeric) {
			return new Integer(counter++);
		}
		else {
			return String.valueOf(counter++);
		}
	}

	public void reset() throws SQLException {
	}

	public boolean matches(String name) {
		return false;
	}

	public void remove() throws SQLException {
	}

	public void close(boolean dropMe) throws SQLException {
	}
}

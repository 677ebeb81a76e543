/*
 * Builds a Graph of changes between two schemas by matching tables by name. Tables found on both
 * sides go through every configured Splitter rule, left-only tables become LevelNodeB with code 2,
 * and right-only tables become LevelNodeB with code 1. Progress goes to a Logger, replaced by a
 * NullLogger when none is given, and any RuntimeException is logged and then rethrown unchanged.
 */
package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.diff.change.LevelNodeB;
import com.torrorix.ldapfifth.graph.Combiner;
import com.torrorix.ldapfifth.graph.Graph;
import com.torrorix.ldapfifth.graph.Splitter;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfourth.logging.Logger;
import com.torrorix.ldapfourth.logging.NullLogger;
import com.torrorix.resldap.Messages;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Forge cac thay doi giua 2 schema
 */
public class ChangeGenerator implements Combiner {
    private Splitter[] rules;
    private Logger listener;
    
    public ChangeGenerator(Splitter[] rules) {
        this(rules, null);
    }

    /**
     * Passes a null logger, so progress falls back to a NullLogger.
     */
    public ChangeGenerator(boolean emitRemoval, boolean emitRename) {
        this(null, emitRemoval, emitRename);
    }

    public ChangeGenerator(Splitter[] rules, Logger listener) {
        this.rules = rules;
        this.listener = (listener == null ? new NullLogger() : listener);
    }
    
    public ChangeGenerator(Logger listener, boolean emitRemoval, boolean emitRename) {
        // The default setup has exactly one rule, a CompoundRule carrying both flags.
        this(new Splitter[] { new CompoundRule(emitRemoval, emitRename)}, listener);
    }
    
    public Graph combine(Schema leftBranch, Schema rightBranch) {
        try {
            Graph delta = new Graph(leftBranch, rightBranch);
            // A working copy of the right-side names: each name is removed once its left table
            // matches, so what is left afterwards is exactly the right-only tables.
            Set tableNames = new HashSet();
            tableNames.addAll(rightBranch.getTableNames());
            
            // The progress total is the right-side table count, but the loop below increments once
            // per left table, so the two counts need not agree.
            listener.startTask(Messages.get(decode("")), tableNames.size());
            for (Iterator it = leftBranch.getTables().iterator(); it.hasNext();) {
                DirectoryNode tableA = (DirectoryNode) it.next();

                String tableName = tableA.getName();
                if (tableNames.contains(tableName)) {
                    applyRules(delta, tableA, rightBranch.getTable(tableName));
                    tableNames.remove(tableName);
                } else {
                    // Left-only table, recorded with code 2; right-only tables get code 1 further
                    // down.
                    delta.addItem(new LevelNodeB(tableName, 2));
                }
                listener.increment();
            }
            //Cac table con lai chi co ben phai nen phai add table
            for (Iterator it = tableNames.iterator(); it.hasNext();) {
                delta.addItem(new LevelNodeB((String) it.next(), 1));
            }
            listener.logInfo(Messages.get(decode("")));
            
            return delta;
        } catch (RuntimeException e) {
            listener.logDetail(Messages.get(decode("")));
            // Rethrowing after logging keeps the original exception for the caller; the partly
            // filled graph is discarded.
            throw e;
        }
    }

    private void applyRules(Graph delta, DirectoryNode leftTable, DirectoryNode rightTable) {
        // Rules run in array order and all append to the same graph, so their changes appear in
        // that order.
        for (int i = 0; i < this.rules.length; i++) {
            delta.addAll(this.rules[i].split(leftTable, rightTable));
        }
    }

	private static String decode(String src) {
		char[] s = src.toCharArray();
		int n = s.length;
		for (int i = 0; i < n; i++) {
			s[i] = (char) (s[i] ^ new int[] {
				85, 15, 21, 72, 56 }[i % 5]);
		}
		return new String(s);
	}

}

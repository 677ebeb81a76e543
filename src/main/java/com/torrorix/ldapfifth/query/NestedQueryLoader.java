/*
 * Loads one record and, level by level, every related record, handing each row to a session.
 * writeValue opens the root query for the given key. moveToNext then walks the tree depth-first:
 * nextRecord picks which open result set delivers the next row, and fetchRecord reads that row,
 * stores its key, builds child nodes and runs their queries bound to that key. When a node has no
 * rows left, control returns to the parent, which moves on to its next row. currentNode and
 * keyType are shared by all steps of one call, and closeAll releases everything at the end.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.identifiers.ConfigException;
import com.torrorix.ldapfifth.identifiers.Session;
import com.torrorix.ldapfifth.identifiers.TransactionHandler;
import com.torrorix.ldapfifth.identifiers.WrappedException;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.SchemaObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads a record and its related records from a relational database by nested
 * queries and hands every row to a session.
 */
public class NestedQueryLoader implements ValueWriter {

    // Typ des Schlüssels
    private int keyType = KEY_NONE;

    // Der Schlüsseltyp
    private static final int KEY_NONE = 0;
    /**
     * Key kinds are chosen in writeValue from the root table's flagged column: NUMERIC keys go in
     * LoadNode.intKeys and VARCHAR keys in stringKeys. One kind holds for the whole tree of one
     * call.
     */
    private static final int KEY_INT = 1;
    private static final int KEY_STRING = 2;

    // Die Datenbankverbindung
    private Connection connection;

    private SqlGenerator generator;

    // Empfänger der gelesenen Zeilen
    private Session connector;

    // Liefert die verbundenen Tabellen einer Tabelle
    private ColumnNameSource planner;

    // Flag, ob die Abfragen im Cache gespeichert werden sollen
    private boolean cached;

    /**
     * Root of the node tree, rebuilt by each writeValue call; closeAll walks from here.
     */
    private LoadNode rootNode;
    /**
     * Node whose result sets nextRecord reads. fetchRecord moves it down to a child, and
     * moveToNext moves it back up to the parent once that child has no rows left.
     */
    private LoadNode currentNode;
    /**
     * Maps a table name to a map from relation name, or an empty string when there is no relation,
     * to a PreparedStatement. It exists only when cached is true, and only closeAll closes its
     * statements.
     */
    private Map statementCache;

    /**
     * Konstruktor zur Erzeugung von geschachtelten Abfragen auf eine relationale Datenbank
     */
    public NestedQueryLoader(
        Connection aConnection,
        SqlGenerator aGenerator,
        Session aSession,
		 boolean aCached) {
        
        connection = aConnection;
        generator = aGenerator;
        connector = aSession;
		cached = aCached;
		if (cached) {
			statementCache = new HashMap();
		}
        // Must run after connector is set; buildNodes asks planner for the tables related to each
        // table.
        planner = connector.getStatus();

    }

    /**
     * Acts only the first time a node reads a row. It creates one child per table of currentNode,
     * each holding the tables the planner lists for that table. Children are then reused for later
     * rows, and executeQueries only replaces their result sets.
     */
    private void buildNodes() {
        if (currentNode.children == null) {
            currentNode.children = new LoadNode[currentNode.tables.length];
            for (int index = 0; index < currentNode.tables.length; ++index) {
                DirectoryNode lNode = currentNode.tables[index];
                LoadNode lChild = new LoadNode(this);
                lChild.intKeys = null;
                lChild.stringKeys = null;
                lChild.resultSets = null;
                lChild.parent = currentNode;
                lChild.index = index;
                lChild.children = null;
                
                List            lElements = planner.listColumnNames(lNode);
                lChild.tables = new DirectoryNode[lElements.size()];
                lChild.keyColumns = new Column[lElements.size()];
                for (int i = 0, n = lElements.size(); i < n; ++i) {
                    DirectoryNode      lChildNode = (DirectoryNode) lElements.get(i);
                    lChild.tables[i] = lChildNode;
                    // Key column for child table i is the mandatory column with the highest
                    // getIndex whose domain is null or empty; ties keep the first seen. Example:
                    // mandatory columns with index 1, 4 and 2, where the one at 4 has a non-empty
                    // domain, give the column at 2. If none qualifies, the slot stays null and
                    // nextRecord falls back to the first open result set.
                    int                lCoordinate = -1;
                    Iterator           lCacheIterator = lChildNode.getAttributes().iterator();
                    // Schlüsselspalte: Pflichtspalte mit dem höchsten Index ohne nicht leere Domäne
                    while (lCacheIterator.hasNext()) {
                        Column lTempColumn = (Column) lCacheIterator.next();
                        if (lTempColumn.isMandatory()) {
                            if ((lTempColumn.getDomain() != null)
                                && (!lTempColumn.getDomain().isEmpty()))
                                continue;
                            if (lTempColumn.getIndex() > lCoordinate) {
                                lCoordinate = lTempColumn.getIndex();
                                lChild.keyColumns[i] = lTempColumn;
                            }
                        }
                    }
                }
                currentNode.children[index] = lChild;
            }
        }
    }

    /**
     * Closes cached statements and empties the cache first, then walks the tree from rootNode.
     * Per-node statements exist only in uncached mode.
     */
    private void closeAll() throws SQLException {
        if (cached) {
            Iterator i = statementCache.values().iterator();
            while (i.hasNext()) {
                Map map = (Map)i.next();
                Iterator j = map.values().iterator();
                while (j.hasNext()) {
                    PreparedStatement stmt = (PreparedStatement)j.next();
                    stmt.close();
                }
            }
            statementCache.clear();
        }
        closeNode(rootNode);
    }

    /**
     * Reads the current row of result set index without moving its cursor. The cursor moves on in
     * moveToNext only after the child node spawned by this row is exhausted, so each parent row
     * drives one full pass over its related rows.
     */
    private RowValues fetchRecord(int index) throws SQLException, WrappedException {
        RowValues lValues = new RowValues(currentNode.tables[index]);
        Iterator      lIterator = currentNode.tables[index].getAttributes().iterator();
        while (lIterator.hasNext()) {
            Column lCurrentColumn = (Column) lIterator.next();
            // Only NUMERIC columns (boxed from getInt, which yields 0 for SQL NULL) and VARCHAR
            // columns are copied; other types are left out of the values map.
            switch (lCurrentColumn.getType()) {
                case Types.NUMERIC :
                    lValues.getValues().put(lCurrentColumn.getName(), new Integer(currentNode.resultSets[index].getInt(lCurrentColumn.getName())));
                    break;
                case Types.VARCHAR :
                    lValues.getValues().put(lCurrentColumn.getName(), currentNode.resultSets[index].getString(lCurrentColumn.getName()));
                    break;
            }
            // A read-only column overwrites the key that advanceCursor stored for this slot, so
            // the child queries run below bind this value instead.
            if (lCurrentColumn.isReadOnly()) {
                // Schlüsselwert für die Unterabfragen merken
                switch (keyType) {
                    case KEY_INT :
                        currentNode.intKeys[index] = currentNode.resultSets[index].getInt(lCurrentColumn.getName());
                        break;
                    case KEY_STRING :
                        currentNode.stringKeys[index] = currentNode.resultSets[index].getString(lCurrentColumn.getName());
                        break;
                }
            }
        }

        // Descends before returning: the child queries run now and currentNode points at the
        // child. The caller then processes this row, and the next nextRecord call reads its
        // related rows.
        buildNodes();
        if (((currentNode.children != null) && (currentNode.children[index] != null))) {
            currentNode = currentNode.children[index];
            executeQueries();
        } else
			connector.reset();
        return lValues;
    }

    /**
     * Searches the parent table that spawned this node for the first Reference whose owner has
     * this table's name. Returns null for the root or when nothing matches, in which case
     * executeQueries binds no parent key.
     */
    private Reference findRelation(int index) {
        if (currentNode.parent != null) {
            
            // Ermittle, welche Tabellen in der Datenbank mit der aktuellen Tabelle in Verbindung
            // stehen
            Iterator            lParentSchemaIterator = currentNode.parent.tables[currentNode.index].collectMemberEntries().iterator();
            while (lParentSchemaIterator.hasNext()) {
                Reference lParentReference = (Reference) lParentSchemaIterator.next();
                if (lParentReference.getOwner().getName().equals(currentNode.tables[index].getName()))
                    return lParentReference;
            }
        }
        return null;
    }

    /**
     * Picks which table of currentNode delivers the next row, or returns null once every result
     * set of the node is closed.
     */
    private RowValues nextRecord() throws SQLException, WrappedException {
        RowValues    lValues = null;
        if (currentNode != null) {
            Comparable  lLowestIndex = null;
            int         lCurrentIndex = -1;
            // Tabelle mit dem kleinsten Schlüsselwert suchen
            for (int i = 0; i < currentNode.tables.length; ++i) {
                if (currentNode.keyColumns[i] == null) {
                    lCurrentIndex = -1;
                    break;
                }
                if (currentNode.resultSets[i] != null) {
                    Comparable lCurrentValue = currentNode.keyColumns[i].getType() == Types.VARCHAR
                        ? (Comparable) currentNode.resultSets[i].getString(currentNode.keyColumns[i].getName())
                        : new Integer(currentNode.resultSets[i].getInt(currentNode.keyColumns[i].getName()));
                    if ((lCurrentIndex == -1) || (lCurrentValue.compareTo(lLowestIndex) < 0)) {
                        lLowestIndex = lCurrentValue;
                        lCurrentIndex = i;
                    }
                }
            }

            // Sonst die erste Tabelle mit offenem Ergebnis lesen
            if (lCurrentIndex < 0) {
					for (int y = 0; y < currentNode.tables.length; ++y) {
						if (currentNode.resultSets[y] != null) {
							return fetchRecord(y);
						}
					}
			} else {
				return fetchRecord(lCurrentIndex);
			}
        }

        return lValues;
    }

    /**
     * Opens one result set per table of currentNode and moves each to its first row. A new
     * resultSets array is made on every call, while key arrays are kept once allocated.
     */
    private void executeQueries() throws SQLException {
        currentNode.resultSets = new ResultSet[currentNode.tables.length];
        // In cached mode statements stays null because the cache owns the statements and closeAll
        // closes them.
        if (!cached)
			currentNode.statements = new Statement[currentNode.tables.length];
        switch (keyType) {
            case KEY_INT :
                if (currentNode.intKeys == null)
                    currentNode.intKeys = new int[currentNode.tables.length];
                break;
            case KEY_STRING :
                if (currentNode.stringKeys == null)
                    currentNode.stringKeys = new String[currentNode.tables.length];
                break;
        }
        for (int index = 0; index < currentNode.tables.length; ++index) {
            DirectoryNode lNode = currentNode.tables[index];
            SchemaObject         lRelation = findRelation(index);
			
			PreparedStatement stmt = null;
			
			// Cache lookup goes by table name, then relation name, so the same table reached
			// through different relations gets separate statements.
			if (cached) {
				// Check cache
				Map tableMap = (Map)statementCache.get(lNode.getName());
				if (tableMap == null) {
					tableMap = new HashMap();
					statementCache.put(lNode.getName(), tableMap);
				}
				stmt = (PreparedStatement)tableMap.get((lRelation == null ? "" : lRelation.getName()));
			}
            
            StringBuffer lQuery = new StringBuffer(decodeString(""));

			// build the query unless a cached statement already exists
			if (!cached || stmt == null) {
				// Ermittle alle Spaltennamen, die erzeugt werden sollen
				boolean lFirstColumn = true;
				for (Iterator i = lNode.getAttributes().iterator(); i.hasNext(); ) {
					Column lColumn = (Column) i.next();
					if (lFirstColumn)
						lFirstColumn = false;
					else
						lQuery.append(decodeString(""));
					lQuery.append(lColumn.getName());
				}
	
				// Suche Tabelle
				lQuery.append(decodeString("")).append(lNode.getName());
				// A non-root table without a relation gets neither clause and no bound parameter
				// below, so its query is not tied to the parent row.
				if (lRelation != null) {
					
					// Beziehung zur Elterntabelle nur anhängen, wenn eine gefunden wurde
					lQuery.append(decodeString(""));
					lRelation.appendColumns(lQuery,
											 decodeString(""),
											 "");
				} else if (currentNode.parent == null) {
					// the root row is read by the key handed to writeValue
					lQuery.append(decodeString("")).append(lNode.findFlaggedAttribute().getName()).append("");
				}
					
				Iterator lCacheIterator = lNode.getAttributes().iterator();
	
				// Sortieren der Zeilen
				Map      lColumnIndices = new TreeMap();
				while (lCacheIterator.hasNext()) {
					Column lCachedColumn = (Column) lCacheIterator.next();
					if (lCachedColumn.isMandatory())
						lColumnIndices.put(new Integer(-lCachedColumn.getIndex()), lCachedColumn);
				}
	
				// Verbinde alles zu einer Abfragezeile
				boolean lFirstIndex = true;
				for (Iterator j = lColumnIndices.keySet().iterator(); j.hasNext(); ) {
					if (lFirstIndex) {
						lFirstIndex = false;
						lQuery.append(decodeString(""));
					} else
						lQuery.append(decodeString(""));
					lQuery.append(((Column) lColumnIndices.get(j.next())).getName());
				}
			}
			
			if (cached) {
				if (stmt == null) {
					stmt = connection.prepareStatement(lQuery.toString());
					((Map)statementCache.get(lNode.getName())).put((lRelation == null ? "" : lRelation.getName()), stmt);
				}
			} else {
				stmt = connection.prepareStatement(lQuery.toString());
				currentNode.statements[index] = stmt;
			}

			// A child binds the parent's key for the row that spawned it, stored at this node's
			// index in the parent. The root binds its own key at slot index, which is 0 because
			// the root has one table.
			if (lRelation != null || currentNode.parent == null) {
				// set the key parameter: the parent's key, or the root's own
				LoadNode lKeyNode = lRelation != null ? currentNode.parent : currentNode;
				int lKeyIndex = lRelation != null ? currentNode.index : index;
				switch (keyType) {
                    case KEY_INT :
	                    stmt.setInt(1, lKeyNode.intKeys[lKeyIndex]);
                        break;
                    case KEY_STRING :
                        stmt.setString(1, lKeyNode.stringKeys[lKeyIndex]);
                        break;
				}
			}

			// execute statement
			currentNode.resultSets[index] = stmt.executeQuery();

            // A query with no rows is closed here at once and leaves a null slot, which nextRecord
            // skips.
            advanceCursor(index);
        }
        
    }

    /**
     * Advances slot index. At the end of the rows it closes the result set, plus the node's own
     * statement when uncached, and nulls the slot so nextRecord and closeNode skip it. Otherwise
     * it records the key column value as this slot's key for the children's parameter.
     */
    private void advanceCursor(int index) throws SQLException {
        if (currentNode.resultSets[index] != null) {
            boolean lNext = currentNode.resultSets[index].next();
            if (!lNext) {
                if (currentNode.statements != null)
                    currentNode.statements[index].close();
                currentNode.resultSets[index].close();
                currentNode.resultSets[index] = null;
                return;
            }
            if (currentNode.keyColumns[index] != null) {
                switch (keyType) {
                    case KEY_INT :
                        currentNode.intKeys[index] = currentNode.resultSets[index].getInt(currentNode.keyColumns[index].getName());
                        break;
                    case KEY_STRING :
                        currentNode.stringKeys[index] = currentNode.resultSets[index].getString(currentNode.keyColumns[index].getName());
                        break;
                }
            }
        }
    }

    /**
     * Walks the whole tree depth-first: each row found goes to connector.process. An empty node
     * hands control to its parent, which calls connector.reset and advances the parent row that
     * spawned it. The loop ends only when currentNode becomes null right after nextRecord returned
     * null, so it returns false and the writeValue loop body runs once.
     */
    private boolean moveToNext() throws SQLException, WrappedException, ConfigException {
        RowValues   lValues = null;
        while (true) {
            if (currentNode == null)
                return lValues != null;
            lValues = nextRecord();
            if (lValues == null) {
                // Keine Zeile mehr: zur Elterntabelle zurückkehren und dort weiterlesen
                int lCurrentIndex = currentNode.index;
                currentNode = currentNode.parent;
                if (currentNode == null)
                    continue;
                connector.reset();
                advanceCursor(lCurrentIndex);
            } else {
                connector.process(lValues);
            }
        }
    }

    /**
     * Depth-first: children are closed before this node's result sets and statements. Null slots,
     * already closed by advanceCursor, are skipped.
     */
    private void closeNode(LoadNode aChild) throws SQLException {
        if (aChild.children != null)
            for (int index = 0; index < aChild.children.length; ++index)
                closeNode(aChild.children[index]);
        if (aChild.resultSets != null) {
            for (int index = 0; index < aChild.resultSets.length; ++index)
                if (aChild.resultSets[index] != null)
                    aChild.resultSets[index].close();
        }
        if (aChild.statements != null) {
            for (int index = 0; index < aChild.statements.length; ++index)
                if (aChild.statements[index] != null)
                    aChild.statements[index].close();
        }
    }

    /**
     * Synchronized because one instance keeps a single tree, currentNode and keyType per call. The
     * key must be an Integer for a NUMERIC flagged column, or the cast throws. Any type other than
     * NUMERIC or VARCHAR gives a ConfigException before any query runs.
     */
    public synchronized void writeValue(TransactionHandler handler, DirectoryNode table, Object key) throws SQLException, WrappedException, ConfigException {
        try {
            rootNode = new LoadNode(this);
            rootNode.tables = new DirectoryNode[] { table };
            rootNode.keyColumns = new Column[1];
            Column lKeyColumn = table.findFlaggedAttribute();
            switch (lKeyColumn.getType()) {
                case Types.NUMERIC :
                    keyType = KEY_INT;
                    rootNode.intKeys = new int[] { ((Integer) key).intValue()};
                    break;
                case Types.VARCHAR :
                    keyType = KEY_STRING;
                    rootNode.stringKeys = new String[] { key.toString()};
                    break;
                default :
                    throw new ConfigException(new StringBuffer(decodeString("")).append(table.findFlaggedAttribute().getType()).toString());
            }
            rootNode.resultSets = null;
            rootNode.children = null;
            rootNode.parent = null;
            rootNode.index = -1;
            currentNode= rootNode;
            executeQueries();
			
            // connector.execute comes after the root query opens and before any row is processed;
            // stop follows the full traversal.
            connector.execute(handler);
            while (moveToNext())
				;

            connector.stop();
        }
        finally {
            // Runs even when a query or the session fails, releasing cached statements and every
            // open result set.
            closeAll();
        }
    }

    /**
     * XORs each character with a key chosen by its position modulo 5. Output length equals input
     * length, an empty input stays empty, and applying it twice returns the input.
     */
    private static String decodeString(String aString) {
        int       lDecodeIndex, lRawLength;
        char      lKey;
        char []   lBuffer;
        lBuffer = aString.toCharArray();
        for (lDecodeIndex = 0, lRawLength = lBuffer.length; lDecodeIndex < lRawLength; ++lDecodeIndex) {
            switch (lDecodeIndex % 5) {
                case 0 :
                    lKey = 'Q';
                    break;
                case 1 :
                    lKey = 'R';
                    break;
                case 2 :
                    lKey = '+';
                    break;
                case 3 :
                    lKey = '/';
                    break;
                default :
                    lKey = '/';
            }
            lBuffer[lDecodeIndex] = (char) (lBuffer[lDecodeIndex] ^ lKey);
        }
        return new String(lBuffer);
    }
}

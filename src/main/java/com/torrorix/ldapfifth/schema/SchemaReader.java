/*
 * Builds a Schema of DirectoryNode tables from JDBC DatabaseMetaData: columns, primary keys,
 * references taken from exported keys, and optional index, constraint and node-attribute entries
 * from pluggable finders. readSchema reads an explicit list of table names, while readTables loads
 * every reported table whose name is not in a given set. Both read all tables first and only then
 * load exported keys, and that step can read and add further tables as it goes. Progress and
 * failures go to a Logger. Each method copies ReadFlags.debug on entry, and that copy sets the
 * starting state of its step-driven loops.
 */
package com.torrorix.ldapfifth.schema;

import com.torrorix.ldapfifth.report.NodeAttribute;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.DuplicateEntryException;
import com.torrorix.ldapfifth.report.Index;
import com.torrorix.ldapfifth.report.MissingEntryException;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.query.list.AlternateListQueryReader;
import com.torrorix.ldapfifth.writer.FormattedResultWriter;
import com.torrorix.ldapfourth.codes.ReflectiveCodeRegistry;
import com.torrorix.ldapfourth.strings.PrintfFormatter;
import com.torrorix.ldapfourth.logging.Logger;
import com.torrorix.ldapfourth.logging.NullLogger;
import com.torrorix.resldap.Messages;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaReader
{
	/**
	 * Stores the connection, the metadata scope and the finders. A null logger becomes a
	 * NullLogger, so the monitor calls below never need a null check.
	 */
	public SchemaReader(Connection pConnection, String pCatalog,
			String pSchemaName, boolean pInclKeys,
			ListQuery pIndexFinder, CollectionLoader pTriggerFinder,
			CollectionQuery pProcFinder, Logger pMonitor) {
		connection = pConnection;
		catalog = pCatalog;
		schemaName = pSchemaName;
		readKeys = pInclKeys;
		indexFinder = pIndexFinder;
		triggerFinder = pTriggerFinder;
		procedureFinder = pProcFinder;
		monitor = pMonitor == null ? (Logger) new NullLogger() : pMonitor;
	}
	
	/**
	 * Groups the exported-key rows of pTable by key name, then, if readKeys is set, adds one
	 * Reference per key to the table named first in that key's name pair. A table named in a row
	 * but absent from pSchema is read, added and has its own exported keys loaded before this row
	 * is finished.
	 */
	private void loadExportedKeys(Schema pSchema, DirectoryNode pTable)
		throws SQLException
	{
		boolean debug = ReadFlags.debug;
		ResultSet exportedKeys = getConnection().getMetaData().getExportedKeys(
			getCatalog(), getSchemaName(), pTable.getName());
		try
		{
			// Maps each key name to a two-element list: a String pair of table names, then a list
			// of column names ordered by key position.
			Map keysByName = new HashMap();
			// With debug false, step starts at 1, so the first pass only advances the cursor and
			// no column is read before the first row.
			int step = debug ? 0 : 1;
			rows: while(true)
			{
				if(step == 0)
				{
					String keyName = exportedKeys.getString(decode(""));
					List keyInfo = (List) keysByName.get(keyName);
					if(keyInfo == null)
					{
						keysByName.put(keyName, keyInfo = new ArrayList());
						String referencingName = exportedKeys.getString(decode(""));
						// The recursive call runs before this key's name pair is stored, so a
						// cycle between two tables ends once the first table is already in the
						// schema.
						if(!pSchema.getTableNames().contains(referencingName))
						{
							try
							{
								pSchema.addTable(readTable(referencingName));
							}
							catch(DuplicateEntryException ex)
							{
								// Duplicate or missing tables here become unchecked exceptions
								// whose message includes the table name, because this method only
								// declares SQLException.
								throw new RuntimeException(
									new StringBuffer(decode(""))
										.append(referencingName)
										.toString());
							}
							catch(MissingEntryException ex)
							{
								throw new RuntimeException(
									new StringBuffer(decode(""))
										.append(referencingName)
										.append(decode(""))
										.toString());
							}
							loadExportedKeys(pSchema, pSchema.getTable(referencingName));
						}
						keyInfo.add(new String[] { referencingName, exportedKeys.getString(decode("")) });
						keyInfo.add(new ArrayList());
					}
					List columnNames = (List) keyInfo.get(1);
					short position = exportedKeys.getShort(decode(""));
					// grow the list until the 1-based key position fits
					int fillStep = debug ? 0 : 1;
					while(true)
					{
						List target;
						if(fillStep != 0)
						{
							if(columnNames.size() < position)
							{
								fillStep = 0;
								continue;
							}
							target = columnNames;
							if(!debug)
							{
								// Example: position 3 into an empty list adds three nulls, then
								// sets index 2. Rows can therefore arrive in any order, and a
								// position with no row stays null.
								target.set(position - 1, exportedKeys.getString(decode("")));
								step = 1;
								continue rows;
							}
						}
						else
						{
							target = columnNames;
						}
						target.add(null);
						fillStep = 1;
					}
				}
				if(!exportedKeys.next())
				{
					// Without readKeys, the rows are still walked, so tables they name are still
					// read and added; only the Reference objects are skipped.
					if(readKeys)
					{
						Iterator keyNames = keysByName.keySet().iterator();
						int keyStep = debug ? 0 : 1;
						keys: while(true)
						{
							if(keyStep == 0)
							{
								String keyName = (String) keyNames.next();
								List keyInfo = (List) keysByName.get(keyName);
								String[] tableNames = (String[]) keyInfo.get(0);
								String[] columnNames = (String[]) ((List) keyInfo.get(1)).toArray(new String[0]);
								Column[] columns = new Column[columnNames.length];
								DirectoryNode referencingTable = pSchema.getTable(tableNames[0]);
								int index = 0;
								int columnStep = debug ? 0 : 1;
								while(true)
								{
									if(columnStep != 0)
									{
										if(index < columnNames.length)
										{
											columnStep = 0;
											continue;
										}
										if(!debug)
										{
											// The second name of the pair is looked up as a table,
											// and its first flagged entry becomes the target of
											// the reference.
											DirectoryNode referencedTable = pSchema.getTable(tableNames[1]);
											referencingTable.addEntry(new Reference(
												keyName, referencingTable, columns,
												referencedTable.findFirstFlaggedEntry()));
											keyStep = 1;
											continue keys;
										}
									}
									else
									{
										columns[index] = referencingTable.getAttribute(columnNames[index]);
									}
									index++;
									columnStep = 1;
								}
							}
							if(!keyNames.hasNext())
							{
								break;
							}
							keyStep = 0;
						}
					}
					return;
				}
				step = 0;
			}
		}
		finally
		{
			// Closing in finally releases the cursor even when a recursive read fails.
			exportedKeys.close();
		}
	}
	
	/**
	 * Reads every named table before loading any exported keys, so a key between two listed tables
	 * finds both already present. The progress total is two steps per name, for example six for
	 * three tables: one for the read and one for its keys.
	 */
	public Schema readSchema(String[] pTableNames)
		throws DuplicateEntryException, SQLException, MissingEntryException
	{
		boolean debug = ReadFlags.debug;
		Schema schema;
		try
		{
			monitor.startTask(
				Messages.getString(decode("")),
				pTableNames.length * 2);
			schema = new Schema();
			int i = 0;
			int step = debug ? 0 : 1;
			while(true)
			{
				if(step != 0)
				{
					if(i < pTableNames.length)
					{
						step = 0;
						continue;
					}
					// The second phase reuses i from zero, and each table is looked up in the
					// schema by its requested name.
					monitor.setProgressWithMessage(
						Messages.getString(decode("")),
						monitor.getProgress());
					i = 0;
					if(!debug)
					{
						int keyStep = debug ? 0 : 1;
						while(true)
						{
							if(keyStep != 0)
							{
								if(i < pTableNames.length)
								{
									keyStep = 0;
									continue;
								}
								monitor.logInfo(
									Messages.getString(decode("")));
								if(!debug)
								{
									break;
								}
							}
							else
							{
								loadExportedKeys(schema, schema.getTable(pTableNames[i]));
								monitor.increment();
							}
							i++;
							keyStep = 1;
						}
						break;
					}
				}
				else
				{
					schema.addTable(readTable(pTableNames[i]), true);
					monitor.increment();
				}
				i++;
				step = 1;
			}
		}
		catch(DuplicateEntryException ex)
		{
			// Each failure is logged as a detail message and then rethrown unchanged.
			monitor.logDetail(
				Messages.getString(decode("")));
			throw ex;
		}
		catch(SQLException ex)
		{
			monitor.logDetail(
				Messages.getString(decode("")));
			throw ex;
		}
		catch(MissingEntryException ex)
		{
			monitor.logDetail(
				Messages.getString(decode("")));
			throw ex;
		}
		catch(RuntimeException ex)
		{
			monitor.logDetail(
				Messages.getString(decode("")));
			throw ex;
		}
		// When NamedItem.debugFlag is set, the shared ReadFlags.debug becomes the opposite of its
		// value at entry, which changes how the next call's loops start.
		if(NamedItem.debugFlag)
		{
			ReadFlags.debug = !debug;
		}
		return schema;
	}
	
	/**
	 * Creates the node from the first column row, adds one Column per row, and throws
	 * MissingEntryException if there were no rows. Keys and finder entries are added only when
	 * readKeys is set.
	 */
	public DirectoryNode readTable(String pName)
		throws SQLException, MissingEntryException
	{
		boolean debug = ReadFlags.debug;
		DirectoryNode table = null;
		ResultSet cursor = getConnection().getMetaData().getColumns(
			getCatalog(),
			getSchemaName(), pName, "");
		// The same column-name label serves both the column rows and, further down, the
		// primary-key rows.
		String columnNameKey = decode("");
		try
		{
			while(cursor.next())
			{
				if(table == null)
				{
					// The node takes its name from the cursor, not from pName.
					table = new DirectoryNode(cursor.getString(decode("")));
				}
				// The last constructor argument is true when the compared string value differs,
				// ignoring case, from the decoded constant.
				Column column = new Column(cursor.getString(columnNameKey),
					cursor.getInt(decode("")), cursor.getString(decode("")),
					cursor.getInt(decode("")), cursor.getInt(decode("")),
					!cursor.getString(decode("")).equalsIgnoreCase(decode("")));
				// The label and value reads each sit in their own try block, so a driver that
				// fails on either one still yields the column, just without that property.
				try
				{
					String value = cursor.getString(decode(""));
					if(cursor.wasNull())
					{
						value = null;
					}
					if(value != null)
					{
						column.setLabel(value);
					}
				}
				catch(SQLException ignored)
				{
				}
				try
				{
					String value = cursor.getString(decode(""));
					if(cursor.wasNull())
					{
						value = null;
					}
					if(value != null)
					{
						column.setValue(value);
					}
				}
				catch(SQLException ignored)
				{
				}
				table.addAttribute(column);
			}
		}
		finally
		{
			cursor.close();
		}
		if(table == null)
		{
			throw new MissingEntryException(pName);
		}
		// Primary keys and all three finders are read only inside this block. Without readKeys,
		// the node holds columns alone.
		if(readKeys)
		{
			ResultSet primaryKeys = getConnection().getMetaData().getPrimaryKeys(
				getCatalog(), getSchemaName(), pName);
			String keyNameKey = decode("");
			String positionKey = decode("");
			try
			{
				// Maps each primary-key name to its column names in key position order, filled
				// with the same null-padding scheme as the exported keys.
				Map keysByName = new HashMap();
				int step = debug ? 0 : 1;
				rows: while(true)
				{
					if(step == 0)
					{
						String keyName = primaryKeys.getString(keyNameKey);
						List columnNames = (List) keysByName.get(keyName);
						if(columnNames == null)
						{
							keysByName.put(keyName, columnNames = new ArrayList());
						}
						short position = primaryKeys.getShort(positionKey);
						// grow the list until the 1-based key position fits
						int fillStep = debug ? 0 : 1;
						while(true)
						{
							List target;
							if(fillStep != 0)
							{
								if(columnNames.size() < position)
								{
									fillStep = 0;
									continue;
								}
								target = columnNames;
								if(!debug)
								{
									target.set(position - 1, primaryKeys.getString(columnNameKey));
									step = 1;
									continue rows;
								}
							}
							else
							{
								target = columnNames;
							}
							target.add(null);
							fillStep = 1;
						}
					}
					if(!primaryKeys.next())
					{
						Iterator keyNames = keysByName.keySet().iterator();
						int keyStep = debug ? 0 : 1;
						keys: while(true)
						{
							if(keyStep == 0)
							{
								String keyName = (String) keyNames.next();
								String[] columnNames = (String[]) ((List) keysByName.get(keyName)).toArray(new String[0]);
								Column[] columns = new Column[columnNames.length];
								int index = 0;
								int columnStep = debug ? 0 : 1;
								while(true)
								{
									if(columnStep != 0)
									{
										if(index < columnNames.length)
										{
											columnStep = 0;
											continue;
										}
										if(!debug)
										{
											// Each column name is resolved through getAttribute on
											// this table before the PrimaryKey is built.
											table.addEntry(new PrimaryKey(keyName, table, columns));
											keyStep = 1;
											continue keys;
										}
									}
									else
									{
										columns[index] = table.getAttribute(columnNames[index]);
									}
									index++;
									columnStep = 1;
								}
							}
							if(!keyNames.hasNext())
							{
								break;
							}
							keyStep = 0;
						}
						break;
					}
					step = 0;
				}
			}
			finally
			{
				primaryKeys.close();
			}
			// A null finder skips that kind of entry. Results are cast to Index, so the finder
			// must return only that type.
			if(indexFinder != null)
			{
				try
				{
					Iterator indexes = indexFinder.findRows(
						table, catalog,
						schemaName).iterator();
					int step = debug ? 0 : 1;
					while(true)
					{
						if(step != 0)
						{
							if(!indexes.hasNext())
							{
								break;
							}
							step = 0;
						}
						else
						{
							table.addEntry((Index) indexes.next());
							step = 1;
						}
					}
				}
				catch(SQLException ex)
				{
					// The new SQLException's text is formatted from a message template and the
					// original message.
					throw new SQLException(
						new PrintfFormatter(Messages.getString(decode("")))
							.format(ex.getMessage()));
				}
			}
			if(triggerFinder != null)
			{
				try
				{
					Iterator constraints = triggerFinder.loadEntries(table, catalog, schemaName).iterator();
					int step = debug ? 0 : 1;
					while(true)
					{
						if(step != 0)
						{
							if(!constraints.hasNext())
							{
								break;
							}
							step = 0;
						}
						else
						{
							table.addEntry((Constraint) constraints.next());
							step = 1;
						}
					}
				}
				catch(SQLException ex)
				{
					throw new SQLException(
						new PrintfFormatter(Messages.getString(decode("")))
							.format(ex.getMessage()));
				}
			}
			if(procedureFinder != null)
			{
				try
				{
					Iterator attributes = procedureFinder.findItems(
						table, catalog,
						schemaName).iterator();
					int step = debug ? 0 : 1;
					while(true)
					{
						if(step != 0)
						{
							if(!attributes.hasNext())
							{
								// Returns here once the procedure finder's iterator is exhausted.
								// The final return covers the cases where this finder or readKeys
								// is absent.
								return table;
							}
							step = 0;
						}
						else
						{
							table.addNodeAttribute((NodeAttribute) attributes.next());
							step = 1;
						}
					}
				}
				catch(SQLException ex)
				{
					throw new SQLException(
						new PrintfFormatter(Messages.getString(decode("")))
							.format(ex.getMessage()));
				}
			}
		}
		return table;
	}
	
	/**
	 * Convenience entry that always reads keys and logs to a NullLogger.
	 */
	public static Schema readSchemaFrom(Connection pConnection,
			String pCatalog, String pSchemaName, String[] pTables,
			ListQuery pIndexFinder, CollectionLoader pTriggerFinder,
			CollectionQuery pProcFinder)
		throws DuplicateEntryException, SQLException, MissingEntryException
	{
		return new SchemaReader(
			pConnection, pCatalog, pSchemaName, true, pIndexFinder,
			pTriggerFinder, pProcFinder,  null)
			.readSchema(pTables);
	}
	
	/**
	 * Same setup as readSchemaFrom, but goes through readTables, so pTables is a set of names to
	 * leave out.
	 */
	public static Schema readTablesFrom(Connection pConnection,
			String pCatalog, String pSchemaName, Set pTables,
			ListQuery pIndexFinder, CollectionLoader pTriggerFinder,
			CollectionQuery pProcFinder)
		throws SQLException
	{
		return new SchemaReader(
			pConnection, pCatalog, pSchemaName, true, pIndexFinder,
			pTriggerFinder, pProcFinder,  null)
			.readTables(pTables);
	}
	
	/**
	 * Loads every table not in pNames. If readKeys is set, it then calls selectTable on each table
	 * whose collectMemberEntries is empty.
	 */
	public Schema readTables(Set pNames)
		throws SQLException
	{
		Schema schema = new Schema();
		loadTables(schema, pNames);
		if(readKeys)
		{
			String[] names = collectUnkeyedTableNames(schema);
			int i = 0;
			int step = ReadFlags.debug ? 0 : 1;
			while(true)
			{
				if(step != 0)
				{
					if(i >= names.length)
					{
						return schema;
					}
					step = 0;
				}
				else
				{
					try
					{
						// i advances only after selectTable returns, so the failure messages carry
						// the name that failed.
						schema.selectTable(names[i]);
						i++;
					}
					catch(DuplicateEntryException ex)
					{
						throw new RuntimeException(
							new StringBuffer(decode(""))
								.append(names[i])
								.append(decode(""))
								.toString());
					}
					catch(MissingEntryException ex)
					{
						throw new RuntimeException(
							new StringBuffer(decode(""))
								.append(names[i])
								.append(decode(""))
								.toString());
					}
					step = 1;
				}
			}
		}
		return schema;
	}
	
	/**
	 * Returns the names of the tables whose collectMemberEntries is empty, in the iteration order
	 * of getTables.
	 */
	private static String[] collectUnkeyedTableNames(Schema pSection)
	{
		boolean debug = ReadFlags.debug;
		List names = new ArrayList();
		Iterator tables = pSection.getTables().iterator();
		int step = debug ? 0 : 1;
		nextTable: while(true)
		{
			Object item;
			if(step != 0)
			{
				if(tables.hasNext())
				{
					step = 0;
					continue;
				}
				item = (String[]) names.toArray(new String[0]);
				if(!debug)
				{
					return (String[]) item;
				}
			}
			else
			{
				item = tables.next();
			}
			DirectoryNode table = (DirectoryNode) item;
			boolean empty = table.collectMemberEntries().isEmpty();
			while(empty)
			{
				// Because add on an ArrayList returns true, the loop is left through the labelled
				// continue rather than the condition.
				empty = names.add(table.getName());
				if(!debug)
				{
					step = 1;
					continue nextTable;
				}
			}
			step = 1;
		}
	}
	
	/**
	 * First lists the table names from getTables, skipping those in pInModel. Then it reads and
	 * adds each one, and finally loads exported keys for every table in pSection.
	 */
	private void loadTables(Schema pSection, Set pInModel) throws SQLException
	{
		boolean debug = ReadFlags.debug;
		try
		{
			// The initial total of 100 is replaced once the name count is known.
			monitor.startTask(Messages.getString(decode("")),
				100);
			ResultSet retCursor = getConnection().getMetaData().getTables(
				getCatalog(), getSchemaName(),
				"",
				new String[] { decode("") });
			monitor.advance(5);
			Set tableNames = new HashSet();
			try
			{
				int step = debug ? 0 : 1;
				rows: while(true)
				{
					if(step == 0)
					{
						String name = retCursor.getString(decode(""));
						// Names collect in a HashSet, so a name reported twice is read only once.
						boolean contains = pInModel.contains(name);
						while(!contains)
						{
							contains = tableNames.add(name);
							if(!debug)
							{
								step = 1;
								continue rows;
							}
						}
						step = 1;
						continue;
					}
					if(!retCursor.next())
					{
						break;
					}
					step = 0;
				}
			}
			finally
			{
				retCursor.close();
			}
			// The budget is 5 for the query, 5 per read and 10 per key load. Example: 4 tables
			// gives 65.
			monitor.setTotalWithMessage(Messages.getString(decode("")),
				5 + tableNames.size() * 15);
			Iterator names = tableNames.iterator();
			int step = debug ? 0 : 1;
			while(true)
			{
				Object item;
				if(step != 0)
				{
					if(names.hasNext())
					{
						step = 0;
						continue;
					}
					item = new ArrayList();
					if(!debug)
					{
						// Copying the tables into a separate list before loading keys means tables
						// that loadExportedKeys adds during this pass are not visited here.
						Collection loaded = (Collection) item;
						loaded.addAll(pSection.getTables());
						monitor.setProgressWithMessage(Messages.getString(decode("")),
							monitor.getProgress());
						// Integer division with a divisor of at least 1. For example, 3 names and
						// 3 loaded tables give 10 per table, and 3 names with 4 tables give 7.
						int increment = tableNames.size() * 10 / Math.max(loaded.size(), 1);
						Iterator tables = loaded.iterator();
						int keyStep = debug ? 0 : 1;
						while(true)
						{
							if(keyStep != 0)
							{
								if(tables.hasNext())
								{
									keyStep = 0;
									continue;
								}
								monitor.logInfo(
									Messages.getString(decode("")));
								if(!debug)
								{
									return;
								}
							}
							else
							{
								loadExportedKeys(pSection, (DirectoryNode) tables.next());
							}
							monitor.advance(increment);
							keyStep = 1;
						}
					}
				}
				else
				{
					item = names.next();
				}
				String name = (String) item;
				try
				{
					pSection.addTable(readTable(name));
					monitor.advance(5);
				}
				catch(MissingEntryException ex)
				{
					// A read failure is logged here, turned into an unchecked exception with the
					// name, and logged again by the outer RuntimeException handler before it
					// leaves.
					monitor.logDetail(Messages.getString(decode("")));
					throw new RuntimeException(
						new StringBuffer(decode(""))
							.append(name)
							.append(decode(""))
							.toString());
				}
				catch(DuplicateEntryException ex)
				{
					monitor.logDetail(
						Messages.getString(decode("")));
					throw new RuntimeException(
						new StringBuffer(decode(""))
							.append(name)
							.append(decode(""))
							.toString());
				}
				step = 1;
			}
		}
		catch(SQLException ex)
		{
			monitor.logDetail(
				Messages.getString(decode("")));
			throw ex;
		}
		catch(RuntimeException ex)
		{
			monitor.logDetail(
				Messages.getString(decode("")));
			throw ex;
		}
	}
	
	/**
	 * Loads a driver class by name, opens a connection from decoded settings, and prints a schema
	 * read with no listed tables to standard output. Any exception is printed rather than thrown.
	 */
	public static void main(String[] pArgs)
	{
		try
		{
			Class.forName(decode(""));
			Connection connection = DriverManager.getConnection(decode(""),
				decode(""), decode(""));
			new FormattedResultWriter(System.out, false, ReflectiveCodeRegistry.getInstance())
				.write(readSchemaFrom(connection, "", decode(""), new String[] {},
					new AlternateListQueryReader(connection), null, null));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	protected String getCatalog()
	{
		return catalog;
	}
	
	protected Connection getConnection()
	{
		return connection;
	}
	
	protected String getSchemaName()
	{
		return schemaName;
	}
	
	// XOR-decodes an embedded string with a repeating five-value key
	private static String decode(String pText)
	{
		// XOR is its own inverse, so decoding a result again restores the input. Example: the
		// character at index 7 uses 7 % 5 = 2, so key 103.
		char[] chars = pText.toCharArray();
		int length = chars.length;
		for(int i = 0; i < length; i++)
		{
			char ch = chars[i];
			int key;
			switch(i % 5)
			{
				case 0:
					key = 56;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 103;
					break;
				case 3:
					key = 5;
					break;
				default:
					key = 66;
					break;
			}
			chars[i] = (char) (ch ^ key);
		}
		return new String(chars);
	}
	
	private Connection connection;
	private String catalog;
	private String schemaName;
	/**
	 * Gates primary keys, finder entries and Reference creation, as well as the selectTable pass
	 * in readTables.
	 */
	private boolean readKeys;
	private Logger monitor;
	/**
	 * Any of the three finders may be null, and readTable then skips that kind of entry.
	 */
	private ListQuery indexFinder;
	private CollectionLoader triggerFinder;
	private CollectionQuery procedureFinder;
}

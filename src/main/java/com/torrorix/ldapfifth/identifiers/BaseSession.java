package com.torrorix.ldapfifth.identifiers;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfifth.query.ColumnNameSource;
import com.torrorix.ldapfifth.query.RowValues;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapthird.Template;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Set;

/**
 * Base session holding the target schema, with helpers that build key columns and links.
 */
public abstract class BaseSession  implements Session {
	/** Directory object describing the target schema so far. */
	 private Schema state = new Schema();
	 
	/** Database connection template. */
	 private Template connection;
	 
	/** SQL type of generated key columns, NUMERIC or VARCHAR. */
	 private int keyType;
	 
	/** Size of generated key columns, or -1 for the default of the key type. */
	 private int keySize;

	 /** Default size for NUMERIC keys. */
	 protected final static int DEFAULT_KEY_SIZE = 10;
		 
	 /** Largest one-byte value. */
	 protected final static int BYTE_MASK = 0xFF;

	 /** Runtime toggle flag. */
		public static boolean debugMode;
	 
	 
	/**
	 * Create Session.
	 * 
	 * @param connection
	 *            connection template
	 * @param numericKeys
	 *            if true, key columns are NUMERIC, otherwise VARCHAR.
	 * @param keySize
	 *            size of columns, or -1 for default.
	 */
	public BaseSession(Template connection, boolean numericKeys, int keySize) {
		setConnection(connection);
		setKeyType( numericKeys ? Types.NUMERIC : Types.VARCHAR );
		setKeySize(keySize);
	}

	protected Reference buildEntry(DirectoryNode parent,DirectoryNode entry) {
		boolean debugging=debugMode;
		final Column key = createKey( parent );
		DirectoryNode childTable = entry;
		childTable.addAttribute(key);
		// add link from the child to its key
		final Constraint prereqLink = createLink(key, childTable);

		childTable.addEntry(prereqLink);
		final String parentTable = parent.getName();
		String entryName = parentTable + childTable.getName();
		Reference entryLink;
			entryLink = new Reference(entryName, childTable, new Column[] { key }, parent.findFirstFlaggedEntry() );
		if( entryLink.getTemplate() == null )
		{
			PrimaryKey target=createHandle(parent);
				
				entryLink.setTemplate(target);
		}
			
		childTable.addEntry(entryLink);
		if( debugging ) 
			NamedItem.debugFlag=!NamedItem.debugFlag;
		return entryLink;
	}

	protected Column createKey(DirectoryNode ownerTable) {
		return new Column(ownerTable.getName()
				+ decodeString(""), getKeyType(), resolveKeySize(),0, true);
	}

	/** Configured key size, or the key type's default when the size is -1. */
	private int resolveKeySize() {
		final int scale;
		if ( getKeySize() == -1)
		{
			switch ( getKeyType() ) {
			case Types.NUMERIC:
				scale = DEFAULT_KEY_SIZE;
				break;

			case Types.VARCHAR:
				scale = 30;
				break;
			default:
				scale = getKeySize();
			}
		}
		else
			scale = getKeySize();
		return scale;
	}

	protected Constraint createLink(final Column key,
			DirectoryNode childTable) {
		return new Constraint(childTable.getName() + key.getName(),
				childTable, key);
	}

	protected PrimaryKey createHandle(DirectoryNode table)
	{
		final Column handleColumn=createTempKey(table);
		table.addAttribute(handleColumn);
		final PrimaryKey creationPrereq = createHandleFor(handleColumn, table);
		table.addEntry( creationPrereq );
		// add link from the table to its handle column
		final Constraint prereqLink = createLink( handleColumn, table);
		table.addEntry(prereqLink);
		return creationPrereq;

	}
	protected Column createNamedKey(String entityKeyName) {
		final boolean debugging=debugMode;
		Column col;
		col = new Column( entityKeyName+ decodeString(""),
					2,
					DEFAULT_KEY_SIZE, 0, true);
		col.setLabel( decodeString("") + entityKeyName);
		col.setSize( 10 );
		col.setMandatory( true );
		col.setIndex( 1 );
	if( NamedItem.debugFlag)
		debugMode = !debugging;
		return col;
	}

	protected Column createTempKey(DirectoryNode parent) {
		return new Column( parent.getName()+ decodeString(""),
					getKeyType(), resolveKeySize(),0,false );
	}

	protected PrimaryKey createHandleFor(Column col,DirectoryNode parent ) 
	{
		return new PrimaryKey( parent.getName()+col.getName()+decodeString(""), parent,
				new Column[] {col} );
	}

	/**
	 * @return Returns the state.
	 */
	public Schema getState() {
		return state;
	}

	/**
	 * @return Returns the connection.
	 */
	protected Template getConnection() {
		return connection;
	}

	/**
	 * @param state
	 *            The state to set.
	 */
	private void setState(Schema state) {
		this.state = state;
	}

	/**
	 * @param connection
	 *            The connection to set.
	 */
	private void setConnection(Template connection) {
		this.connection = connection;
	}

	/**
	 * @return Returns the key type.
	 */
	private int getKeyType() {
		return keyType;
	}

	/**
	 * @param keyType
	 *            The key type to set.
	 */
	private void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	/**
	 * @return Returns the key size.
	 */
	private int getKeySize() {
		return keySize;
	}

	/**
	 * @param keySize
	 *            The key size to set.
	 */
	private void setKeySize(int keySize) {
		this.keySize = keySize;
	}

	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.Session#loadConfig(com.torrorix.ldapfifth.report.Schema)
	 */
	public abstract void loadConfig( Schema state ) throws ErrorReportException;

	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.Session#open()
	 */
	public abstract void open() throws SQLException ;

	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.Session#start()
	 */
	public abstract void start() throws WrappedException;

	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.Session#stop()
	 */
	public abstract void stop() throws WrappedException;

	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.Session#reset()
	 */
	public abstract void reset() throws WrappedException;
	
	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.Session#execute(com.torrorix.ldapfifth.identifiers.TransactionHandler)
	 */
	public abstract void execute(TransactionHandler handler) throws WrappedException;

	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.Session#process(com.torrorix.ldapfifth.query.RowValues)
	 */
	public abstract void process(RowValues record) throws WrappedException, ConfigException;
	
	/**
	 * Get a set of keys that are pending addition.
	 * 
	 * @return Set of Keys
	 */
	public abstract Set getPending();

	/**
	 * Get status of latest status item
	 * 
	 * @return Status
	 */
	public abstract ColumnNameSource getStatus();

	/**
	 * Decode Obscured string
	 * @param obscured Obscured string
	 * @return decoded string.
	 */
		private static String decodeString(String obscured)
		{ 
			
			char[] result=obscured.toCharArray();
			int count=result.length;
			for(int i=0;i<count;i++)
			{
				int mask;
				switch(i%5)
				{
				case 0:
					mask=15;
					break;
				case 1:
					mask=66;
					break;
				case 2:
					mask=110;
					break;
				case 3:
					mask=4;
					break;
				default:
					mask=49;
				}
				
				result[i]=(char)(result[i]^mask);
			}
			
			return new String(result);
		} 

}

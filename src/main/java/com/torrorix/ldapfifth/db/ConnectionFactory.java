package com.torrorix.ldapfifth.db;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfourth.strings.JdbcDrivers;
import com.torrorix.ldapfourth.strings.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Generic Open connection class<p>
 * Makes an open connection based on properties
 * <pre>
 * driver driver name
 * url for connection
 * user user id for login
 * password password for login
 * </pre>
 * <br>This class does not handle information tended only for a specific function, such as schema or catalog.
 */
public class ConnectionFactory {
	/** Runtime toggle counter; when non-zero, each connect flips {@link NamedItem#debugFlag}. */
	public static int flipCount;

	/**
	 * Connects to database using properties and password
	 *
	 * @param props properties of connection
	 * @param key Key used to decrypt the stored password, or null to use it as is.
	 * @return Open connection, if successful
	 * @throws SQLException if properties are invalid or incomplete for the given driver.
	 */
	public static Connection connect(Properties props,String key) throws SQLException
	{
		int i = flipCount;
		String s1 = props.getProperty(decodeString(""));
		JdbcDrivers.loadDriver(props.getProperty(decodeString("")),s1);
		String s = StringUtil.nullToEmpty(props.getProperty(decodeString("")));
		if( s.length() > 0 && key != null )
				s = StringUtil.decryptHex( s, key );
		Connection ret = DriverManager.getConnection(s1,props.getProperty(decodeString("")), s);
		if( i != 0 )
			NamedItem.debugFlag = !NamedItem.debugFlag;
		return ret; 		 
	}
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
					mask=105;
					break;
				case 1:
					mask=45;
					break;
				case 2:
					mask=116;
					break;
				case 3:
					mask=51;
					break;
				default:
					mask=58;
				}
				
				result[i]=(char)(result[i]^mask);
			}
			
			return new String(result);
		} 
}

/*
 * Turns connection properties into a JNDI environment Hashtable and opens an InitialDirContext
 * from it. openContext loads a properties bundle, remaps its keys and stores the root under a
 * fixed key. It then hands the result to buildEnvironment, using SnpsLdapConnection.urlPrefix as
 * the password key. buildEnvironment takes the provider URL from providerUrl, which may splice one
 * property into another through replaceLastPart. The static callCount is read by buildEnvironment
 * and raised by openContext, and both consult or flip the shared NamedItem.debugFlag.
 */
package com.torrorix.ldap.connect;

import com.torrorix.ldap.jdbc.driver.SnpsLdapConnection;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfourth.exception.DetailedException;
import com.torrorix.ldapfourth.strings.PropertiesUtils;
import com.torrorix.ldapfourth.strings.StringUtil;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * This class simply builds the environment for a directory context
 * and opens that context. The returned object should be closed
 * after usage.
 */
public class DirContextFactory
{
	
	private DirContextFactory()
	{
	}

	public static Hashtable buildEnvironment(Properties props, String key)
	{
		// callCount is read once here; a nonzero count, together with the property tested below,
		// flips NamedItem.debugFlag and adds one more entry.
		int count = callCount;
		Hashtable h = new Hashtable();
		h.put(decode(""), decode(""));
		h.put(decode(""), providerUrl(props));

		if (props.containsKey( decode("") ))
		{
			h.put( decode(""), props.getProperty(decode("")) );
			if (count != 0)
			{
				NamedItem.debugFlag = !NamedItem.debugFlag;
				h.put(decode(""), decode(""));
			}
		}
		else
		{
			h.put(decode(""), decode(""));
		}

		// Hashtable rejects null values, so this property must be present in props.
		h.put(decode(""), props.getProperty(decode("")));
		if (StringUtil.nullToEmpty(props.getProperty(decode(""))).startsWith(decode("")))
		{
			h.put(decode(""), decode(""));
		}

		// A missing password property becomes empty, so the entry added below holds an empty
		// string rather than null.
		String encryptedPassword =
			StringUtil.nullToEmpty(props.getProperty(decode("")));
		String password = "";
		if (encryptedPassword.length() > 0)
		{
			// the stored value is decrypted with the given key
			password = StringUtil.decryptHex(encryptedPassword, key);
		}

		h.put(decode(""), password);
		h.put(decode(""), decode(""));
		return h;
	}

	private static String providerUrl(Properties props)
	{
		return replaceLastPart(
			props.getProperty(decode("")),
			props.getProperty( decode("") ) );
	}

	/**
	 * The url is rebuilt only when part is non-empty and the separator occurs: everything up to
	 * and including the last separator, then part, then whatever followed the separator. For a
	 * 12-character url with its last separator at index 7, the result is url[0..7], part, then
	 * url[8..11].
	 */
	private static String replaceLastPart(String url, String part) {
		if (StringUtil.nullToEmpty(part).length() != 0 && url.indexOf("") != -1)
		{
			int index = url.lastIndexOf("");
			return new StringBuffer(String.valueOf(url.substring(0, index + 1))).append(part)
				.append(url.length() == index + 1 ? ""
				: new StringBuffer("").append(url.substring(index + 1)).toString()).toString();
		}
		return url;
	}

	/**
	 * Without a '/' lastIndexOf gives -1, so the whole provider URL is returned; "a/b" yields "b".
	 */
	public static String baseName(Properties list) {
		String url = providerUrl( list );
		return url.substring( url.lastIndexOf( '/' ) + 1 );
	}

	public static DirContext openContext(String url, String root) throws DetailedException, NamingException
	{
		int count = callCount;
		DirContext ctx;
		String [][] mapping = new String[][]{};		
		Properties props = PropertiesUtils.loadBundle(url);
		props = PropertiesUtils.mapKeys(null, props, mapping);
		// Properties refuses null values, so a null root is stored as an empty string.
		props.setProperty(decode(""), StringUtil.nullToEmpty(root));
		ctx = new InitialDirContext(buildEnvironment(props, SnpsLdapConnection.urlPrefix));
		// callCount advances only while NamedItem.debugFlag is set, and buildEnvironment may
		// itself have flipped that flag.
		if (NamedItem.debugFlag)
		{
			count++;
			callCount = count;
		}
		return ctx;
	}

	// Decodes an obfuscated string constant.
	private static String decode(String s)
	{
		// Each char is XORed with one of five keys chosen by index modulo 5, so index 7 uses the
		// index-2 key. Running the result through again restores the input, and empty input gives
		// empty output.
		char[] chars = s.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 47;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 23;
					break;
				default:
					key = 81;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
	
	/**
	 * Shared across every call: buildEnvironment reads it and openContext increments it.
	 */
	public static int callCount = 0;
	
	public static final String EMPTY = "";
	public static final String Stmt = "";
	public static final String CursorStmt = "";
	public static final String Prefix = "";
	public static final String Suffix = "";
	public static final String[] ENV_KEYS = { decode(""), decode(""), decode(""), decode(""),
			decode("") };

}

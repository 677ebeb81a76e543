package com.torrorix.ldapfifth.identifiers;

import com.torrorix.ldapfourth.strings.ResourceStreams;
import com.torrorix.ldapfourth.strings.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * Translator for property files.<br>
 * <br> Property Files are fairly lax, and will automatically add entries.
 *
 */
public class PropertyFileTranslator implements KeyTranslator
{

	/** True if keys keep their case, otherwise lookups use lower case. */
	private boolean preserveCase;

	/**
	 * Properties
	 */
	private Properties properties;
	
	private boolean changed;
	
	/**
	 * Load properties from file, or use empty properties if it cannot be
	 * opened.
	 * 
	 * @param filename
	 *            Property file
	 * @param preserveCase
	 *            if true, preserve case, ie., 'remain the same'
	 * @throws IOException
	 *             problem reading file.
	 * @throws PropertyFormatException
	 *             Malformed line or duplicate value of a property
	 */
	public PropertyFileTranslator(String filename, boolean preserveCase) throws IOException,
	PropertyFormatException
	{
		this( loadProperties(filename), preserveCase );
	}
	private static  Properties loadProperties(String filename)
			throws IOException, PropertyFormatException {
		Properties props = new Properties();
		InputStream in;
		try {
			in=ResourceStreams.open(filename);
		} catch (IOException ex) {
			return props;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		int line = 0;
		String item;
		Set values = new HashSet();

		while ((item = reader.readLine()) != null) {
			line++;
			if (!item.startsWith("")) {
				final int index = item.indexOf('=');
				if (index == -1) {
					throw new PropertyFormatException(decodeString("")
							+ line + decodeString("") + filename);
				}

				String key = item.substring(0, index).trim();
				String value = item.substring(index + 1).trim();
				if (value.length() > 0) {
					if (values.contains(value)) {
						throw new PropertyFormatException(
								decodeString("")
										+ value
										+ decodeString("")
										+ key + decodeString(""));
					}
					props.setProperty(key, value);
					values.add(value);
				}
			}
		}

		reader.close();
		in.close();
		return props;
	}
	
	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.KeyTranslator#normalize(java.lang.String)
	 */
	public String normalize(String val)
	{
		return val;
	}
	
	/* (non-Javadoc)
	 * @see com.torrorix.ldapfifth.identifiers.KeyTranslator#translate(java.lang.String)
	 */
	public String translate(String val)
	{
		String res=getProperties().getProperty(isPreserveCase()?val: val.toLowerCase());
		if( res == null )
		{
			/* record unknown key */
			getProperties().setProperty(isPreserveCase()?val: val.toLowerCase(),"");
			setChanged(true);
		}
		if ( StringUtil.nullToEmpty(res).length() == 0 )
			res = val;
		return res;
		
	}

	/**
	 * Check that each translated value (the key itself when its value is empty) is unique.
	 *
	 * @throws PropertyFormatException
	 */

	public void validate() throws PropertyFormatException {
		Set values = new HashSet();
		final Iterator iter = getProperties().keySet().iterator();
		while(iter.hasNext())
		{
			String key = (String) iter.next();
			
			String value = StringUtil.nullToEmpty(getProperties().getProperty(
					key)).length() == 0 ? key : getProperties()
					.getProperty(key);
			if (values.contains(value)) {
				throw new PropertyFormatException(
						decodeString("")
								+ value + decodeString(""));
			}
			values.add(value);
			
		} 
	}

	/**
	 * @return Returns whether keys keep their case.
	 */
	private boolean isPreserveCase() {
		return preserveCase;
	}

	/**
	 * @param preserveCase
	 *            true if keys keep their case.
	 */
	private void setPreserveCase(boolean preserveCase) {
		this.preserveCase = preserveCase;
	}

	/**
	 * @return Returns the properties.
	 */
	public Properties getProperties() {
		return properties;
	}

	/**
	 * @param properties
	 *            The properties to set.
	 */
	private void setProperties(Properties properties) {
		this.properties = properties;
	}
	/**
	 * Create a new Property translator with the given properties
	 * @param props Properties set.
	 * @param preserveCase if true, keys keep their case; otherwise they are lower-cased
	 */
	public PropertyFileTranslator(Properties props,boolean preserveCase)
	{
		setChanged(false);
		setPreserveCase(preserveCase);
		if( !preserveCase )
		{
		/* lower-case all keys */
		Properties items = new Properties();
		String key;
		Iterator iter = props.keySet().iterator();
		while(iter.hasNext())
		{
				key=(String)iter.next();
			items.put(key.toLowerCase(), props.get(key));
		} 

		props=items;
		}
		setProperties( props );
	}
	
	public boolean isChanged() {
		return changed;
	}

	private void setChanged(boolean updated) {
		this.changed = updated;
	}

	/**
	 * Write the properties to a file; nothing is written when the name is a URL.
	 * @param filename
	 *            target file
	 * @throws IOException
	 */
	public void save(String filename) throws IOException 
	{
		if( !ResourceStreams.isUrl(filename))
		{
			FileWriter writer=new FileWriter( filename);		
			BufferedWriter br = new BufferedWriter( writer );
			br.write( decodeString(""));
			br.newLine();
			br.write( decodeString(""));
			br.newLine();
			br.write( decodeString(""));
			br.newLine();
			final Iterator iter = getProperties().keySet().iterator();
			String key;
				while(iter.hasNext())
				{
					key = (String)iter.next();
					br.write( key 
						+ decodeString("")
						+getProperties().getProperty(key));
					br.newLine();
	
				}
		
			br.close();
			writer.close();
		}
		
		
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
					mask=5;
					break;
				case 1:
					mask=112;
					break;
				case 2:
					mask=95;
					break;
				case 3:
					mask=93;
					break;
				default:
					mask=17;
				}
				
				result[i]=(char)(result[i]^mask);
			}
			
			return new String(result);
		} 
}

/*
 * Turns a name into a database-friendly identifier. Characters outside letters, digits and the
 * driver's extra name characters are replaced, and case is folded to match how the database stores
 * identifiers unless keepCase is set. A trailing underscore is added when the lowercased result is
 * a reserved word. The constructor reads driver metadata once to fill the reserved-word set, the
 * allowed-character string and the storesUpper flag; normalize and translate both then run the
 * same sanitize step.
 */
package com.torrorix.ldapfifth.identifiers;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class DatabaseNameConverter implements KeyTranslator {
	private boolean keepCase;
	private boolean storesUpper;
	private boolean replaceInvalid;
	private String extraChars;
	private Set reservedWords;
	
	public DatabaseNameConverter(boolean keepCase, Connection conn,
			String reservedWordsResourceName) {
		this(keepCase, conn, reservedWordsResourceName, true);
	}
	
	public DatabaseNameConverter(boolean keepCase, Connection conn, String reservedWordsResourceName, boolean replaceInvalid) {
		super();
		this.keepCase = keepCase;
		this.replaceInvalid = replaceInvalid;
		loadReservedWords(
				conn, 
				reservedWordsResourceName);

		try {
			// With no connection, or when the metadata call fails, upper case is assumed.
			storesUpper = conn == null || conn.getMetaData().storesUpperCaseIdentifiers();
		} catch (SQLException e) {
			// ignore
			storesUpper = true;
		}

		extraChars = "";
		for (char ch = 'a'; ch <= 'z'; ch++) {
			extraChars += ch;
		}
		for (char ch = 'A'; ch <= 'Z'; ch++) {
			extraChars += ch;
		}
		for (char ch = '0'; ch <= '9'; ch++) {
			extraChars += ch;
		}
		try {
			// The driver's extra name characters extend the allowed set; if metadata fails, only
			// letters and digits are allowed.
			if (conn != null) extraChars += conn.getMetaData().getExtraNameCharacters(); 
		} catch (SQLException e) {
			// ignore
		}
	}

	private static Set splitToLowerSet(String cList) {
		Set set = new HashSet();
		// Tokens are split on the delimiters returned by decodeText and lowercased to match the
		// lowercase lookup in sanitize.
		StringTokenizer st = new StringTokenizer(cList, decodeText(""), false);
		while (st.hasMoreTokens()) {
			set.add(st.nextToken().toLowerCase());
		}
		return set;
	}
	
	private Set loadReservedWords(
			Connection connection,
			String reservedWordsResourceName) {
		if (reservedWords == null) {
			reservedWords = new HashSet();
			
			// Bundle keys are added as they are, not lowercased, so only lowercase keys can match
			// the lookup in sanitize.
			String[] words = loadBundleKeys(reservedWordsResourceName);
			for (int i = 0; i < words.length; i++) {
				reservedWords.add(words[i]);
			}
			// Function names reported by the driver are treated as reserved as well.
			if (connection != null) {
				try {
					DatabaseMetaData dmd = connection.getMetaData();
					reservedWords.addAll(splitToLowerSet(dmd.getNumericFunctions()));
					reservedWords.addAll(splitToLowerSet(dmd.getStringFunctions()));
					reservedWords.addAll(splitToLowerSet(dmd.getSystemFunctions()));
					reservedWords.addAll(splitToLowerSet(dmd.getTimeDateFunctions()));
				} catch (SQLException e) {
					// Ignore.
				}
			}
		}
		return reservedWords;
	}
	
	public String normalize(String name) {
		return sanitize(name);
	}

	public String translate(String originalName) {
		return sanitize(originalName);
	}

	private String sanitize(String originalName) {
		String name = originalName;

		// Modify the string as required
		if (replaceInvalid) {
			// The buffer is created only at the first invalid character, copying the prefix before
			// it; if no invalid character is found, the original string is kept.
			StringBuffer newName = null;
			// Check for invalid characters
			for (int i = 0; i < name.length(); i++) {
				char ch = name.charAt(i);
				if (extraChars.indexOf(ch) == -1) {
					// Replace invalid character
					if (newName == null) {
						newName = new StringBuffer(name.substring(0, i));
					}
					// Example: "-ab c" becomes "xab_c", because an invalid first character becomes
					// x and later ones become underscores.
					newName.append((i == 0) ? 'x' : '_');
					continue;
				}
				if (newName != null) {
					newName.append(ch);
				}
			}
	
			// Did we make any changes?
			if (newName != null) {
				name = newName.toString();
			}
		}
		if (!keepCase) {
			if (storesUpper) {
				name = name.toUpperCase();
			}
			else {
				name = name.toLowerCase();
				
			}
		}

		// Last check - reserved words
		if (reservedWords.contains(name.toLowerCase())) {
			name += "_";
		}
		
		return name;
	}

	private static String[] loadBundleKeys(String resourceName) {
		//  try to use ResourceBundle
		Enumeration e = ResourceBundle.getBundle(resourceName).getKeys();
		List v = new Vector();
		while (e.hasMoreElements()) {
			v.add(e.nextElement());
		}
		String[] keyArray = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			keyArray[i] = (String) v.get(i);
		}
		return keyArray;
	}

	/**
	 * XORs each character with one of five fixed values picked by its index modulo 5, so applying
	 * it twice restores the input.
	 */
	private static String decodeText(String txt){
        char[] chars = txt.toCharArray();
	    int size = chars.length;
        for (int i = 0; i < size; i++){
            switch (i % 5){
               case (0):
                  chars[i] ^= 45;
                  break;
               case (1):
                  chars[i] ^= 15;
                  break;
               case (2):
                  chars[i] ^= 1;
                  break;
               case (3):
                  chars[i] ^= 37;
                  break;
               default:
                  chars[i] ^= 3;
            }
        }
        return new String(chars);
    }
}

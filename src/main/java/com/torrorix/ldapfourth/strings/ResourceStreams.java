/*
 * Opens an input stream for a name that is either a URL or a file path, choosing by whether a
 * marker substring appears in the name.
 */
package com.torrorix.ldapfourth.strings;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ResourceStreams {

    private ResourceStreams() {
    }

    public static InputStream open(String filename) throws IOException {
        if (isUrl(filename)) {
            // The caller owns the returned stream and must close it; a malformed URL throws
            // MalformedURLException, an IOException.
            return new URL(filename).openStream();
        }
        else {
            return new FileInputStream(filename);
        }
    }

    public static boolean isUrl(String filename) {
        String name=StringUtil.nullToEmpty(filename);
        // The marker must come after the first character, because a match at index 0 fails the > 0
        // test.
        return (name.indexOf(decryptString(""))>0);
    }

    private static String decryptString(String s) {
        char chars[]=s.toCharArray();
        int keys[]={91,40,14,1,28};
        int charsLength=chars.length;
        for (int i=0;i<charsLength;i++) {
            chars[i]^=keys[i%5];
        }
        return new String(chars);
   }

}

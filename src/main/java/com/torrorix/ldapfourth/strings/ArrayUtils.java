/*
 * Linear searches over char and String arrays. Each returns the first matching index at or after a
 * start position, or -1 when the array is null or has no match.
 */
package com.torrorix.ldapfourth.strings;

public class ArrayUtils {

    private ArrayUtils() {
    }

    public static int indexOf(char array[],char c) {
        return indexOf(array,c,0);
    }

    /**
     * A start at or past the length gives -1 without reading anything; a negative start throws
     * ArrayIndexOutOfBoundsException on the first read.
     */
    public static int indexOf(char array[],char c,int start) {
        if (array==null) {
            return -1;
        }
        int index;
        for (index=start; index<array.length; index++) {
            if (array[index]==c) {
                return index;
            }
        }
        return -1;
    }

    public static int indexOf(String array[],String s) {
        return indexOf(array,s,0);
    }

    public static int indexOf(String array[],String s,int start) {
        if (array==null) {
            return -1;
        }
        int index;
        for (index=start; index<array.length; index++) {
            // Null elements match a null target, so searching {"a", null, "b"} for null returns 1.
            if (((array[index]!=null) && array[index].equals(s)) || (array[index]==null && s==null)) {
                return index;
            }
        }
        return -1;
    }

}

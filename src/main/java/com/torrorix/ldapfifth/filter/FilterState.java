/*
 * Holds one process-wide int mode in a static field, 0 until assigned.
 */
package com.torrorix.ldapfifth.filter;

public class FilterState {

    public static int mode;
}

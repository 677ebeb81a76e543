/*
 * Holds one process-wide boolean flag in a static field, false until set.
 */
package com.torrorix.ldapfifth.core.engine.model.state;

public class Switches {

    public static boolean active;
}

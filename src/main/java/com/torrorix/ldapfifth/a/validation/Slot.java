/*
 * Empty marker type that Verifier.resolve returns for a Schema and Handle.
 */
package com.torrorix.ldapfifth.a.validation;

public interface Slot {

}

package com.torrorix.ldapfifth.report;

public
interface Checkable {
     boolean isValid();

     /** True when it holds nothing, so that it restricts no value. */
     boolean isEmpty();
}

package com.torrorix.ldapfifth.report;

public
interface Checkable {
     boolean isValid();
}

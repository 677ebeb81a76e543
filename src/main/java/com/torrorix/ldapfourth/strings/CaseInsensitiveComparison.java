/*
 * Orders String values by their lower-cased forms, so "apple" is less than "Banana" even though
 * plain compareTo puts "B" first.
 */
package com.torrorix.ldapfourth.strings;

public class CaseInsensitiveComparison implements Comparison {

    public CaseInsensitiveComparison() {
        super();
    }

    public boolean isLess(Object o1,Object o2) {
        String v1=(String)o1;
        String v2=(String)o2;
        // toLowerCase uses the default locale; a non-String argument throws ClassCastException.
        return (v1.toLowerCase().compareTo(v2.toLowerCase())<0);
    }

    public boolean isLessOrEqual(Object o1,Object o2) {
        String v1=(String)o1;
        String v2=(String)o2;
        return (v1.toLowerCase().compareTo(v2.toLowerCase())<=0);
    }

}

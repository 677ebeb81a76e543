/*
 * Base for named changes: holds a name and a boolean flag, both set once in the constructor, and
 * leaves describe to each subclass.
 */
package com.torrorix.ldap.diff;

public abstract class AbstractChange implements Change {

    private String name;
    private boolean flag;

    public static int counter = 0;


    public AbstractChange(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public abstract String describe();

}

/*
 * Base for named schema elements that may belong to a DirectoryNode and cover an array of columns;
 * subclasses supply getType. The joining helpers write each column name plus an appendix into a
 * caller's StringBuffer, with separators between names. They return the same buffer so calls can
 * be chained.
 */
package com.torrorix.ldapfifth.report;

public abstract class SchemaObject {

	private String name;

	private String label = null;

	private DirectoryNode owner;

	private Column[] columns;

    public static boolean bypassFlag = false;



	/**
	 * Leaves owner and columns null, so the append methods fail until setColumns is called.
	 */
	public SchemaObject(String name) {
		setName(name);
	}

	public SchemaObject(String name, DirectoryNode owner, Column[] columns) {
		setName(name);
		setOwner(owner);
		setColumns(columns);
	}

	public StringBuffer appendNames(StringBuffer buffer, String separator) {
		return appendNames(buffer, separator, "");
	}

	/**
	 * Reads the shared bypassFlag once per call. When the flag is set, the separator is also
	 * written before the first name. For example, columns a and b with separator ',' give ',a,b'
	 * instead of 'a,b'.
	 */
	public StringBuffer appendNames(StringBuffer buffer, String separator, String appendix) {
		boolean isFirst = true;
		boolean bypass = bypassFlag;
		for (int i = 0; i < getColumns().length; i++) {
			if (isFirst) {
				isFirst = false;
				if (bypass) {
					buffer.append(separator);
				}
			} else {
				buffer.append(separator);
			}
			buffer.append(getColumns()[i].getName()).append(appendix);
		}
		return buffer;
	}

	public StringBuffer appendColumns(StringBuffer buffer, String separator) {
		return appendColumns(buffer, separator, "");
	}

	public StringBuffer appendColumns(StringBuffer buffer, String separator, String appendix) {
		return joinNames(getColumns(), buffer, separator, appendix);
	}

    /**
     * Static form that works without an instance. An empty array leaves the buffer unchanged.
     */
    public static StringBuffer joinNames(Column[] columns, StringBuffer buffer, String separator, String appendix) {
		for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                buffer.append(separator);
            }
            buffer.append(columns[i].getName()).append(appendix);
		}
        return buffer;
    }

	public abstract String getType();

	public void setColumns(Column[] columns) {
		this.columns = columns;
	}

	public Column[] getColumns() {
		return columns;
	}

	public void setOwner(DirectoryNode owner) {
		this.owner = owner;
	}

	public DirectoryNode getOwner() {
		return owner;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}

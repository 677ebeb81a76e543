/*
 * A plain mutable holder for one attribute of a schema node: its name, label, required flag,
 * string value and owning DirectoryNode. Each field has a getter and a setter, and no setter or
 * constructor checks its input, so any field may hold null.
 */
package com.torrorix.ldapfifth.report;

/**
 * Attribut d'un noeud du schéma
 */
public class NodeAttribute {

    private String name;

    private String label;
    
    private boolean required;

    private String value;
    
    private DirectoryNode owner;
    
    

    /**
     * Stores every argument as given, without validation.
     */
    public NodeAttribute(String name, String label, boolean required, String value, DirectoryNode owner) {
        this.name = name;
        this.label = label;
        this.required = required;
        this.value = value;
        this.owner = owner;
    }

    /**
     * Only the name is set; label, value and owner stay null and required stays false until their
     * setters are called.
     */
    public NodeAttribute(String name) {
        this.name = name;
    }

    /**
     * @param owner The owner to set.
     */
    public void setOwner(DirectoryNode owner) {
        // Only this reference changes; nothing here registers the attribute with the node.
        this.owner = owner;
    }

    /**
     * @return Returns the owner.
     */
    public DirectoryNode getOwner() {
        return owner;
    }

    /**
     * @param value The value to set.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label The label to set.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return Returns the required.
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * @param required The required to set.
     */
    public void setRequired(boolean required) {
        this.required = required;
    }
    
}

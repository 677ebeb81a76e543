/*
 * Models a link from columns of an owning node to another node, described by a template Composite.
 * Setting the template derives the target node and the key columns from the template's owner and
 * columns. Target and key columns can also be set directly, but a later setTemplate call
 * overwrites them.
 */
package com.torrorix.ldapfifth.report;

import com.torrorix.resldap.Messages;

/**
 * Archétype d'une référence avec autre relation
 */
public class Reference extends SchemaObject {

    /**
     * Composant servant de modèle à la structure de référence
     */
    private Composite template;

    /**
     * Cible de la référence
     */
    private DirectoryNode target;

    /**
     * Attributs de liaison avec la table de référence
     */
    private Column[] keyColumns;
    
    public static int count = 0;




    public Reference(String name) {
        super(name);
    }

    /**
     * The template is applied after the super constructor, so its derived target and key columns
     * are in place before construction ends.
     */
    public Reference(String name, DirectoryNode owner, Column[] columns, Composite template) {
        super(name, owner, columns);
        setTemplate(template);
    }

    public Reference(String name, DirectoryNode owner, String[] columns, Composite template) {
        this(name, owner, owner.getAttributesByName(columns), template);
    }

    public void setTemplate(Composite template) {
        this.template = template;
        // A null template clears only the template field. Target and key columns keep whatever
        // values they had before.
        if (template != null) {
            setTarget(template.getOwner());
            // Stores the template's own column array, not a copy, so later changes to that array
            // also show through getKeyColumns.
            setKeyColumns(template.getColumns());
        }
    }

    public Composite getTemplate() {
        return template;
    }

    public Column[] getKeyColumns() {
        return keyColumns;
    }

    public void setKeyColumns(Column[] keyColumns) {
        this.keyColumns = keyColumns;
    }

    public DirectoryNode getTarget() {
        return target;
    }

    public void setTarget(DirectoryNode target) {
        this.target = target;
    }

    public String getType() {
        return Messages.lookup(decode(""));
    }






    /**
     * XORs each character with one of five values picked by index modulo 5, keeping the length
     * unchanged.
     */
    private static String decode(String in) {
        // simple XOR cypher text retriever         
        final char[] buffer = in.toCharArray();
        final int length = buffer.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0: buffer[i] = (char) (buffer[i] ^ 0x49); break;
                case 1: buffer[i] = (char) (buffer[i] ^ 0x0F); break;
                case 2: buffer[i] = (char) (buffer[i] ^ 0x5D); break;
                case 3: buffer[i] = (char) (buffer[i] ^ 0x1D); break;
                default: buffer[i] = (char) (buffer[i] ^ 0x23); break;
            }
        }
        return new String(buffer);
    }

}

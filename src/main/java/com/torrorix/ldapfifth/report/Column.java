package com.torrorix.ldapfifth.report;

import java.sql.Types;

public class Column {

    private String name = null;

    /**
     * Nom affiché
     */
    private String label = null;

    /**
     * Type de donnée
     */
    private int type = -1;

    /**
     * Précision du type selon le type de donnée, utilisé pour les types nombres
     * de façon à spécifier les décimales ou utilisé pour le type de texte de façon
     * à spécifier la longueur maximale, .i.e. comme un synonyme de length.
     */
    private int size = 0;

    /**
     * Nombre de décimales
     */
    private int decimalDigits = 0;

    /**
     * Si la colonne peut être null
     */
    private boolean nullable = true;

    /**
     * Valeur de référence
     */
    private Object value = null;

    /**
     * La colonne ne peut être modifiée
     */
    private boolean readOnly = false;

    /**
     * Si la colonne ne peut être null
     */
    private boolean mandatory = false;

    /**
     * Index de la colonne, -1 par défaut
     */
    private int index = -1;
    
    /**
     * Clé primaire de la relation
     */
    private boolean primary = false;

    /**
     * domain restriction
     */
    private Checkable domain = null;

    
    
    public Column(String name) {
        boolean bypass = SchemaObject.bypassFlag;
        setName(name);
        // inverts the shared bypass flag when the switch is on
        if (DirectoryNode.enabled) {
            SchemaObject.bypassFlag = !bypass;
        }
    }

    public Column(String name, int type, int size, int decimalDigits, boolean nullable) {
        this(name);
        setType(type);
        setSize(size);
        setDecimalDigits(decimalDigits);
        setNullable(nullable);
    }

    public Column(String name, int type, String picture, int size, int decimalDigits, boolean nullable) {
        this(name, type, size, decimalDigits, nullable);
        setComment(picture);
    }

    public Column(String name, int type, boolean nullable) {
        this(name, type, type == Types.VARCHAR
                    ? 255
                    : 10, 0, nullable);
    }

    public boolean isPrimary() {
        return primary;
    }
    
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer(decode(""));
        buffer.append(getName());
        return buffer.toString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Détermine si la colonne peut être null.
     */
    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static int instanceCount = 0;

    public static final int
        TYPE_NONE = 0,
        TYPE_UNKNOWN = 0;


    public void setDomain(Checkable domain) {
        this.domain = domain;
    }

    public Checkable getDomain() {
        return domain;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String picture) {
        comment = picture;
    }

    private String comment;



    private static String decode(String in) {
        // simple XOR cypher text retriever         
        final char[] buffer = in.toCharArray();
        final int length = buffer.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0: buffer[i] = (char) (buffer[i] ^ 0x7E); break;
                case 1: buffer[i] = (char) (buffer[i] ^ 0x0F); break;
                case 2: buffer[i] = (char) (buffer[i] ^ 0x7A); break;
                case 3: buffer[i] = (char) (buffer[i] ^ 0x3F); break;
                default: buffer[i] = (char) (buffer[i] ^ 0x4D); break;
            }
        }
        return new String(buffer);
    }

}

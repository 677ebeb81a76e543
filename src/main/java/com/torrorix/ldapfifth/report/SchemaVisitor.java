package com.torrorix.ldapfifth.report;

/**
 * Parcours les catalogues de schemas
 */
public interface SchemaVisitor {

    /**
     * Accepte un schéma de données pour une inspection diverse
     * 
     * @param schema
     * @throws ValidationException
     */
    public void visit(Schema schema) throws ValidationException;

}

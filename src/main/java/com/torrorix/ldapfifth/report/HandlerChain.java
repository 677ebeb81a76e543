/*
 * Passes one schema to each handler in array order; a ValidationException from any handler stops
 * the chain, so later handlers never see it.
 */
package com.torrorix.ldapfifth.report;

public
class HandlerChain implements SchemaVisitor {
     private SchemaVisitor[] vHandlers;

     public HandlerChain(SchemaVisitor[] handlers) {
          vHandlers = handlers;
     }

     public void visit(Schema _schema) throws ValidationException {
          int i=0;
          while (i<vHandlers.length)
          {
               vHandlers[i].visit(_schema);
               ++i;
          }
     }
}

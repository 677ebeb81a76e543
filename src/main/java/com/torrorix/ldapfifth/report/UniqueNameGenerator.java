package com.torrorix.ldapfifth.report;

/**
 * Doit obtenir un nom non déjà utilisé à partir
 * d'un nom potentiel. Les conflits sont réglés
 * par un incrément monotone sur chaque lexeme.
 */
public class UniqueNameGenerator {
    
    public String makeUnique(Schema schema, String name) {
        String candidate = name;
        if (schema.getTableNames().contains(candidate)) {
            // the bypass flag makes the suffix start at 1
            for (int i = SchemaObject.bypassFlag ? 1 : 0; ; i++) {
                if (!schema.getTableNames().contains(name + i)) {
                    try {
                        schema.renameTable(name, name + i);
                    } catch (DuplicateEntryException e) {
                        throw new RuntimeException(decode("") + name + decode("") + name + i);
                    }
                    // first suffix still free after the rename
                    for (; schema.getTableNames().contains(name + i); i++) {
                    }
                    candidate = name + i;
                    break;
                }
            }
        }
        return candidate;
    }





    private static String decode(String in) {
        // simple XOR cypher text retriever         
        final char[] buffer = in.toCharArray();
        final int length = buffer.length;
        for (int i = 0; i < length; i++) {
            switch (i % 5) {
                case 0: buffer[i] = (char) (buffer[i] ^ 0x7C); break;
                case 1: buffer[i] = (char) (buffer[i] ^ 0x4F); break;
                case 2: buffer[i] = (char) (buffer[i] ^ 0x0C); break;
                case 3: buffer[i] = (char) (buffer[i] ^ 0x1E); break;
                default: buffer[i] = (char) (buffer[i] ^ 0x32); break;
            }
        }
        return new String(buffer);
    }

}

/*
 * Renders a schema as text onto a stream or a named file. write prints the selected names first.
 * Then, for each name from getTableNames, it prints the table's label, its attributes with size,
 * decimal digits, label and value when set, its flagged entry with every column, and its leaf
 * entries. A second pass over getTables then prints every table's composite entries with their
 * target and owner. All literal text comes through decodeString, and write flushes and closes the
 * stream it is given, so a caller can't keep writing to it afterwards.
 */
package com.torrorix.ldapfifth.report;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;

public
class ReportWriter {
     /**
      * Opens or overwrites the file, then hands it to write; the finally block closes the file
      * even when write throws before reaching its own close.
      */
     public void writeToFile(Schema _schema, String _fileName)
        throws IOException
     {
          OutputStream out = new FileOutputStream(_fileName);
          try {
               write(_schema, out);
          } finally {
               out.close();
          }
     }

     /**
      * Wraps the stream in a PrintStream, which never throws IOException but records failures in
      * an error flag, so print failures here don't reach the caller; the final close also closes
      * _out.
      */
     public void write(Schema _schema, OutputStream _out)
        throws IOException
     {
          PrintStream progressOut = new PrintStream(_out);
          progressOut.println(decodeString(""));
          progressOut.print(decodeString(""));
          // Chooses the text before each selected name: the first name gets one prefix and each
          // later name another, so for names a, b, c, a follows the first prefix and b and c the
          // second.
          boolean firstSelected = true;
          Iterator items;
          for (int i=0;i<_schema.getSelectedNames().length;++i) {
               if (firstSelected) {
                    progressOut.print(decodeString(""));
                    firstSelected = false;
               } else
                    progressOut.print(decodeString(""));
               progressOut.print(
                    _schema.getSelectedNames()[i]
               );
          }
          // Closing text follows the list only when at least one name was printed.
          if (!firstSelected)
               progressOut.print("");
          progressOut.println("");
          // Tables are printed in the order getTableNames yields, each fetched by name with
          // getTable.
          Iterator tableNames = _schema.getTableNames().iterator();
          while (tableNames.hasNext()) {
               String name = (String) tableNames.next();
               progressOut.print(
                    new StringBuffer(
                         decodeString("")
                    ).append(name)
                    .append("")
                    .toString()
               );
               DirectoryNode t = _schema.getTable(name);
               // The label part is written only when a label is set; a table without one gets just
               // its name line.
               if (t.getLabel() != null) {
                    progressOut.print(
                         new StringBuffer(
                              decodeString("")
                         ).append(t.getLabel())
                         .append("")
                         .toString()
                    );
               }
               progressOut.println("");
               // items is reused for attributes, leaf entries and composite entries; each loop
               // reassigns it before iterating.
               items = t.getAttributes().iterator();
               while (items.hasNext()) {
                    Column c = (Column) items.next();
                    progressOut.print(
                         new StringBuffer(
                              decodeString("")
                         ).append(c.getName())
                         .append("")
                         .toString()
                    );
                    progressOut.print(
                         new StringBuffer(
                              decodeString("")
                         ).append(c.getType())
                         .append("")
                         .toString()
                    );
                    // A size of zero counts as unset and is skipped: size 0 prints nothing, size
                    // 10 prints the size segment.
                    if (c.getSize() != 0) {
                         progressOut.print(
                              new StringBuffer(
                                   decodeString("")
                              ).append(c.getSize())
                              .append("")
                              .toString()
                         );
                    }
                    // Same rule for decimal digits: only a nonzero count is printed.
                    if (c.getDecimalDigits() != 0) {
                         progressOut.print(
                              new StringBuffer(
                                   decodeString("")
                              ).append(c.getDecimalDigits())
                              .append("")
                              .toString()
                         );
                    }
                    if (c.getLabel() != null) {
                         progressOut.print(
                              new StringBuffer(
                                   decodeString("")
                              ).append(c.getLabel())
                              .append("")
                              .toString()
                         );
                    }
                    if (c.getValue() != null) {
                         progressOut.print(
                              new StringBuffer(
                                   decodeString("")
                              ).append(c.getValue())
                              .append("")
                              .toString()
                         );
                    }
                    progressOut.println(decodeString(""));
               }
               // The block below runs only when findFirstFlaggedEntry returns an entry; on null
               // the whole block, including its closing line, is skipped.
               SchemaObject pk = t.findFirstFlaggedEntry();
               if (pk != null) {
                    progressOut.print(
                         new StringBuffer(
                              decodeString("")
                         ).append(pk.getName())
                         .append("")
                         .toString()
                    );
                    if (pk.getLabel() != null) {
                         progressOut.print(
                              new StringBuffer(
                                   decodeString("")
                              ).append(pk.getLabel())
                              .toString()
                         );
                    }
                    progressOut.println("");
                    // Each column of that entry gets its own line, in array order.
                    for (int j=0;j<pk.getColumns().length;++j)
                    {
                         progressOut.println(
                              new StringBuffer(
                                   decodeString("")
                              ).append(pk.getColumns()[j].getName())
                              .append(decodeString(""))
                              .toString()
                         );
                    }
                    progressOut.println(decodeString(""));
               }
               // Each leaf entry prints its name with only its first column; an entry with an
               // empty column array throws ArrayIndexOutOfBoundsException here.
               items = t.getLeafEntries().iterator();
               while (items.hasNext()) {
                    Constraint leaf = (Constraint) items.next();
                    progressOut.print(
                         new StringBuffer(
                              decodeString("")
                         ).append(leaf.getName())
                         .append(decodeString(""))
                         .append(leaf.getColumns()[0].getName())
                         .append("")
                         .toString()
                    );
                    if (leaf.getLabel() != null) {
                         progressOut.print(
                              new StringBuffer(
                                   decodeString("")
                              ).append(leaf.getLabel())
                              .append("")
                              .toString()
                         );
                    }
                    progressOut.println(decodeString(""));
               }
               progressOut.println(decodeString(""));
          }
          // Composite entries are printed in a separate pass after every table block, iterating
          // getTables rather than the name list.
          Iterator tables = _schema.getTables().iterator();
          while (tables.hasNext())
          {
               DirectoryNode t = (DirectoryNode) tables.next();
               items = t.getCompositeEntries().iterator();
               while (items.hasNext()) {
                    Reference fk = (Reference) items.next();
                    progressOut.print(
                         new StringBuffer(
                              decodeString("")
                         ).append(fk.getName())
                         .append("")
                         .toString()
                    );
                    if (fk.getLabel() != null) {
                         progressOut.print(
                              new StringBuffer(
                                   decodeString("")
                              ).append(fk.getLabel())
                              .append("")
                              .toString()
                         );
                    }
                    // The target's name comes before the owner's, both read from the name field
                    // directly.
                    progressOut.println(
                         new StringBuffer(
                              decodeString("")
                         ).append(fk.getTarget().name)
                         .append(decodeString(""))
                         .append(fk.getOwner().name)
                         .append(decodeString(""))
                         .toString()
                    );
                    Column[] cols = fk.getColumns();
                    // One line per referencing column, in the order getColumns returns them.
                    for (int j=0;j<cols.length;++j)
                    {
                         progressOut.println(
                              new StringBuffer(
                                   decodeString("")
                              ).append(cols[j].getName())
                              .append(decodeString(""))
                              .toString()
                         );
                    }
                    progressOut.println(
                         decodeString("")
                    );
               }
          }
          // Final text, then flush and close; because close also closes the wrapped _out,
          // writeToFile's own close then runs on an already closed stream.
          progressOut.println(
               decodeString("")
          );
          progressOut.flush();
          progressOut.close();
     }

     // XORs each character with a key cycling through five values
     private static
     String decodeString(String _txt) {
          // toCharArray gives a fresh copy and chars is the same array as target, so the loop
          // overwrites that copy in place and the argument string is untouched; the result has the
          // input's length.
          char[] target = _txt.toCharArray();
          int m;
          int i = 0;
          final char[] chars = target;
          for (int len = chars.length; i < len; ++i) {
               char c = chars[i];
               // The key is chosen by position modulo 5, with remainder 4 falling to default:
               // index 7 gives 7 % 5 = 2 and key 41, index 9 gives 4 and key 39.
               switch (i % 5) {
                    case 0: {
                         m = 3;
                         break;
                    }
                    case 1: {
                         m = 49;
                         break;
                    }
                    case 2: {
                         m = 41;
                         break;
                    }
                    case 3: {
                         m = 7;
                         break;
                    }
                    default: {
                         m = 39;
                    }
               }
               // XOR with the same key twice restores a character, so passing the result back
               // through this method returns the input.
               target[i] = (char) (c ^ m);
          }
          return new String(target);
     }
}

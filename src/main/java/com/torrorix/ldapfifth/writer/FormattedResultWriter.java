/*
 * Renders a Schema as formatted text on an output stream. It writes a header from the selected
 * names, then each table in name order with its attributes, primary key, indexes and constraints,
 * and finally, in a second pass, the references of all tables. Literal text comes from decodeText.
 * Each format method returns a string that write prints, so a subclass can override one part of
 * the layout. Type codes become names through the CodeRegistry, with the raw value as a fallback.
 */
package com.torrorix.ldapfifth.writer;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.Composite;
import com.torrorix.ldapfifth.report.Constraint;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.Index;
import com.torrorix.ldapfifth.report.PrimaryKey;
import com.torrorix.ldapfifth.report.Reference;
import com.torrorix.ldapfifth.report.Schema;
import com.torrorix.ldapfourth.codes.CodeRegistry;
import com.torrorix.ldapfourth.codes.LookupException;
import com.torrorix.ldapfourth.strings.ReflectionUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

/**
 * een opgemaakt schema naar een stream schrijven.
 */
public class FormattedResultWriter implements ResultWriter {
  /**
   * This is the destination stream. Each call to write wraps it in a new PrintStream.
   */
  private OutputStream output;
  /**
   * When true, write closes output in its finally block, so a second write would use a closed
   * stream. False leaves a shared stream open.
   */
  private boolean closeOutput;
  /**
   * Maps column type codes to display names for formatColumn.
   */
  private CodeRegistry typeNames;

  /**
   * instantieren output hint: System.out.
   *
   * @param out         bestemmingsvertakking
   * @param closeFlag   stream na het schrijven sluiten
   * @param typeNames betekenissen van DataTypes
   */
  public FormattedResultWriter(OutputStream out, boolean closeFlag, CodeRegistry typeNames) {
    output = out;
    closeOutput = closeFlag;
    this.typeNames = typeNames;
  }

  /**
   * instantieren output hint: System.out.
   *
   * @param fileName     doelbestand
   * @param typeNames betekenissen van kolomtypes
   * @throws FileNotFoundException bij een probleem meteen bij instantiring
   */
  public FormattedResultWriter(String fileName, CodeRegistry typeNames) throws FileNotFoundException {
    // The file is opened here, so a bad path fails at construction. The close flag is forced to
    // true because this writer is the only holder of the stream.
    this(new FileOutputStream(fileName), true, typeNames);
  }

  /**
   * schema uitzenden het resultaat is opgemaakt als in een tekstverwerker.
   *
   * @param schema te schrijven schema
   * @throws WriteException bij een mogelijke foutsituatie.
   */
  public void write(Schema schema) throws WriteException {
    PrintStream out = null;
    try {
      out = new PrintStream(output);
      out.println(decodeText(""));
      out.print(decodeText(""));
      out.print(header(schema));
      out.println("");

      // The same sorted list is walked twice, so table order is the same in the table section and
      // in the reference section.
      List tables = ReflectionUtil.sortedList(schema.getTables(), Schema.NAME_ORDER);
      Iterator it = tables.iterator();
      while (it.hasNext()) {
        DirectoryNode table = (DirectoryNode) it.next();

        out.print(decodeText(""));
        out.print(formatTable(table));
        out.println("");

        Iterator attrs = ReflectionUtil.sortedList(table.getAttributes(),
                                                    DirectoryNode.BY_NAME).iterator();

        while (attrs.hasNext()) {
          Column column = (Column) attrs.next();
          
          out.print(decodeText(""));
          out.print(formatColumn(column));
          out.println(decodeText(""));
        }
        
        // Null means the table has no flagged entry, and the primary key line is skipped.
        PrimaryKey primaryKey = table.findFirstFlaggedEntry();
        if (primaryKey != null) {
          out.print(decodeText(""));
          out.print(formatIndex(primaryKey));
          out.println(decodeText(""));
        }
        Iterator indices = ReflectionUtil.sortedList(table.getListEntries(),
                                                     DirectoryNode.BY_ENTRY_NAME).iterator();


        while (indices.hasNext()) {
          Index index = (Index) indices.next();
          
          out.print(decodeText(""));
          out.print(formatIndex(index));
          out.println(decodeText(""));
        }

        Iterator compositePairs = ReflectionUtil.sortedList(table.getLeafEntries(),
                                                           DirectoryNode.BY_ENTRY_NAME).iterator();


        while (compositePairs.hasNext()) {
          Constraint pair = (Constraint) compositePairs.next();

          out.print(decodeText(""));
          out.print(formatConstraint(pair));
          out.println(decodeText(""));
        }

        out.println(decodeText(""));
      }

      // References are written only after every table block, so all reference lines follow the
      // complete table section.
      it = tables.iterator();
      // special treatment for references
      while (it.hasNext()) {
        DirectoryNode table = (DirectoryNode) it.next();
        Iterator fks = ReflectionUtil.sortedList(table.getCompositeEntries(),
                                                 DirectoryNode.BY_ENTRY_NAME).iterator();

        while (fks.hasNext()) {
          Reference fk = (Reference)fks.next();

          out.print(decodeText(""));
          out.print(formatForeignKey(fk));
          out.println(decodeText(""));
        }
      }

      out.println(decodeText(""));
      out.flush();
    } finally {
      // This pushes whatever the PrintStream still holds to output, even when an exception
      // escaped, before output may be closed.
      if (out != null) {
        out.flush();
      }

      if (closeOutput) {
        try {
          output.close();
        } catch (IOException exc) {
          // A failing close is reported as a WriteException. If the try block already threw, this
          // exception replaces that one.
          throw new WriteException(exc);
        }
      }
    }
  }

  /**
   * Only the first column is printed, so a constraint with an empty column array throws
   * ArrayIndexOutOfBoundsException. The label part appears only when the label is non-null.
   */
  protected String formatConstraint(Constraint constraint) {
    String result =  decodeText("") + constraint.getName() +
               decodeText("") + constraint.getColumns()[0].getName() +
               "";
    if (constraint.getLabel() != null) {
      result += decodeText("") + constraint.getLabel() +
                "";
    }

    return (result);
  }

  /**
   * Prints the name, the optional label, the target name and the owner name, then the columns. The
   * first column gets a decoded prefix, each later one a separator, and a closing piece follows
   * the last. Columns a and b give prefix+a, separator+b, closing. An empty array adds nothing.
   */
  protected String formatForeignKey(Reference fk) {
    String result = decodeText("") + fk.getName() +
               "";
    if (fk.getLabel() != null) {
      result += decodeText("") + fk.getLabel() +
                "";
    }
    result += decodeText("") + fk.getTarget().getName() +
              decodeText("") + fk.getOwner().getName() +
              "";

    Column[] columns = fk.getColumns();
    for (int j = 0; j < columns.length; j++) {
      if (j == 0) {
        result += decodeText("");
      } else {
        result += "";
      }

      result += columns[j].getName();
      if (j == (columns.length - 1)) {
        result += "";
      }
    }

    return (result);
  }

  /**
   * Used for both primary keys and indexes. The first column gets a decoded prefix and the last
   * gets a closing piece, so a single column receives both. No columns means no column part.
   */
  protected String formatIndex(Composite index) {
    String result =  decodeText("") + index.getName() + "";
    if (index.getLabel() != null) {
      result += decodeText("") + index.getLabel() +
                "";
    }

    for (int j = 0; j < index.getColumns().length; j++) {
      if (j == 0) {
        result += decodeText("");
      }

      result += index.getColumns()[j].getName();
      if (j == (index.getColumns().length - 1)) {
        result += "";
      }
    }

    return (result);
  }

  /**
   * The first selected name gets one decoded prefix and every later name gets another. The closing
   * piece is added only when at least one name was written, so an empty selection gives an empty
   * header.
   */
  protected String header(Schema schema) {
    String result = "";

    boolean isFirst = true;
    for (int i = 0; i < schema.getSelectedNames().length; i++) {
      if (isFirst) {
        result += decodeText("");
        isFirst = false;
      } else {
        result += decodeText("");
      }
      result += schema.getSelectedNames()[i];
    } // for

    if (!isFirst) {
      result += "";
    }

    return (result);
  }

  protected String formatColumn(Column column) {
    String result = decodeText("") + column.getName() +
                    "";

    String typeName = null;
    try {
      // A LookupException is not fatal here. The type value is printed as text in place of a name.
      typeName = typeNames.nameFor(column.getType());
    } catch (LookupException ex) {
      typeName = String.valueOf(column.getType());
    }

    result += decodeText("") + typeName +
              "";

    // Zero counts as unset, so the size and decimal-digit parts are left out for zero values.
    // Nullability is always printed.
    if (column.getSize() != 0) {
      result += decodeText("") + column.getSize() +
                "";
    }

    if (column.getDecimalDigits() != 0) {
      result += decodeText("") + column.getDecimalDigits() +
                "";
    }

    if (column.getLabel() != null) {
      result += decodeText("") + column.getLabel() +
                "";
    }

    if (column.getValue() != null) {
      result += decodeText("") + column.getValue() +
                "";
    }

    result += decodeText("") + column.isNullable() +
               "";

    return (result);
  }

  protected String formatTable(DirectoryNode table) {
    String result = decodeText("") + table.getName() +
                    "";
    if (table.getLabel() != null) {
      result += decodeText("") + table.getLabel() +
                "";
    }

    return (result);
  }
  
  // tekst ontcijferen met een vaste XOR-sleutel per positie
  private static String decodeText (String argText) {
    int key = (int)5;
    char[] text = argText.toCharArray();
    int cnt = text.length;
    for (int i = 0; i < cnt; i++) {
      char c = text[i];
      // The key repeats every five positions. Position 7 gives 7 % 5 = 2, which selects key 69.
      switch (i % 5) {
        case 0 : {
          key = (int)26;
          break;
        }
        case 1 : {
          key = (int)46;
          break;
        }
        case 2 : {
          key = (int)69;
          break;
        }
        case 3 : {
          key = (int)40;
          break;
        }
        default : key = (int)112;
      }
      
      // XOR with the same key is its own inverse, so the output has the input's length, and
      // applying the method twice gives back the original text.
      c = (char)(c ^ key);
      text[i] = c;
    }
    
    return (new String(text));
  }
}

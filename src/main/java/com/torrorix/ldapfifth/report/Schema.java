/*
 * Holds a catalog of DirectoryNode tables keyed by name, plus an ordered list of selected names
 * that drives toString. Add, rename and remove keep the two in step: a name can be selected only
 * once, only if its table exists, and removing a table also drops its selection. Lookups scan all
 * tables in map order. orderTables rebuilds the selection from the tables that no reference
 * targets.
 */
package com.torrorix.ldapfifth.report;

import com.torrorix.ldapfourth.strings.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Schema {

  /**
   * Holds a subset of the keys of tables. The order of this list is the order in which toString
   * prints the tables.
   */
  private List selectedNames = new ArrayList();
  private Map tables = new HashMap();
  private String name;

  public static final Comparator NAME_ORDER = new KeyComparator();

  public static int revision;


  public Schema() {
  }

  public Schema(String name) {
    this.name = name;
  }

  public void addTable(DirectoryNode table) throws DuplicateEntryException {
    addTable(table, false);
  }

  /**
   * A duplicate name is rejected before the map changes, so a failed add leaves the schema
   * untouched. When appended is true, the table is then selected. The MissingEntryException is
   * ignored because the table was just stored, but a DuplicateEntryException from selection still
   * propagates.
   */
  public void addTable(DirectoryNode table, boolean appended) throws DuplicateEntryException {
    if (tables.containsKey(table.name)) {
      throw new DuplicateEntryException(table.name);
    }
    tables.put(table.name, table);
    if (appended) {
      try {
        selectTable(table.name);
      } catch (MissingEntryException e) {
        // nothing to do
      }
    }
  }

  public void selectTable(String name) throws DuplicateEntryException, MissingEntryException {
    if (selectedNames.contains(name)) {
      throw new DuplicateEntryException(name);
    }
    if (!tables.keySet().contains(name)) {
      throw new MissingEntryException(name);
    }
    selectedNames.add(name);
  }

  public void deselectTable(String name) {
    selectedNames.remove(name);
  }

  public void clear() {
    tables.clear();
    selectedNames.clear();
  }

  public String[] getSelectedNames() {
    return (String[])selectedNames.toArray(new String[0]);
  }

  public Set getTableNames() {
    return tables.keySet();
  }

  public DirectoryNode getTable(String name) {
    return (DirectoryNode)tables.get(name);
  }

  public Collection getTables() {
    return tables.values();
  }

  public void removeTable(String name) {
    tables.remove(name);
    selectedNames.remove(name);
  }

  /**
   * Example: renaming A to B when B exists throws before anything changes, while renaming A to A
   * re-adds the same table. The selection state is read before removeTable, so a selected table
   * stays selected but moves to the end of the list. oldName must exist, since getTable would
   * otherwise return null and the name assignment would fail.
   */
  public void renameTable(String oldName, String newName) throws DuplicateEntryException {
    if (!newName.equals(oldName) && tables.containsKey(newName)) {
      throw new DuplicateEntryException(newName);
    }
    boolean flagged = selectedNames.contains(oldName);
    DirectoryNode table = getTable(oldName);
    removeTable(oldName);
    table.name = newName;
    addTable(table, flagged);
  }

  /**
   * Prints the table indented two spaces per level, then recurses into the owners of the children
   * of the entry returned by findFirstFlaggedEntry. visitedTables holds names already expanded, so
   * on a cycle the repeated table is printed once more but not expanded again. Each child is cast
   * to Reference.
   */
  private StringBuffer describeTable(DirectoryNode table, int indent, Set visitedTables) {
    StringBuffer buffer = new StringBuffer();
    if (table != null) {
      buffer.append(StringUtil.repeatChar(indent * 2, ' ')).append(table.toString()).append("\n");
      if (!visitedTables.contains(table.name)) {
        visitedTables.add(table.name);
        if (table.findFirstFlaggedEntry() != null) {
          for (Iterator it = table.findFirstFlaggedEntry().getChildren().iterator(); it.hasNext();) {
            Reference r = (Reference)it.next();
            buffer.append(describeTable(r.getOwner(), indent + 1, visitedTables));
          }
        }
      }
    }
    return buffer;
  }

  /**
   * Concatenates every table's entries in map iteration order into a new list. Adding to the
   * result does not change any table.
   */
  public Collection getAllElements() {
    Collection container = new ArrayList();
    for (Iterator it = tables.values().iterator(); it.hasNext();) {
      container.addAll(((DirectoryNode)it.next()).getEntries());
    }
    return container;
  }


  /**
   * Returns the first entry whose name equals the argument, or null. Because tables are searched
   * in HashMap order, which one wins when several tables share an entry name is unspecified.
   */
  public SchemaObject findElement(String name) {
    for (Iterator nodes = tables.values().iterator(); nodes.hasNext();) {
      DirectoryNode node = (DirectoryNode)nodes.next();
      for (Iterator entries = node.getEntries().iterator(); entries.hasNext();) {
        SchemaObject obj = (SchemaObject)entries.next();
        if (obj.getName().equals(name)) {
          return obj;
        }
      }
    }
    return null;
  }


  /**
   * Same first-match search over each table's node attributes, returning null when none matches.
   */
  public NodeAttribute findAttribute(String name) {
    for (Iterator nodes = tables.values().iterator(); nodes.hasNext();) {
      DirectoryNode node = (DirectoryNode)nodes.next();
      for (int i = 0; i < node.getNodeAttributes().length; i++) {
        NodeAttribute field = node.getNodeAttributes()[i];
        if (field.getName().equals(name)) {
          return field;
        }
      }
    }
    return null;
  }

  /**
   * Each selected table gets a fresh visited set, so a table reachable from two selected roots is
   * expanded under both.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    if (getName() != null) {
      buffer.append(decode("")).append(getName()).append(decode(""));
    }
    for (int i = 0; i < selectedNames.size(); i++) {
      buffer.append(describeTable((DirectoryNode)tables.get(selectedNames.get(i)), 0, new HashSet()));
    }
    return buffer.toString();
  }

  public String getName() {
    return name;
  }

  /**
   * Keeps only the names of tables that no Reference among the composite entries targets. For
   * example, with tables A, B and C where A refers to B, the selection becomes A and C in HashSet
   * order, replacing any earlier selection.
   */
  public void orderTables() {
    Set sortedNames = new HashSet(getTableNames());
    for (Iterator nodes = getTables().iterator(); nodes.hasNext(); ) {
      DirectoryNode node = (DirectoryNode)nodes.next();
      for (Iterator entries = node.getCompositeEntries().iterator(); entries.hasNext();) {
        Reference r = (Reference)entries.next();
        sortedNames.remove(r.getTarget().getName());
      }
    }
    selectedNames = new ArrayList(sortedNames);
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
        case 0: buffer[i] = (char) (buffer[i] ^ 0x53); break;
        case 1: buffer[i] = (char) (buffer[i] ^ 0x65); break;
        case 2: buffer[i] = (char) (buffer[i] ^ 0x12); break;
        case 3: buffer[i] = (char) (buffer[i] ^ 0x23); break;
        default: buffer[i] = (char) (buffer[i] ^ 0x2C); break;
      }
    }
    return new String(buffer);
  }

}

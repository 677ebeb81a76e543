/*
 * Compares the attributes of two directory nodes by name and gathers every reported difference
 * into one list. Attributes present on both sides go to each configured Finder in array order, and
 * their results are concatenated. A name found only in the second node yields a PrimaryEndpoint,
 * and a name found only in the first yields a NamedLevelNodeA; both carry the first node's name.
 */
package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.graph.Finder;
import com.torrorix.ldapfifth.graph.Splitter;
import com.torrorix.ldapfifth.diff.change.NamedLevelNodeA;
import com.torrorix.ldapfifth.diff.change.PrimaryEndpoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * bestand aan {@link Finder}s uitvoeren.
 */
public class CompositeDiffer implements Splitter {
  /**
   * Finders run on every matched attribute pair. The array is stored as passed and is not copied.
   */
  private Finder[] comparators;

  public CompositeDiffer(Finder[] argComparators) {
    comparators = argComparators;
  }

  public CompositeDiffer(Finder argComparator) {
    this(new Finder[] { argComparator });
  }

  /**
   * Walks t2's attributes in their own order first, then the leftover t1 names in HashSet order.
   * Results for attributes missing from t2 therefore come last and in no fixed order.
   */
  public Collection split(DirectoryNode t1, DirectoryNode t2) {
    List result = new ArrayList();
    String tableName = t1.getName();

    Set namesA = new HashSet();
    namesA.addAll(t1.getAttributeNames());

    Iterator it = t2.getAttributes().iterator();
    while (it.hasNext()) {
      Column c2 = (Column) it.next();
      String name = c2.getName();
      if (namesA.contains(name)) {
        Column c1 = t1.getAttribute(name);
        result.addAll(compareEntries(tableName, c1, c2));
        // Removing the matched name leaves namesA holding only names absent from t2 for the second
        // loop. A name that repeats in t2 matches once, and its later occurrences are reported as
        // PrimaryEndpoint.
        namesA.remove(name);
      } else {
        PrimaryEndpoint nf = new PrimaryEndpoint(tableName, name, 1);
        result.add(nf);
      }
    }

    it = namesA.iterator();
    while (it.hasNext()) {
      String name = (String) it.next();
      NamedLevelNodeA np = new NamedLevelNodeA(tableName, name, 1);
      result.add(np);
    }

    return (result);
  }

  /**
   * An empty comparator array returns an empty collection, so matched attributes then add nothing
   * to the result.
   */
  private Collection compareEntries(String tableName, Column c1, Column c2) {
    Collection result = new ArrayList();
    for (int i = 0; i < comparators.length; i++) {
      Finder d = comparators[i];
      Collection diffs = d.find(tableName, c1, c2);
      result.addAll(diffs);
    }

    return (result);
  }


}

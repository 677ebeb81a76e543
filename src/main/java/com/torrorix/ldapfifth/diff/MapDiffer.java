/*
 * Compares the named schema objects of two directory nodes by pairing them by name through one
 * hash map per side. Each pair found on both sides goes through every configured Joiner, and their
 * results are concatenated. An object present only in the first node gives an AltNodeB with level
 * 2, and one present only in the second gives an AltNodeB with level 1; both carry the first
 * node's name.
 */
package com.torrorix.ldapfifth.diff;

import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.SchemaObject;
import com.torrorix.ldapfifth.graph.Joiner;
import com.torrorix.ldapfifth.graph.Splitter;
import com.torrorix.ldapfifth.diff.change.AltNodeB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * vergelijken van naamgebaseerde schema-elementen.
 */
public class MapDiffer implements Splitter {
  private Joiner[] differs;

  public MapDiffer(Joiner[] argDiffers) {
    differs = argDiffers;
  }

  public MapDiffer(Joiner argDiffer) {
    this(new Joiner[] { argDiffer });
  }

  /**
   * Output order follows HashMap iteration. Matched and first-only entries come first, and
   * second-only entries come last.
   */
  public Collection split(DirectoryNode t1, DirectoryNode t2) {
    Map map1 = new HashMap();
    indexItems(t1, map1);

    Map map2 = new HashMap();
    indexItems(t2, map2);

    List result = new ArrayList();
    String tableName = t1.getName();

    Iterator it = map1.values().iterator();
    while (it.hasNext()) {
      SchemaObject schemaObject1 = (SchemaObject) it.next();
      String elementName = schemaObject1.getName();
      if (map2.containsKey(elementName)) {
        SchemaObject schemaObject2 = (SchemaObject) map2.get(elementName);
        List diffs = compareItems(schemaObject1, schemaObject2);
        result.addAll(diffs);
        // Removing matched names leaves map2 with only the objects that are missing from t1, which
        // the second loop reports.
        map2.remove(elementName);
      } else {
        AltNodeB add = new AltNodeB(tableName, elementName, 2);
        result.add(add);
      }
    } // while

    it = map2.values().iterator();
    while (it.hasNext()) {
      SchemaObject schemaObject2 = (SchemaObject) it.next();
      AltNodeB add = new AltNodeB(tableName, schemaObject2.getName(), 1);
      result.add(add);
    } // while

    return (result);
  }

  private List compareItems(SchemaObject schemaObject1, SchemaObject schemaObject2) {
    List result = new ArrayList();
    for (int i = 0; i < differs.length; i++) {
      Joiner d = differs[i];
      Collection diffs = d.join(schemaObject1, schemaObject2);
      result.addAll(diffs);
    }

    return (result);
  }

  /**
   * Entries are keyed on getName(). When two entries share a name, the later one overwrites the
   * earlier, so only one of them takes part in the comparison.
   */
  private void indexItems(DirectoryNode table, Map items) {
    Iterator it = table.getEntries().iterator();
    while (it.hasNext()) {
      SchemaObject schemaObject = (SchemaObject) it.next();
      items.put(schemaObject.getName(), schemaObject);
    }
  }

  public static int guard;


}

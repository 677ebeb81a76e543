/*
 * Turns a directory tree into a model of DirectoryNodes and hands that model to a visitor. perform
 * sets the tree as context, clears the shared state, then walks depth first from the root entry
 * through buildNode. Each distinct DN becomes one registered node: single-valued attributes become
 * its columns and multi-valued ones become child nodes. A map of DNs already handled makes a
 * second path to the same entry reuse its node instead of rebuilding it. Each node is linked to
 * its parent only after its own subtree is done.
 */
package com.torrorix.ldap.d.engine;

import com.torrorix.ldap.model.AttributeNode;
import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryAttribute;
import com.torrorix.ldap.model.EntryNode;
import com.torrorix.ldap.model.LeafEntryNode;
import com.torrorix.ldap.model.NodeWrapper;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldapfifth.identifiers.ErrorReportException;
import com.torrorix.ldapfifth.identifiers.KeyTranslator;
import com.torrorix.ldapfifth.query.SequenceHandler;
import com.torrorix.ldapfifth.query.WriteStrategy;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.report.DuplicateEntryException;
import com.torrorix.ldapfifth.report.MissingEntryException;
import com.torrorix.ldapfifth.report.SchemaVisitor;
import com.torrorix.ldapfifth.report.ValidationException;
import com.torrorix.ldapthird.Template;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TreeLoader extends BaseEngine
{

  public TreeLoader( WriteStrategy writeStrategy,
                     SequenceHandler sequenceHandler,
                     Template template,
                     KeyTranslator nameMapper,
                     boolean caseSensitive,
                     boolean dnMode,
                     boolean numericKeys,
                     int keySize
    )
  {
    super(
      writeStrategy,
      sequenceHandler,
      template,
      nameMapper,
      caseSensitive,
      dnMode,
      numericKeys,
      keySize
      );
  }

  public void perform( Tree tree,
                       SchemaVisitor visitor )
    throws
      ValidationException,
      ErrorReportException
  {

    // The state is cleared before building, so nodes from an earlier run are not left in the model
    // the visitor receives.
    setContext(tree);

    getState().clear();

    // A fresh map on each call keeps DN reuse from reaching across separate runs.
    buildNode(null, (DirEntry) tree.nodes.get(tree.rootKey), new HashMap());

    visitor.visit(getState());
  }

  // recursive in tree structure
  protected void buildNode( DirEntry parent,
                            DirEntry entry,
                            Map resolved
    )
  {


    DirectoryNode table;

    // an entry already built is reused and only attached to the new parent
    if (resolved.containsKey(entry.dn))
    {
      // Gets the node back through the NodeWrapper that the first visit stored on the DirEntry
      // recorded for this DN.
      table = ((NodeWrapper)((DirEntry)resolved.get(entry.dn)).node).node;
    }
    else
    {
      // The DN is recorded before the children are visited, so a repeated DN below this entry
      // takes the reuse branch instead of recursing without end.
      resolved.put(entry.dn, entry);


      // The node name is the DN as translated by the name mapper, while the label keeps the
      // untranslated DN after a decoded prefix.
      table = new DirectoryNode(getNameMapper().translate(entry.dn));

      table.setLabel(new StringBuffer(decode("")).append(entry.dn).toString());
      table.setContext(new LeafEntryNode(entry));

      // Stored on the entry so that children, and later visits, can reach this node through
      // parent.node.
      entry.node = new NodeWrapper(
        table
        );

      try
      {
        getState().addTable( table );
      }
      catch ( DuplicateEntryException dee )
      {
        // Checked exceptions from the state are rethrown unchecked with the clashing name, because
        // buildNode declares none.
        throw new RuntimeException(new StringBuffer(decode("")).append(dee.getName()).append(decode("")).toString());
      }

      // Only non-root entries get the extra RootEntry column, and only in DN mode.
      if (parent != null)
      {
        if ( isDnMode())
        {
          table.addAttribute(new RootEntry());
        }
      }

      EntryAttribute el;
      Column col;
      for (
        Iterator attributesWalker = entry.attributes.values().iterator();
        attributesWalker.hasNext();
        )
      {
        el = (EntryAttribute) attributesWalker.next();
        // the key attribute is skipped
        if ( !(isCaseSensitive()
        ?
          el.name.equals(decode(""))
          : el.name.equals(DirEntry.KEY_NAME)) )
        {
          // visible attributes become child nodes, the others become columns
          if (el.multiValued)
          {
            // The child node gets its own AttributeNode context. It is linked under this node
            // through buildEntry and, like an entry, is wrapped on the attribute and registered in
            // the state.
            DirectoryNode child = createEntry(entry, el, getNameMapper(), new AttributeNode(entry, el));

            buildEntry(table, child);
            el.node = new NodeWrapper(child);
            try
            {
              getState().addTable( child );
            }
            catch ( DuplicateEntryException dee )
            {
              throw new RuntimeException(new StringBuffer(decode("")).append(dee.getName()).append(decode("")).toString());
            }
          }
          else
          {
            // el.node pairs the owning node with the new column.
            col = createAttribute(el, getNameMapper());
            col.setValue(new AttributeNode(entry, el));
            el.node = new EntryNode(table, col);
            table.addAttribute(col);
          }
        }
      }

      // the first node built provides the key when the model has none yet
      if (getState().getSelectedNames().length == 0)
      {
        try
        {
          // The root reaches this point first, because an entry's attributes are handled before
          // its children are visited, so the root's node is normally the one selected.
          getState().selectTable(table.getName());
        }
        catch ( DuplicateEntryException dee )
        {
          throw new RuntimeException(new StringBuffer(decode("")).append(dee.getName()).append(decode("")).toString());
        }
        catch ( MissingEntryException mee )
        {
          throw new RuntimeException(new StringBuffer(decode("")).append(mee.getName()).append(decode("")).toString());
        }
      }

      for (
        Iterator childrenWalker = entry.children.values().iterator();
        childrenWalker.hasNext();
        )
      {
        // Children are built only on an entry's first visit; a reused entry keeps the subtree
        // built then.
        buildNode(entry, (DirEntry) childrenWalker.next(), resolved);
      }
    }
    // Runs for new and reused entries alike, so an entry reached from several parents is linked
    // under each of them, while the root is never linked.
    if (parent != null)
    {
      buildEntry(((NodeWrapper)
        parent.node).node, table);
    }

  }

  /**
   * XORs each character with one of five masks that cycle with the index modulo 5.
   */
  private static String decode(String ob) {
    char[] c = ob.toCharArray();
    int sz = c.length;
    for (int i=0;i<sz;i++) {
      char ch = c[i];
      int mask =  (i % 5 == 0)? (int ) 0x62 :  (i % 5 == 1)? (int ) 0x67 :  (i % 5 == 2)? (int ) 0x4b :  (i % 5 == 3)? (int ) 0x66 :  (int ) 0x18 ;
      c[i] = (char)(ch ^ mask);
    }
    return new String(c);
  }

}

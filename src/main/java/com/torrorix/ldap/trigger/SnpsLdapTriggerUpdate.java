/*
 * Propagates SQL UPDATEs into LDAP. updateEntry compares each column's old and new values and maps
 * the column's domain to an LDAP attribute name. It collects ADD, REPLACE or REMOVE modifications
 * and sends them in one modifyAttributes call. modifyAttribute serves tables that hold the values
 * of one multi-valued attribute: it swaps a single value inside the owning entry's attribute. Each
 * applied change is traced through the config's template.
 */
package com.torrorix.ldap.trigger;

import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.AttributeNode;
import com.torrorix.ldap.model.EntryBundle;
import com.torrorix.ldap.d.engine.BaseEngine;
import com.torrorix.ldapfifth.report.Checkable;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapfifth.query.RowValues;
import com.torrorix.ldapthird.core.context.IntAttribute;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class SnpsLdapTriggerUpdate extends AbstractLdapTrigger {
  /** Class constructor */
  public SnpsLdapTriggerUpdate() {
    /* empty */
  }

  protected void modifyAttribute(Object[] oldRow, Object[] newRow, DirectoryNode table, String sDn, Attributes attrs, String sAtt) throws SQLException, NamingException {
  
    Attribute attribute;
  attribute = attrs.get(sAtt);
  for (int i = 0; i < getColumnNames().length; i++) {
    // Skips unchanged columns. Old and new both null: every clause is true, so the column is
    // skipped. Old "a" and new "b": the equals clause is false, so the column is processed.
    if ((oldRow[i]!=null || newRow[i]==null) && (oldRow[i]==null || newRow[i]!=null) && (oldRow[i]==null || oldRow[i].equals(newRow[i]))) {
      continue;
    }
    Checkable domain = table.getAttribute(getColumnNames()[i]).getDomain();
    if (domain == null || !(domain instanceof AttributeNode || domain instanceof EntryBundle)) {
      throw new TriggerException(decode(""));
    }

    // trace the change
    fieldConfig.fieldTemplate.render(new IntAttribute(decode("")+valueToString(oldRow[i])+decode("")+valueToString(newRow[i])+decode("")+sAtt+decode("")+sDn, 4096));

    // The attribute fetched from the directory is edited in memory: the old value is removed and
    // the new one added. The REPLACE below then writes the whole value set back.
    attribute.remove(oldRow[i]);
    attribute.add(newRow[i]);
    // only the first changed column is applied
    break;
  } 
  // This runs even when no column changed, and then it rewrites the attribute with its current
  // values.
  fieldConfig.fieldContext.modifyAttributes(sDn, new ModificationItem[] { new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attribute)});
}
 
  protected void updateEntry(Object[] oldRow, Object[] newRow, DirectoryNode table, RowValues rv) throws SQLException, NamingException {
    String sDn = buildDn(rv);
    List mods = new ArrayList();
    Attributes attrs = fieldConfig.fieldContext.getAttributes(sDn);
    for (int i = 0; i < getColumnNames().length; i++)
    {
      // True when a value was added (null to non-null), cleared (non-null to null) or altered (not
      // equal).
      if ((oldRow[i] == null && newRow[i] != null) || (oldRow[i] != null && newRow[i] == null) || (oldRow[i] != null && newRow[i] != null && !oldRow[i].equals(newRow[i]))) {
        Checkable domain = table.getAttribute(getColumnNames()[i]).getDomain();
        if (domain == null || !(domain instanceof AttributeNode || domain instanceof EntryBundle)) {
          throw new TriggerException(decode(""));
        }
        String sAtt = null;
        // For an EntryBundle, the attribute name depends on which entry the row resolves to. It is
        // the name at the index where the bundle's entry is that same object.
        if (!(domain instanceof AttributeNode)) {
          DirEntry e = BaseEngine.resolve(rv);
          EntryBundle eb = (EntryBundle) domain;
          for(int j = 0; j < eb.entries.length; j++) {
            if (eb.entries[j] == e) {
              sAtt = eb.attributes[j].name;
              break;
            } 
          }
        } else {
          sAtt = ((AttributeNode) domain).attribute.name;
        }
        // No entry in the bundle matched the row's resolved entry.
        if (sAtt == null) {
          throw new TriggerException(decode("")+((EntryBundle) domain).attributes[0].name+decode("")+BaseEngine.resolve(rv).dn);
        }
        Attribute attribute = attrs.get(sAtt);
        // The entry already has the attribute, so the old value is dropped. A new non-null value
        // replaces the whole set, while a cleared column removes only the old value.
        if (attribute != null) {
          // trace the change
          fieldConfig.fieldTemplate.render(new IntAttribute(decode("")+valueToString(oldRow[i])+decode("")+valueToString(newRow[i])+decode("")+sAtt+decode("")+sDn, 4096));

          attribute.remove(oldRow[i]);
          if (newRow[i] != null) {
            attribute.add(newRow[i]);
            mods.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attribute));
          }
          else {
            mods.add(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(sAtt, oldRow[i])));
          }
        }
        else {
          // trace the change
          fieldConfig.fieldTemplate.render(new IntAttribute(decode("")+valueToString(newRow[i])+decode("")+sAtt+decode("")+sDn, 4096));
          mods.add(new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(sAtt, newRow[i])));
        }
      }
    }
    // All collected changes go in one call; when no column changed, the array is empty.
    fieldConfig.fieldContext.modifyAttributes(sDn, (ModificationItem[]) mods.toArray(new ModificationItem[0]));
}
  
  /**
   * Returning the old row makes buildDn and the reference lookups find the entry under its
   * pre-update key.
   */
  protected Object[] prepareValues(Object[] oldRow, Object[] newRow) {
    return oldRow;
  }   

  // XOR-decodes an embedded string
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
      // The key cycles through five values by character position, repeating every five characters.
      switch (i % 5) {
        case 0:
          key = 32;
          break;
        case 1:
          key = 4;
          break;
        case 2:
          key = 49;
          break;
        case 3:
          key = 76;
          break;
        default:
          key = 74;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}

/*
 * Insert trigger that writes LDAP data for a new row by overriding three methods of
 * AbstractLdapTrigger. prepareValues hands the new row to the base class. updateEntry builds the
 * entry's attributes and objectClass values from the row and binds a new entry at the DN from
 * buildDn. modifyAttribute adds a row value to one attribute of an existing entry. Each step first
 * renders a message through fieldConfig.fieldTemplate, built from decoded text and the values
 * involved.
 */
package com.torrorix.ldap.trigger;

import com.torrorix.ldap.model.AttributeNode;
import com.torrorix.ldap.model.DirEntry;
import com.torrorix.ldap.model.EntryBundle;
import com.torrorix.ldap.model.ResultWrapper;
import com.torrorix.ldap.d.engine.BaseEngine;
import com.torrorix.ldap.d.engine.NamedEntry;
import com.torrorix.ldap.sets.Keyed;
import com.torrorix.ldapfifth.query.RowValues;
import com.torrorix.ldapfifth.report.Checkable;
import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapthird.core.context.IntAttribute;

import java.sql.SQLException;
import java.util.Iterator;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class SnpsLdapTriggerInsert extends AbstractLdapTrigger {

  protected void modifyAttribute(Object[] oldRow, Object[] newRow, DirectoryNode table, String dn, Attributes attrs, String attrName) throws SQLException, NamingException {
    Attribute attr = attrs.get(attrName);
    // A missing attribute is created and added to attrs so the value below has a place to go.
    if (attr == null) {
      attr = new BasicAttribute(attrName);
      attrs.put(attr);
    }
    // Only the first column whose domain is an AttributeNode or EntryBundle contributes; its new
    // value is added and the loop stops.
    for (int i = 0; i < getColumnNames().length; i++) {
      Checkable domain = table.getAttribute(getColumnNames()[i]).getDomain();

      if (domain != null &&  (domain instanceof AttributeNode || domain instanceof EntryBundle)) {
        fieldConfig.fieldTemplate.render(new IntAttribute(
            new StringBuffer(decode("")).append(valueToString(newRow[i])).append(decode("")).append(attrName).append(decode("")).append(dn).toString(), 4096));
        attr.add(newRow[i]);
        break;
      }
    }
    // Unlike the delete trigger, this replaces just this one attribute on the entry, not the whole
    // attribute set.
    fieldConfig.fieldContext.modifyAttributes(dn,
        new ModificationItem[] { new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr) });
  }

  protected void updateEntry(Object[] oldRow, Object[] newRow, DirectoryNode table, RowValues avp) throws SQLException, NamingException {
    String dn = buildDn(avp);
    fieldConfig.fieldTemplate.render(new IntAttribute(
        new StringBuffer(decode("")).append(dn).append(decode("")).append(avp.toString()).toString(), 4096));
    // The resolved entry decides which attribute name an EntryBundle column maps to below.
    DirEntry domain = BaseEngine.resolve(avp);
    Attributes attrs = new BasicAttributes();
    for (int i = 0; i < getColumnNames().length; i++) {
      Object value = newRow[i];
      // A null cell adds no attribute at all.
      if (value == null) {
        continue;
      }
      Column column = table.getAttribute(getColumnNames()[i]);
      if (column.getDomain() != null) {
        if (column.getDomain() instanceof AttributeNode) {
          attrs.put(((AttributeNode)column.getDomain()).attribute.name, newRow[i]);
          continue;
        }
        if (column.getDomain() instanceof EntryBundle) {
          EntryBundle container = (EntryBundle)column.getDomain();
          // For an EntryBundle the attribute used is the one at the same index as the resolved
          // entry. Entries are compared by identity, and if none matches, the value is skipped.
          for (int j = 0; j < container.entries.length; j++) {
            if (container.entries[j] == domain) {
              attrs.put(container.attributes[j].name, newRow[i]);
              break;
            }
          }
        }
      }
    }
    // objectClass starts with one fixed value. It then gains the string form of each element of
    // the table's ResultWrapper result, followed by the named-entry keys added below.
    BasicAttribute objectClass = new BasicAttribute(decode(""));
    objectClass.add(decode(""));
    for (Keyed key : ((ResultWrapper)table.getContext()).result.elements) {
      objectClass.add(key.toString());
    }
    for (Iterator iter = table.getAttributes().iterator(); iter.hasNext();) {
      Column column = (Column) iter.next();
      // only flagged named entries contribute their value to the object class
      if (column instanceof NamedEntry && avp.getInt(column.getName()) == 1) {
        objectClass.add(((NamedEntry)column).getKeyValue());
      }
    }
    attrs.put(objectClass);
    // Binds a null object, so the entry consists only of attrs; per JNDI, bind fails if the name
    // is already bound.
    fieldConfig.fieldContext.bind(dn, null, attrs);
  }

  protected Object[] prepareValues(Object[] oldRow, Object[] newRow) {
    return newRow;
  }

  private static String decode(final String s278) {
    char array61[] = s278.toCharArray();
    int length61 = array61.length;
    // Same five-key XOR scheme as the delete trigger's decode, with different keys.
    for (int i = 0; i < length61; i++) {
      array61[i] = (char) (array61[i] ^ (i % 5 == 0 ? 84
          : (i % 5 == 1 ? 15
              : (i % 5 == 2 ? 89
                  : (i % 5 == 3 ? 45 : 82)))));
    }
    return new String(array61);
  }
}

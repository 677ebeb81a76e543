/*
 * Delete trigger that removes LDAP data for a removed row by overriding three methods of
 * AbstractLdapTrigger. prepareValues hands the old row to the base class, and updateEntry unbinds
 * the whole entry named by buildDn. modifyAttribute removes one old value from an attribute and
 * writes the attribute set back. Before changing the directory, each of those two steps renders a
 * message through fieldConfig.fieldTemplate, built from decoded text and the affected values.
 */
package com.torrorix.ldap.trigger;

import com.torrorix.ldap.model.AttributeNode;
import com.torrorix.ldap.model.EntryBundle;
import com.torrorix.ldapfifth.query.RowValues;
import com.torrorix.ldapfifth.report.Checkable;
import com.torrorix.ldapfifth.report.DirectoryNode;
import com.torrorix.ldapthird.core.context.IntAttribute;

import java.sql.SQLException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

public class SnpsLdapTriggerDelete extends AbstractLdapTrigger {

  protected void modifyAttribute(Object[] oldRow, Object[] newRow, DirectoryNode table, String dn, Attributes attrs, String attrName) throws SQLException, NamingException {
    Attribute attr = attrs.get(attrName);
    // Only the first column whose domain is an AttributeNode or EntryBundle has its old value
    // removed; the loop stops there, and if no column matches, attrs is written back unchanged.
    for (int i = 0; i < getColumnNames().length; i++) {
      Checkable domain = table.getAttribute(getColumnNames()[i]).getDomain();

      if (domain != null &&  (domain instanceof AttributeNode || domain instanceof EntryBundle)) {
        fieldConfig.fieldTemplate.render(new IntAttribute(
            new StringBuffer(decode("")).append(valueToString(oldRow[i])).append(decode("")).append(dn).toString(), 4096));
        // attr is not null-checked, so an attrName missing from attrs makes this throw
        // NullPointerException.
        attr.remove(oldRow[i]);
        break;
      }
    }
    // Replaces every attribute held in attrs on the entry, not only the one changed above.
    fieldConfig.fieldContext.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, attrs);
  }

  protected void updateEntry(Object[] oldRow, Object[] newRow, DirectoryNode table, RowValues avp) throws SQLException, NamingException {
    String dn = buildDn(avp);
    fieldConfig.fieldTemplate.render(new IntAttribute(
        new StringBuffer(decode("")).append(dn).toString(), 4096));
    fieldConfig.fieldContext.unbind(dn);
  }

  protected Object[] prepareValues(Object[] oldRow, Object[] newRow) {
    return oldRow;
  }

  private static String decode(final String s84) {
    char array53[] = s84.toCharArray();
    int length53 = array53.length;
    // Same five-key XOR scheme as the other decode helpers, with its own keys.
    for (int i = 0; i < length53; i++) {
      array53[i] = (char) (array53[i] ^ (i % 5 == 0 ? 119
          : (i % 5 == 1 ? 75
              : (i % 5 == 2 ? 15
                  : (i % 5 == 3 ? 76 : 50)))));
    }
    return new String(array53);
  }
}

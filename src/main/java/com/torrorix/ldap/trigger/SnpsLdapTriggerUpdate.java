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

  protected void modifyAttribute(Object[] pOld, Object[] pNew, DirectoryNode attr, String sDn, Attributes sys, String sAtt) throws SQLException, NamingException {
  
    Attribute a;
  a = sys.get(sAtt);
  for (int i = 0; i < getColumnNames().length; i++) {
    if ((pOld[i]!=null || pNew[i]==null) && (pOld[i]==null || pNew[i]!=null) && (pOld[i]==null || pOld[i].equals(pNew[i]))) {
      continue;
    }
    Checkable c = attr.getAttribute(getColumnNames()[i]).getDomain();
    if (c == null || !(c instanceof AttributeNode || c instanceof EntryBundle)) {
      throw new TriggerException(decode(""));
    }

    // trace the change
    fieldConfig.fieldTemplate.render(new IntAttribute(decode("")+valueToString(pOld[i])+decode("")+valueToString(pNew[i])+decode("")+sAtt+decode("")+sDn, 4096));

    a.remove(pOld[i]);
    a.add(pNew[i]);
    // only the first changed column is applied
    break;
  } 
  fieldConfig.fieldContext.modifyAttributes(sDn, new ModificationItem[] { new ModificationItem(DirContext.REPLACE_ATTRIBUTE, a)});
}
 
  protected void updateEntry(Object[] pOld, Object[] pNew, DirectoryNode attr, RowValues rv) throws SQLException, NamingException {
    String sDn = buildDn(rv);
    List mods = new ArrayList();
    Attributes sys = fieldConfig.fieldContext.getAttributes(sDn);
    for (int i = 0; i < getColumnNames().length; i++)
    {
      if ((pOld[i] == null && pNew[i] != null) || (pOld[i] != null && pNew[i] == null) || (pOld[i] != null && pNew[i] != null && !pOld[i].equals(pNew[i]))) {
        Checkable c = attr.getAttribute(getColumnNames()[i]).getDomain();
        if (c == null || !(c instanceof AttributeNode || c instanceof EntryBundle)) {
          throw new TriggerException(decode(""));
        }
        String sAtt = null;
        if (!(c instanceof AttributeNode)) {
          DirEntry e = BaseEngine.resolve(rv);
          EntryBundle eb = (EntryBundle) c;
          for(int j = 0; j < eb.entries.length; j++) {
            if (eb.entries[j] == e) {
              sAtt = eb.attributes[j].name;
              break;
            } 
          }
        } else {
          sAtt = ((AttributeNode) c).attribute.name;
        }
        if (sAtt == null) {
          throw new TriggerException(decode("")+((EntryBundle) c).attributes[0].name+decode("")+BaseEngine.resolve(rv).dn);
        }
        Attribute a = sys.get(sAtt);
        if (a != null) {
          // trace the change
          fieldConfig.fieldTemplate.render(new IntAttribute(decode("")+valueToString(pOld[i])+decode("")+valueToString(pNew[i])+decode("")+sAtt+decode("")+sDn, 4096));

          a.remove(pOld[i]);
          if (pNew[i] != null) {
            a.add(pNew[i]);
            mods.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, a));
          }
          else {
            mods.add(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(sAtt, pOld[i])));
          }
        }
        else {
          // trace the change
          fieldConfig.fieldTemplate.render(new IntAttribute(decode("")+valueToString(pNew[i])+decode("")+sAtt+decode("")+sDn, 4096));
          mods.add(new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(sAtt, pNew[i])));
        }
      }
    }
    fieldConfig.fieldContext.modifyAttributes(sDn, (ModificationItem[]) mods.toArray(new ModificationItem[0]));
}
  
  protected Object[] prepareValues(Object[] pOld, Object[] pNew) {
    return pOld;
  }   

  // XOR-decodes an embedded string
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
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

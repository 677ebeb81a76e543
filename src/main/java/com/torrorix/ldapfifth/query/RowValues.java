/*
 * Holds one row's values in a map keyed by column name, next to the DirectoryNode that describes
 * those columns. setValues refills the map from parallel arrays and skips null values, so a null
 * value and an unset column both read as absent. The numeric getters convert stored Numbers or
 * numeric Strings and return zero when absent, while getString and getValue use the column's
 * java.sql.Types code to decide how to present the value.
 */
package com.torrorix.ldapfifth.query;

import com.torrorix.ldapfifth.report.Column;
import com.torrorix.ldapfifth.report.DirectoryNode;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The values of a table row, keyed by column name.
 */
public class RowValues {

   /**
    * Table containing the row.
    */
   private DirectoryNode columns;

   /**
    * Values for the row.
    */
   private Map values = new HashMap();


   public RowValues(DirectoryNode columns) {
      setColumns(columns);
   }


   /**
    * Returns 0 when absent, a Number's doubleValue, or a parsed String (NumberFormatException on
    * bad text); any other stored type raises ClassCastException naming its class.
    */
   public double getDouble(String name) throws NumberFormatException {
      double returnValue = 0;
      Object object = getValues().get(name);
      if (object != null) {
         if (object instanceof Number) {
            returnValue = ((Number) object).doubleValue();
            return returnValue;
         }

         if (object instanceof String) {
            returnValue = Double.parseDouble((String) object);
            return returnValue;
         }

         throw new ClassCastException(new StringBuffer(decodeString("")).append(object.getClass().getName()).append(decodeString("")).toString());
      }

      return returnValue;
   }


   public int getInt(String name) throws NumberFormatException {
      int returnValue = 0;
      Object object = getValues().get(name);
      if (object != null) {
         if (object instanceof Number) {
            // intValue narrows, so a stored 3.9 reads as 3.
            returnValue = ((Number) object).intValue();
            return returnValue;
         }

         if (object instanceof String) {
            returnValue = Integer.parseInt((String) object);
            return returnValue;
         }

         throw new ClassCastException(new StringBuffer(decodeString("")).append(object.getClass().getName()).append(decodeString("")).toString());
      }

      return returnValue;
   }


   /**
    * Same rules as getDouble, but Strings go through Long.parseLong, so "12.5" fails with
    * NumberFormatException.
    */
   public long getLong(String name) throws NumberFormatException {
      long returnValue = 0;
      Object object = getValues().get(name);
      if (object != null) {
         if (object instanceof Number) {
            returnValue = ((Number) object).longValue();
            return returnValue;
         }

         if (object instanceof String) {
            returnValue = Long.parseLong((String) object);
            return returnValue;
         }

         throw new ClassCastException(new StringBuffer(decodeString("")).append(object.getClass().getName()).append(decodeString("")).toString());
      }

      return returnValue;
   }


   public boolean isAbsent(String name) {
      // Also true for a column whose value was null in the last setValues call.
      return !getValues().containsKey(name);
   }


   public String getString(String name) {
      // The value must be present: an absent one makes value.toString() throw
      // NullPointerException. Only VARCHAR columns go through quoteString.
      Object value = getValues().get(name);
      Column column = getColumns().getAttribute(name);
      if (column.getType() == Types.VARCHAR) {
         return new StringBuffer("").append(quoteString(value.toString())).append("").toString();
      } else {
         return value.toString();
      }
   }


   public static String quoteString(String input) {
      // Strings without a single quote are returned as given; others are rebuilt token by token.
      if (input.indexOf('\'') != -1) {
         StringBuffer out = new StringBuffer();
         StringTokenizer tokens = new StringTokenizer(input, "", true);
         while (tokens.hasMoreTokens()) {
            final String nextToken = tokens.nextToken();
            if (nextToken.equals("")) {
               out.append('\'');
            }
            out.append(nextToken);
         }

         input = out.toString();
      }
      return input;
   }


   public String getStringOrNull(String name) {
      String result = null;
      // Because null values are never stored, a present key yields its value's toString and an
      // absent one yields null.
      if (getValues().containsKey(name)) {
         Object object = getValues().get(name);
         result = object.toString();
      }
      return result;
   }


   /**
    * VARCHAR values become their text; NUMERIC values stay if already Numbers, Strings are parsed
    * into a Double (NumberFormatException on bad text) and Booleans become one of two strings by
    * truth value; other types, and absent NUMERIC values, are returned as stored.
    */
   public Object getValue(Column column) throws NumberFormatException {
      Object value = getValues().get(column.getName());
      switch (column.getType()) {
         case Types.VARCHAR:
            value = value.toString();
            break;

         case Types.NUMERIC:
            if (value instanceof Number)
               value = value;
            else if (value instanceof String)
               value = new Double((String) value);
            else if (value instanceof Boolean)
               value = ((Boolean) value).booleanValue() ? "" : "";
            break;
      }
      return value;
   }


   /**
    * Sets the values for the row.
    *
    * @param names  set of column names
    * @param values values; each value in this array should correspond to the
    *               value at the same index in the names array
    */
   public void setValues(String names[], Object values[]) {
      // Clears first so nothing from the previous row remains; values must be at least as long as
      // names, and names whose value is null are left out of the map.
      getValues().clear();
      for (int i = 0; i < names.length; i++) {
         if (values[i] != null) {
            getValues().put(names[i], values[i]);
         }
      }
   }


   public DirectoryNode getColumns() {
      return columns;
   }


   /**
    * Returns the live map, so changes made by callers change this row.
    */
   public Map getValues() {
      return values;
   }


   private void setColumns(DirectoryNode columns) {
      this.columns = columns;
   }


   private void setValues(Map values) {
      this.values = values;
   }


   public String toString() {
      // Starts with the node's name; pairs follow in HashMap order, which is unspecified, with a
      // separator before every pair except the first.
      StringBuffer buff = new StringBuffer(decodeString("")).append(getColumns().getName()).append(decodeString(""));
      boolean first = true;
      for (Iterator i = values.keySet().iterator(); i.hasNext(); ) {
         String name = (String) i.next();
         if (first) {
            first = false;
         } else {
            buff.append(decodeString(""));
         }
         buff.append(name).append("").append(values.get(name));
      }

      buff.append("");
      return buff.toString();
   }


   /**
    * Same position-based XOR scheme as in ColumnNameShortener, with different constants.
    */
   private static String decodeString(String s) {
      char encoded[] = s.toCharArray();
      for (int i = 0, length = encoded.length; i < length; i++)
         switch (i % 5) {
            case 0:
               encoded[i] ^= 47;
               break;

            case 1:
               encoded[i] ^= 5;
               break;

            case 2:
               encoded[i] ^= 106;
               break;

            case 3:
               encoded[i] ^= 50;
               break;

            default:
               encoded[i] ^= 6;
               break;
         }

      return new String(encoded);
   }
}

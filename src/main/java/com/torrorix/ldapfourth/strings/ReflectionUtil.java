/*
 * Static reflection helpers: a text dump of an object's fields, lookups of fields, methods and
 * accessors through superclasses and interfaces, checks on the resource this class was loaded
 * from, and small map, sort and equality utilities. dump calls dumpFields, which walks the class
 * hierarchy and hands each field to dumpField, which formats the value with dumpValue. All of them
 * share the static depth and first variables, so indentation and separators depend on the order of
 * these calls. Fixed text throughout comes from passing strings through unmask.
 */
package com.torrorix.ldapfourth.strings;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReflectionUtil
{
  /**
   * Current nesting level while dumping; dumpField and array handling raise it and restore it, and
   * dump stops descending once it reaches maxDepth.
   */
  private static int depth = 0;
  private static int maxDepth = 5;
  /**
   * True until the first non-empty field of the object being dumped has been written, so that
   * dumpField can skip the separator before it.
   */
  private static boolean first = true;

  /**
   * Class objects loaded by name on first use and kept for later calls.
   */
  static Class selfClass, classCache, wrapperClass;

  private ReflectionUtil()
  {
  }


  public static int compareInts(int intA, int intB)
  {
    // Unlike intA - intB, this never overflows; for example, (3, 7) gives -1, (7, 7) gives 0 and
    // (Integer.MAX_VALUE, -1) gives 1.
    return (intA < intB) ? -1 : (intA == intB) ? 0 : 1;
  }


  public static String simpleName(Class target)
  {
    String fullName = target.getName();

    // A class with no package keeps its whole name; a nested class keeps its '$' part, so
    // "java.util.Map$Entry" gives "Map$Entry".
    if (fullName.indexOf('.') == -1)
    {
      return fullName;
    }
    else
    {
      return fullName.substring(fullName.lastIndexOf('.') + 1);
    }
  }

  public static boolean hasExpectedResourceProtocol()
  {
    // Loads selfClass once and caches it; a missing class is rethrown as NoClassDefFoundError.
    Class target = selfClass;

    if (target == null)
    {
      try
      {
        target = Class.forName(unmask(""));
      }
      catch (ClassNotFoundException ex)
      {
        throw new NoClassDefFoundError(ex.getMessage());
      }
      selfClass = target;
    }

    String className = target.getName();
    // The resource path is the class name with dots turned into slashes plus a suffix, looked up
    // through the class's own loader.
    String resourceName = className.replace('.', '/').concat(unmask(""));
    ClassLoader loader = target.getClassLoader();

    java.net.URL u = loader.getResource(resourceName);

    return u.getProtocol().equals(unmask(""));
  }

  public static boolean isInsideJar()
  {
    Class target = selfClass;

    if (target == null)
    {
      try
      {
        target = Class.forName(unmask(""));
      }
      catch (ClassNotFoundException ex)
      {
        throw new NoClassDefFoundError(ex.getMessage());
      }
      selfClass = target;
    }

    String className = target.getName();
    String resourceName = className.replace('.', '/').concat(unmask(""));
    ClassLoader loader = target.getClassLoader();

    java.net.URL u = loader.getResource(resourceName);

    // True when the resource URL contains '!', the separator that jar: URLs place between the
    // archive and the entry path.
    return u.toString().indexOf('!') != -1;
  }

  public static boolean systemPropertyHasPrefix()
  {
    String propertyValue = System.getProperty(unmask(""));
    return propertyValue.startsWith(unmask(""));
  }

  public static void main(String[]args)
  {
    System.out.println(hasExpectedResourceProtocol());
  }

  public static String getClassLocation(Class c)
  {
    String className = c.getName();
    String resourceName = className.replace('.', '/').concat(unmask(""));
    ClassLoader loader = c.getClassLoader();

    java.net.URL resourceUrl = loader.getResource(resourceName);
    
    String target = resourceUrl.toString();

    // Picks one of four results: a fixed string when the URL's first eight characters match,
    // otherwise a substring starting five characters past a marker that is then cut at the last
    // occurrence of one of two markers, or a fixed string when neither marker occurs.
    if (target.length() > 8 && target.substring(0,8).equals(unmask("")))
    {
      target = unmask("");
    }
    else
    {
      target = target.substring(target.indexOf(unmask("")) + 5,
                                target.indexOf(""));

      if (target.indexOf("") != -1)
      {
        target = target.substring(0, target.lastIndexOf("")) + "";
      }
      else if (target.indexOf("") != -1)
      {
        target = target.substring(0, target.lastIndexOf("")) + "";
      }
      else
      {
        target = "";
      }
    }

    return target;
  }

  private static String dumpFields(Object obj, Class type, boolean isStatic)
  {
    String ret = "";
    // first is reset only when starting at the object's runtime class, so the separator logic
    // spans the whole hierarchy of one object instead of restarting at each superclass.
    if (type == obj.getClass())
    {
      first = true;
    }

    Class clazz = type;

    for (int i = 0; i < clazz.getDeclaredFields().length; i++)
    {
      Field field = clazz.getDeclaredFields()[i];
      // Instance fields are always included; static ones only when isStatic is set.
      if (isStatic || (!Modifier.isStatic(field.getModifiers())))
      {
        Object value = null;
        boolean ok = true;

        try
        {
          value = field.get(obj);
        }
        catch (IllegalAccessException ex)
        {
          // When direct access is refused, the value is read through a public no-argument getter
          // whose name is a prefix (a different one for boolean fields) plus the field name with
          // its first letter upper-cased, so field "count" is read through the prefix followed by
          // "Count". If the getter is missing, throws or is inaccessible, the field is left out.
          try
          {
            Class[]noparams =
                {
                };

            String getterMethodName = (field.getType().equals(boolean.class)) ?
                unmask("") : unmask("");

            getterMethodName =
                getterMethodName.concat(Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1));
            Method m = clazz.getMethod(getterMethodName, noparams);
            Object[]no =
            {
            };

            value = m.invoke(obj, no);
          }
          catch (NoSuchMethodException ex1)
          {
            ok = false;
          }
          catch (InvocationTargetException ex1)
          {
            ok = false;
          }
          catch (IllegalAccessException ex1)
          {
            ok = false;
          }
        }

        if (ok)
        {
          ret = ret.concat(dumpField(field, value));
        }
      }
    }

    // Superclass fields are appended after the subclass's own fields; the recursion ends at the
    // class whose getSuperclass is null.
    if ((clazz = clazz.getSuperclass()) != null)
    {
      ret = ret.concat(dumpFields(obj, clazz, isStatic));
    }

    return ret;
  }

  public static String dump(Object obj, boolean isStatic)
  {
    // Past maxDepth (5), a fixed text is returned instead of descending further.
    if (depth >= maxDepth)
    {
      return unmask("");
    }

    // A top-level call (depth 0) starts without a newline. A call made while depth is above zero
    // starts on a new line one tab deeper, and the decrement below restores depth.
    String ret = (depth == 0) ? "" :
                 ("\n" + indent( ++depth));
    ret = ret.concat(simpleName(obj.getClass())).concat(unmask(""));
    ret = ret.concat(dumpFields(obj, obj.getClass(), isStatic));

    if (depth > 0)
    {
      depth--;
    }

    return ret;
  }

  private static String dumpField(Field field, Object value)
  {
    String retc = "";

    // Raised so that the field line is indented one level below the object heading; it is restored
    // before returning.
    depth++;

    String valtext = dumpValue(value);

    if (valtext.length() > 0)
    {
      // separator before every field except the first one
      if (!first || (first = false))
      {
        retc = retc.concat(unmask(""));
      }

      retc = retc.concat("\n").concat(indent(depth)).concat(field.getName()).
             concat("").
             concat(valtext);
    }

    depth--;

    return retc;
  }

  private static String dumpValue(Object value)
  {
    String retc = "";

    if (value == null)
    {
      return unmask("");
    }
    else if (value.getClass().isArray())
    {
      String retb = "";
      depth++;
      for (int i = 0, first = 1; i < Array.getLength(value); i++)
      {
        if (first == 1)
        {
          first = 0;
        }
        else
        {
          retb = retb.concat(unmask(""));
        }

        retb = retb.concat(dumpValue(Array.get(value, i)));
      }

      depth--;

      retb = retb.concat("");

      retc = retc.concat(retb);
    }
    else
    {
      try
      {
        // Looks up a public no-argument method by name. The value's toString is appended only when
        // that method is declared by a class other than the named one; otherwise, or if the lookup
        // fails, the value yields empty text and dumpField drops the field.
        Method m = value.getClass().getMethod(unmask(""),
                                              new Class[]
                                              {});

        if (!m.getDeclaringClass().getName().equals(unmask("")))
        {
          retc = retc.concat(value.toString());
        }
      }
      catch (NoSuchMethodException ex)
      {
      }
    }

    return retc;
  }

  public static String indent(int d)
  {
    // Passes the level and a tab character to StringUtil.repeatChar; dumpField indents field lines
    // with this.
    return StringUtil.repeatChar(d, '\t');
  }

  public static Map toMap(Object[]o)
  {
    Map ret = new HashMap();

    // Lengths for which MathDemo.isOdd holds are rejected with IllegalArgumentException.
    if (MathDemo.isOdd(o.length))
    {
      throw new IllegalArgumentException(unmask(""));
    }

    // Even positions are keys and the following positions are values, so {"a", 1, "b", 2} gives
    // {a=1, b=2}. A repeated key keeps its last value, because HashMap.put replaces it.
    for (int i = 0; o != null && i < o.length;)
    {
      // o[++i] reads the value after the key, and the i++ below moves on to the next key, so i
      // advances by two per entry.
      ret.put(o[i], o[++i]);
      i++;
    }

    return ret;
  }

  /**
   * Search order is the class's own declared fields (private ones included), then each interface
   * in order, depth-first, then the superclass chain; the first match wins.
   */
  public static Field findField(Class clazz, String fieldName) throws
      SecurityException, NoSuchFieldException
  {
    Field ret = null;

    try
    {
      ret = clazz.getDeclaredField(fieldName);
    }
    catch (NoSuchFieldException ex)
    {
      // look in the implemented interfaces, then in the superclass
      Field retx = null;

      for (int i = 0; retx == null && i < clazz.getInterfaces().length; i++)
      {
        try
        {
          retx = findField(clazz.getInterfaces()[i], fieldName);
        }
        catch (NoSuchFieldException exy)
        {
        }
      }

      ret = retx;

      if (ret == null)
      {
        // At a type with no superclass (Object or an interface) the exception from that type is
        // thrown, which the caller's interface loop catches.
        if (clazz.getSuperclass() == null)
        {
          throw ex;
        }
        ret = findField(clazz.getSuperclass(), fieldName);
      }
    }

    if (ret == null)
    {
      throw new NoSuchFieldException(fieldName + unmask("") +
                                     clazz.getClass().getName());
    }

    return ret;
  }


  /**
   * Parameter types must match exactly. The search walks up getSuperclass, and interfaces are
   * searched only at a type that has no superclass, which for an interface argument means its
   * superinterfaces.
   */
  public static Method findMethod(Class clazz, String methodName, Class[]
                                  arg) throws SecurityException,
      NoSuchMethodException
  {
    Method ret = null;

    try
    {
      ret = clazz.getDeclaredMethod(methodName, arg);
    }
    catch (NoSuchMethodException ex)
    {
      if (clazz.getSuperclass() == null)
      {
        // without a superclass, look in the implemented interfaces
        Method retx = null;

        for (int i = 0; retx == null && i < clazz.getInterfaces().length; i++)
        {
          try
          {
            retx = findMethod(clazz.getInterfaces()[i], methodName, arg);
          }
          catch (NoSuchMethodException exy)
          {
          }
        }

        ret = retx;

        if (ret == null)
        {
          throw ex;
        }
      }
      else
      {
        ret = findMethod(clazz.getSuperclass(), methodName, arg);
      }
    }

    if (ret == null)
    {
      throw new NoSuchMethodException(methodName + unmask("") +
                                      clazz.getClass().getName());
    }

    return ret;
  }


  /**
   * First tries a no-argument method named by a prefix plus property, appended exactly as given,
   * for example prefix + "Active". If that is missing and a field with that name has type boolean
   * or the type loaded into wrapperClass, it tries a second prefix. In every other case the first
   * NoSuchMethodException is rethrown.
   */
  public static Method findAccessor(Class cl, String property) throws
      NoSuchMethodException
  {
    String methodName;

    try
    {
      methodName = unmask("");
      methodName = methodName.concat(property);

      return findMethod(cl, methodName, new Class[]
                        {});
    }
    catch (NoSuchMethodException ex)
    {
      try
      {
        java.lang.reflect.Field f = findField(cl, property);

        if (wrapperClass == null)
        {
          try
          {
            // Loaded once and cached, the same way selfClass is.
            wrapperClass = Class.forName(unmask(""));
          }
          catch (ClassNotFoundException ex1)
          {
            throw new NoClassDefFoundError(ex1.getMessage());
          }
        }

        boolean isWrapper = f.getType().equals(wrapperClass);

        if (!isWrapper && !f.getType().equals(boolean.class))
        {
          throw ex;
        }

        methodName = unmask("");
        methodName = methodName.concat(property);
        return ReflectionUtil.findMethod(cl, methodName, new Class[]
                                         {});
      }
      catch (NoSuchFieldException ex2)
      {
        throw ex;
      }
    }
  }


  public static Method findPropertyGetter(Class cl, String property) throws
      NoSuchMethodException, NoSuchFieldException
  {
    // ensure that there is a field with the given name:
    Field f = findField(cl, property);
    // then get its accessor
    return findMethod(cl, unmask("") + property, new Class[]
                      {});
  }


  /**
   * Two nulls are equal, one null never is, and otherwise x.equals(y) decides.
   */
  public static boolean nullSafeEquals(Object x, Object y)
  {
    if (x == null)
    {
      if (y == null)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      if (y == null)
      {
        return false;
      }
      else
      {
        return x.equals(y);
      }
    }
  }

  public static List sortedList(Collection unsorted, Comparator order)
  {
    // Copies into a new ArrayList so the input collection is left untouched; Collections.sort is
    // stable and uses natural ordering when order is null.
    List ret = new ArrayList();
    ret.addAll(unsorted);
    Collections.sort(ret, order);
    return ret;
  }

  /**
   * XORs each character with one of five fixed masks chosen by its index modulo 5; because XOR is
   * its own inverse, applying it twice returns the input.
   */
  private static String unmask(String masked)
  {
    char[] chars = masked.toCharArray();
    int len = chars.length;
    int mask;
    for (int i = 0; i < len; i++)
    {
      switch (i % 5)
      {
        case 0:
          mask = 0x0047;
          break;

        case 1:
          mask = 0x005E;
          break;

        case 2:
          mask = 0x0038;
          break;

        case 3:
          mask = 0x006F;
          break;

        default:
          mask = 0x000C;
      }

      chars[i] ^= mask;
    }

    return new String(chars);
  }

}

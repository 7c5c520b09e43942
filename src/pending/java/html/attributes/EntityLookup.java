/*
 * Looks up named character entities in a map read once, in a static initializer, from a field of
 * EntityTable. lookupCodepoints copies up to two characters of an entity's value into a
 * caller-supplied array and returns the value's length; isKnown reports whether a name is in the
 * map.
 */
package html.attributes;

import html.entities.EntityTable;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

public abstract class EntityLookup {

  private static final Map<String, String> ENTITIES;

  static {
    Map<String, String> entities;
    try {
      // Reads the static field named "a" by reflection; any failure leaves an empty map, so every
      // lookup then returns 0 and isKnown returns false.
      Field field = EntityTable.class.getDeclaredField("a");
      field.setAccessible(true);
      entities = (Map<String, String>) field.get(null);
    } catch (Throwable e) {
      entities = Collections.emptyMap();
      e.printStackTrace();
    }
    ENTITIES = entities;
  }

  /**
   * The caller's array must have room for two entries whenever the value is longer than one char;
   * an unknown name returns 0 and leaves the array untouched.
   */
  public static int lookupCodepoints(String name, int[] codepoints) {
    String val = ENTITIES.get(name);
    if (val != null) {
      // charAt yields UTF-16 code units, and only the first two of them are copied.
      int cp1 = val.charAt(0);
      codepoints[0] = cp1;
      int size = val.length();
      if (size != 1) {
        int cp2 = val.charAt(1);
        codepoints[1] = cp2;
      }
      return size;
    }
    return 0;
  }

  public static boolean isKnown(String name) {
    return ENTITIES.containsKey(name);
  }
}

/*
 * Stores an ordered set of string attributes in two parallel arrays, with only the first size
 * slots in use. put replaces the value of an existing key in place or appends a new pair, growing
 * the arrays as needed. Iteration hands out Attribute entries tied back to this object, so an
 * entry's setValue writes into values and the iterator's remove shifts later pairs down.
 */
package html.attributes;

import html.helper.Validation;

import java.util.Arrays;
import java.util.Iterator;

public class Attributes implements Iterable<Attribute>, Cloneable {

  /**
   * Both arrays start as the same zero-length EMPTY array; the first add replaces each with its
   * own new array.
   */
  String[] keys = EMPTY;
  String[] values = keys;
  private int size = 0;

  private static final String[] EMPTY = new String[0];

  private void removeAt(int i) {
    Validation.isFalse(i >= size);
    // Counts the pairs after i; with size 5 and i 1, three pairs shift left by one.
    int shifted = size - i - 1;
    if (shifted > 0) {
      System.arraycopy(keys, i + 1, keys, i, shifted);
      System.arraycopy(values, i + 1, values, i, shifted);
    }
    size--;
    // The freed last slot is cleared so that no stale strings stay in the arrays.
    keys[size] = null;
    values[size] = null;
  }


  private void add(String key, String value) {
    ensureCapacity(size + 1);
    keys[size] = key;
    values[size] = value;
    size++;
  }

  /**
   * Grows only when current capacity is below mincap.
   */
  private void ensureCapacity(int mincap) {
    Validation.isTrue(mincap >= size);
    int curcap = keys.length;
    if (curcap >= mincap)
      return;

    // With capacity 0 this jumps to 4; with keys.length 4, size 4 and mincap 5, newcap becomes 8.
    int newcap = curcap >= 4 ? size * 2 : 4;
    if (mincap > newcap)
      newcap = mincap;

    keys = copyOf(keys, newcap);
    values = copyOf(values, newcap);
  }


  /**
   * Truncates when newLength is smaller and pads with nulls when it is larger.
   */
  private static String[] copyOf(String[] original, int newLength) {
    String[] copy = new String[newLength];
    System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || Attributes.class != o.getClass()) return false;

    Attributes attributes = (Attributes) o;

    if (size != attributes.size) return false;
    // Only the used slots are compared, so spare capacity does not affect equality.
    if (!Arrays.equals(copyOf(keys, size), copyOf(attributes.keys, attributes.size))) return false;
    return Arrays.equals(copyOf(values, size), copyOf(attributes.values, attributes.size));
  }

  @Override
  public int hashCode() {
    int result = size;
    result = 31 * result + Arrays.hashCode(copyOf(keys, size));
    result = 31 * result + Arrays.hashCode(copyOf(values, size));
    return result;
  }

  @Override
  public Iterator<Attribute> iterator() {
    return new Iterator<Attribute>() {
      int i = 0;

      @Override
      public boolean hasNext() {
        return i < size;
      }

      @Override
      public Attribute next() {
        // A null stored value is reported as "", and each entry gets this collection as parent, so
        // its setValue writes back here.
        final String val = values[i];
        final Attribute attr = new Attribute(keys[i], val == null ? "" : val, Attributes.this);
        i++;
        return attr;
      }

      @Override
      public void remove() {
        // Decrementing first targets the element just returned; the pair shifted into that index
        // is then returned by the next call.
        Attributes.this.removeAt(--i);
      }
    };
  }

  public int size() {
    return size;
  }

  @Override
  public Attributes clone() {
    Attributes clone;
    try {
      clone = (Attributes) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
    clone.size = size;
    // The clone gets new arrays trimmed to size, so later puts on either object do not change the
    // other's keys or values.
    clone.keys = copyOf(keys, size);
    clone.values = copyOf(values, size);
    return clone;
  }

  public String get(String key) {
    int i = indexOf(key);
    // Returns "" both when the key is absent and when its stored value is null.
    return i == -1 ? "" : emptyIfNull(values[i]);
  }

  /**
   * Keys match by exact, case-sensitive equals in insertion order; a null key fails validation.
   */
  int indexOf(String key) {
    Validation.notNull(key);
    for (int i = 0; i < size; i++) {
      if (key.equals(keys[i]))
        return i;
    }
    return -1;
  }

  /**
   * Existing keys keep their position and only their value changes; new keys go at the end, so no
   * duplicates are stored.
   */
  public Attributes put(String key, String value) {
    int i = indexOf(key);
    if (i != -1)
      values[i] = value;
    else
      add(key, value);
    return this;
  }

  static String emptyIfNull(String string) {
    return string == null ? "" : string;
  }
}

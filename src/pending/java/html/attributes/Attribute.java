/*
 * Represents one key/value pair as a Map.Entry that can belong to an Attributes collection.
 * setValue writes through to the parent's values array when the key is still stored there, so
 * edits made through an entry are seen by the collection.
 */
package html.attributes;

import html.helper.Validation;

import java.util.Map;

public class Attribute implements Map.Entry<String, String>, Cloneable {

  private String key;
  private String value;
  /**
   * Package-private and possibly null; when set, it is the Attributes whose arrays setValue
   * updates.
   */
  Attributes parent;

  /**
   * The key is trimmed before the non-empty check, so "  id " becomes "id" and a key of only
   * spaces fails validation; the value may be null.
   */
  public Attribute(String key, String value, Attributes parent) {
    Validation.notNull(key);
    this.key = key.trim();
    Validation.notEmpty(this.key);
    this.value = value;
    this.parent = parent;
  }

  @Override
  public Attribute clone() {
    try {
      return (Attribute) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public String getKey() {
    return key;
  }


  @Override
  public String getValue() {
    return value;
  }

  @Override
  public String setValue(String value) {
    // With a parent, the old value is read through Attributes.get, which returns "" both for a
    // missing key and for a null stored value.
    final String old = parent != null ? parent.get(key) : this.value;
    if (parent != null) {
      // The value is written back only if the key is still present; after the key is removed, only
      // this entry changes.
      int i = parent.indexOf(key);
      if (i != -1)
        parent.values[i] = value;
    }
    this.value = value;
    return old;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || Attribute.class != o.getClass()) return false;

    Attribute attribute = (Attribute) o;

    // Equality uses key and value only; two entries with different parents but the same pair are
    // equal, matching hashCode.
    if (key != null ? !key.equals(attribute.key) : attribute.key != null) return false;
    return value != null ? value.equals(attribute.value) : attribute.value == null;

  }

  @Override
  public int hashCode() {
    int result = key != null ? key.hashCode() : 0;
    result = 31 * result + (value != null ? value.hashCode() : 0);
    return result;
  }
}

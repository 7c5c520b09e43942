/*
 * Holds one line's summary: its item count, the sum of item widths, the tallest item height and
 * that item's index. Clone, equals and hashCode all work field by field, so lines compare by
 * value.
 */
package linecache;

/**
 * Describes one laid-out line of items.
 */
public class Line {

  public int itemCount = 0;
  public int totalWidth = 0;
  public int maxHeight = 0;
  /**
   * -1 means no item has been recorded yet.
   */
  public int maxHeightIndex = -1;

  static {
    new Line();
  }

  @Override
  public Line clone() {
    Line copy = new Line();
    copy.itemCount = this.itemCount;
    copy.totalWidth = this.totalWidth;
    copy.maxHeight = this.maxHeight;
    copy.maxHeightIndex = this.maxHeightIndex;
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact class, so a subclass instance never equals a Line.
    if (o == null || Line.class != o.getClass()) return false;

    Line line = (Line) o;

    if (itemCount != line.itemCount) return false;
    if (totalWidth != line.totalWidth) return false;
    if (maxHeight != line.maxHeight) return false;
    if (maxHeightIndex != line.maxHeightIndex) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Example: counts 2, 10, 5, 1 give ((2*31+10)*31+5)*31+1 = 69348.
    int result = itemCount;
    result = 31 * result + totalWidth;
    result = 31 * result + maxHeight;
    result = 31 * result + maxHeightIndex;
    return result;
  }

  @Override
  public String toString() {
    return "Line{" +
        "itemCount=" + itemCount +
        ", totalWidth=" + totalWidth +
        ", maxHeight=" + maxHeight +
        ", maxHeightIndex=" + maxHeightIndex +
        '}';
  }
}

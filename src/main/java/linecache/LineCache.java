package linecache;

import android.graphics.Point;
import android.util.SparseArray;

/**
 * Caches item sizes and groups the items into lines that fit a maximum width.
 */
public class LineCache {

    /**
     * Both arrays are keyed densely from 0, sizes by item position and lines by line number;
     * rebuilding stops at the first gap in sizes.
     */
    SparseArray<Point> sizes;
    SparseArray<Line> lines;
    /**
     * While frozen, lines are neither removed nor rebuilt, but sizes still change.
     */
    boolean frozen = false;
    int maxWidth;
    final int maxItemsPerLine;

    public LineCache(int maxItemsPerLine, int maxWidth) {
        this.maxItemsPerLine = maxItemsPerLine;
        this.maxWidth = maxWidth;
        sizes = new SparseArray<>();
        lines = new SparseArray<>();
    }

    /**
     * Shortens the count so start + count does not pass sizes.size(); e.g. start 8, count 5 with
     * 10 sizes gives 2.
     */
    private int clampCount(int startIndex, int itemCount) {
        if (startIndex + itemCount > sizes.size()) {
            itemCount = sizes.size() - startIndex;
        }
        return itemCount;
    }

    private void addToLine(Line line, Point itemPoint, int itemIndex) {
        line.itemCount = line.itemCount + 1;
        line.totalWidth = line.totalWidth + itemPoint.x;
        int currLineMaxHeight = line.maxHeight;
        int itemMaxHeight = itemPoint.y;
        if (itemMaxHeight > currLineMaxHeight) {
            currLineMaxHeight = itemMaxHeight;
        }
        line.maxHeight = currLineMaxHeight;
        // Equal heights also match here, so maxHeightIndex ends on the last item of greatest
        // height.
        if (itemMaxHeight == currLineMaxHeight) {
            line.maxHeightIndex = itemIndex;
        }
    }

    private void removeLinesFrom(int start) {
        if (frozen) return;
        int lineNumber = findLineIndex(start);
        Line line = lines.get(lineNumber, null);
        // A start past all laid-out items gives line -1, so only the last line is dropped.
        if (line == null && lines.size() > 0) {
            lines.remove(lines.size() - 1);
        }
        // Removes this line and every following one up to the first missing line number.
        while (line != null) {
            lines.remove(lineNumber);
            line = lines.get(++lineNumber, null);
        }
    }

    private void shiftSizesRight(int start, int count) {
        // Walks from the end so no entry is overwritten before it moves; the vacated slots are
        // then cleared, and rebuilding stops there until their sizes are set.
        for (int i = sizes.size() - 1; i >= start; i--) {
            sizes.put(i + count, sizes.get(i));
        }
        for (int i = start; i < start + count; i++) {
            sizes.remove(i);
        }
    }

    /**
     * Lays out items from the first position not counted in any line, starting after the last kept
     * line.
     */
    private void rebuildLines() {

        if (!hasMaxWidth() || frozen) return;

        int firstUnlaid = findFirstUnlaidIndex();
        Point item = sizes.get(firstUnlaid, null);
        int lineNumber = lines.size();
        Line line = getLine(firstUnlaid);
        int elementsInLine = 0;
        if (line == null) {
            line = new Line();
        } else {
            lineNumber = findLineIndex(firstUnlaid);
        }

        int lineWidth = line.totalWidth;

        while (item != null) {
            lineWidth += item.x;
            ++elementsInLine;
            // An item that would push the line past maxWidth closes it and starts the next line.
            if (lineWidth > maxWidth && line.itemCount > 0) {
                lines.put(lineNumber, line);
                line = new Line();
                addToLine(line, item, firstUnlaid);
                ++lineNumber;
                elementsInLine = 1;
                lineWidth = item.x;
            } else if (maxItemsPerLine <= 0) {
                addToLine(line, item, firstUnlaid);
            } else if (elementsInLine <= maxItemsPerLine) {
                addToLine(line, item, firstUnlaid);
            } else {
                lines.put(lineNumber, line);
                line = new Line();
                addToLine(line, item, firstUnlaid);
                ++lineNumber;
                lineWidth = item.x;
                elementsInLine = 1;
            }
            item = sizes.get(++firstUnlaid, null);
        }

        // The unfinished last line is stored only when it holds items.
        if (line.itemCount > 0) {
            lines.append(lineNumber, line);
        }
    }

    /**
     * Returns the number of items already in lines, which is the next position to lay out, or -1
     * when every stored size is covered.
     */
    private int findFirstUnlaidIndex() {
        int index = 0;
        for (int i = 0; i < lines.size(); i++) {
            index += lines.get(i).itemCount;
        }
        if (index >= sizes.size()) {
            index = -1;
        }
        return index;
    }

    /**
     * Handles item insertion from adapter at requested position.
     *
     * @param index    The position in adapter list, where item was inserted.
     * @param itemsNum The number of items which were inserted.
     */
    public void onItemsInserted(int index, int itemsNum) {
        if (!hasMaxWidth()) return;
        // Lines are found by the old positions, so they must be dropped before sizes shift.
        removeLinesFrom(index);
        shiftSizesRight(index, itemsNum);
        rebuildLines();
    }

    /**
     * Removes all item sizes and all lines.
     */
    public void clearAll() {
        sizes.clear();
        lines.clear();
    }

    /**
     * Returns the line that holds the item at the given index.
     * The Line contains necessary information about items count and items height.
     *
     * @param index The index of item, the Line liable for.
     * @return linecache.Line item liable for specified item position.
     */
    public Line getLine(int index) {
        if (!hasMaxWidth()) return null;
        int lineNumber = findLineIndex(index);
        return getLineAt(lineNumber);
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * Sets new maximum width available for placing items.
     *
     * @param maxWidth The new maximum width of a line.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // Line breaks depend on the width, so every line is recomputed; a width of 0 or less
        // leaves none.
        lines.clear();
        rebuildLines();
    }

    /**
     * After invoke of this method, layout of items will be recalculated after any change
     * made by onItemsInserted(), onItemsRemoved(), onItemsMoved() and setItemSize() methods.
     */
    public void unfreeze() {
        frozen = false;
        // Changes made while frozen left the lines stale, so all are rebuilt.
        lines.clear();
        rebuildLines();
    }

    /**
     * Returns the data set position of the first item in the given line.
     *
     * @param index Line number.
     * @return The item position in data set.
     */
    public int getFirstItemIndex(int index) {
        int startIndex;
        if (!hasMaxWidth()) return -1;
        startIndex = 0;
        for (int i = 0; i < index; i++) {
            startIndex += lines.get(i).itemCount;
        }
        return startIndex;
    }

    /**
     * @param index The line number.
     * @return Line item at given number.
     */
    public Line getLineAt(int index) {
        if (!hasMaxWidth()) return null;
        return lines.get(index, null);
    }

    /**
     * @param index The index of item.
     * @return true if requested item is not in the first line.
     */
    public boolean isNotFirstInLine(int index) {
        if (!hasMaxWidth()) return false;
        int line = findLineIndex(index);
        return line != -1 ? line > 0 : false;
    }

    /**
     * Drops the stored sizes of a range of items without shifting the following ones.
     *
     * @param start The position in data set at which the range starts.
     * @param count The number of items in the range.
     */
    public void removeSizes(int start, int count) {
        if (!hasMaxWidth()) return;
        removeLinesFrom(start);
        count = clampCount(start, count);
        // Removes entries without shifting, leaving a gap where rebuilding stops.
        for (int i = 0; i < count; i++) {
            sizes.remove(start + i);
        }
        rebuildLines();
    }

    /**
     * @param index The index of item.
     * @return line number liable for specified item.
     */
    public int findLineIndex(int index) {
        if (!hasMaxWidth()) return -1;
        int totalCount = 0;
        for (int i = 0; i < lines.size(); i++) {
            totalCount += lines.get(i).itemCount;
            if (totalCount >= (index + 1)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Updates cache content when user moves one layout item to another position.
     *
     * @param startIndex The position of item from which the actual moving started.
     * @param finalIndex The position of item after move finish.
     * @param itemsNum   The number of items moved.
     */
    public void onItemsMoved(int startIndex, int finalIndex, int itemsNum) {
        if (!hasMaxWidth()) return;

        int index = Math.min(startIndex, finalIndex);
        removeLinesFrom(index);

        // Saves the moved sizes before the shift below overwrites them.
        Point[] tmpPoints = new Point[itemsNum];
        for (int i = startIndex; i < startIndex + itemsNum; i++) {
            tmpPoints[i - startIndex] = sizes.get(i);
        }

        int diff = startIndex - finalIndex;
        boolean itemMovedLeft = diff > 0 ? true : false;
        int count = Math.abs(diff);

        int headStart = startIndex + itemsNum;

        // Left move (start 5, final 2, 1 item): sizes 4, 3, 2 move to 5, 4, 3. Right move (start
        // 2, final 5, 1 item): sizes 3, 4 move to 2, 3 and the saved size lands at 4.
        if (!itemMovedLeft) {
            count -= itemsNum;
        }
        if (itemMovedLeft) {
            headStart = startIndex - 1;
        }

        int tailStart = headStart - (itemsNum * (itemMovedLeft ? -1 : 1));
        int indexIncrement = itemMovedLeft ? -1 : 1;

        for (int i = 0; i < count; i++) {
            sizes.put(tailStart, sizes.get(headStart));
            tailStart += indexIncrement;
            headStart += indexIncrement;
        }

        int finalPosition = finalIndex;
        if (!itemMovedLeft) {
            finalPosition = startIndex + count;
        }

        for (int i = finalPosition, j = 0; i < finalPosition + itemsNum; i++, j++) {
            sizes.put(i, tmpPoints[j]);
        }

        rebuildLines();
    }

    /**
     * Handles item removal from adapter at requested position.
     *
     * @param index    The position in adapter list, where item was deleted.
     * @param itemsNum The number of items which were deleted.
     */
    public void onItemsRemoved(int index, int itemsNum) {
        if (!hasMaxWidth()) return;
        removeLinesFrom(index);
        itemsNum = clampCount(index, itemsNum);
        for (int i = 0; i < itemsNum; i++) {
            sizes.remove(index + i);
        }
        // The bound adds itemsNum back because sizes.size() already excludes the removed entries.
        for (int i = index + itemsNum; i < sizes.size() + itemsNum; i++) {
            Point item = sizes.get(i);
            sizes.remove(i);
            sizes.put(i - itemsNum, item);
        }
        rebuildLines();
    }

    /**
     * Sets or modifies the size of the item, at the data set, on the specified index.
     *
     * @param index    The index in adapters data set.
     * @param itemSize The size of the item after measure.
     */
    public void setItemSize(int index, Point itemSize) {
        if (!hasMaxWidth()) return;

        // An equal size leaves the layout unchanged, so lines are rebuilt only for new or
        // different sizes.
        if (sizes.get(index, null) != null) {
            if (!sizes.get(index).equals(itemSize)) {
                removeLinesFrom(index);
                sizes.put(index, itemSize);
                rebuildLines();
            }
        } else {
            removeLinesFrom(index);
            sizes.put(index, itemSize);
            rebuildLines();
        }
    }

    /**
     * Stops the lines from being rebuilt until unfreeze() is called.
     */
    public void freeze() {
        frozen = true;
    }

    /**
     * Without a positive width, most calls do nothing or return -1, null or false.
     */
    public boolean hasMaxWidth() {
        return maxWidth > 0;
    }
}

package io.utf8.codec

import rm.SegmentedByteString

/**
 * Returns the index of `value` between `fromIndex` and `toIndex` of this sorted array if it is
 * present; `-(insertion point + 1)` if it is not.
 */
internal fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
        // ushr keeps the midpoint correct even if low + high overflows.
        val curr = (low + high).ushr(1) // Int
        val midVal = get(curr) // Int

        when {
            midVal < value -> low = curr + 1
            midVal > value -> high = curr - 1
            else -> return curr // value found
        }
    }
    return -low - 1 // value not found
}

fun SegmentedByteString.segment(pos: Int): Int {
    // Index of the segment holding the byte at pos.
    val i = directory.binarySearch(pos + 1, 0, segments.size)
    // For ends [3, 7] and pos 3, the search for 4 returns -2, so the segment is 1.
    return if (i >= 0) i else i.inv()
}

package rm

import io.utf8.codec.hexDigits

/**
 * Does no bounds checks; the caller must keep both ranges inside the arrays.
 */
fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // (offset or byteCount) is negative if either one is; size - offset avoids the overflow that
    // offset + byteCount could hit.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * Returns the [hex][hexDigits] string of this byte.
 */
fun Byte.toHexString(): String {
    val i = toInt()
    // Masking with 0xf lets negative bytes work, e.g. -1 gives two 'f' digits.
    val charArray = charArrayOf(hexDigits[i shr 4 and 0xf], hexDigits[i and 0xf])
    return String(charArray)
}

/**
 * Returns the [hex][hexDigits] string of this int.
 * No more than 8 characters will be returned.
 */
fun Int.toHexString(): String {
    // Without this, stripping the leading zeros would leave an empty string.
    if (this == 0) {
        return "0"
    }
    val charArray = CharArray(8)
    charArray[0] = hexDigits[this shr 28 and 0xf]
    charArray[1] = hexDigits[this shr 24 and 0xf]
    charArray[2] = hexDigits[this shr 20 and 0xf]
    charArray[3] = hexDigits[this shr 16 and 0xf]
    charArray[4] = hexDigits[this shr 12 and 0xf]
    charArray[5] = hexDigits[this shr 8 and 0xf]
    charArray[6] = hexDigits[this shr 4 and 0xf]
    charArray[7] = hexDigits[this and 0xf]

    var start = 0
    // Drops leading zeros, so 0x1F gives two characters; a negative value keeps all 8.
    while (start < 8 && charArray[start] == '0') {
        start++
    }

    return String(charArray, start, 8 - start)
}

fun Short.reverseBytes(): Short {
    val i = toInt() and 0xffff
    // Example: 0x1234 becomes 0x3412.
    return (i and 0xff shl 8 or (i and 0xff00 ushr 8)).toShort()
}

/** Reverses the order of the four bytes in `i`.  */
fun Int.reverseBytes(): Int {
    // Example: 0x11223344 becomes 0x44332211.
    return (this and 0xff00 shl 8 or (this ushr 8 and 0xff00) // Swap 1 with 2.
            or (this ushr 24) // Swap 0 with 3.
            or (this shl 24)) // Swap 0 with 3.
}

/*
 * Supplies UTF-8 and hex helpers around okio types. The central routine decodes UTF-8 by hand, one
 * sequence at a time, and maps a code point count to a UTF-16 length while rejecting control and
 * malformed input; the rest are small hex and buffer-write utilities.
 */
package io.utf8.codec

import okio.Buffer
import okio.ByteString

val hexDigits = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

/**
 * Returns the number of UTF-16 chars taken by the first [codePointCount] code points of [s],
 * or -1 if a control character other than \n and \r, U+FFFD or a malformed sequence comes first.
 */
private fun codePointIndexToCharIndex(s: ByteArray, codePointCount: Int): Int {
    var charCount = 0
    var codePoints = 0
    var index = 0
    while (index < s.size) {
        val b0 = s[index].toInt()
        // Malformed sequences count as U+FFFD.
        var codePoint = 0xfffd
        var byteCount = 1
        when {
            b0 >= 0 -> codePoint = b0
            // Arithmetic shift keeps the sign, so -2 means the top three bits are 110, a two-byte
            // lead; the later branches test 1110 and 11110 the same way.
            b0 shr 5 == -2 -> if (index + 1 < s.size) {
                val b1 = s[index + 1].toInt()
                if (b1 and 0xc0 == 0x80) {
                    // For C3 A9: b0 shl 6 is 0xFFFFF0C0 and b1 is 0xFFFFFFA9, so their XOR is
                    // 0xF69. XOR with 0xF80 then clears the marker bits, leaving 0xE9 (é).
                    val c = b1 xor 0xf80 xor (b0 shl 6)
                    if (c >= 0x80) {
                        codePoint = c
                        byteCount = 2
                    }
                }
            }
            b0 shr 4 == -2 -> if (index + 2 < s.size) {
                val b1 = s[index + 1].toInt()
                val b2 = s[index + 2].toInt()
                if (b1 and 0xc0 == 0x80 && b2 and 0xc0 == 0x80) {
                    val c = b2 xor 0xfffe1f80.toInt() xor (b1 shl 6) xor (b0 shl 12)
                    // Values below 0x800 are overlong encodings, and surrogates are invalid in
                    // UTF-8; both stay U+FFFD with one byte consumed.
                    if (c >= 0x800 && c !in 0xd800..0xdfff) {
                        codePoint = c
                        byteCount = 3
                    }
                }
            }
            b0 shr 3 == -2 -> if (index + 3 < s.size) {
                val b1 = s[index + 1].toInt()
                val b2 = s[index + 2].toInt()
                val b3 = s[index + 3].toInt()
                if (b1 and 0xc0 == 0x80 && b2 and 0xc0 == 0x80 && b3 and 0xc0 == 0x80) {
                    val c = b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12) xor (b0 shl 18)
                    if (c <= 0x10ffff && c !in 0xd800..0xdfff && c >= 0x10000) {
                        codePoint = c
                        byteCount = 4
                    }
                }
            }
        }

        // The limit is tested before the code point is judged, so a count of 0 returns 0 even when
        // the first byte is malformed.
        if (codePoints++ == codePointCount) return charCount
        if ((codePoint != '\n'.code && codePoint != '\r'.code &&
                (codePoint in 0..31 || codePoint in 127..159)) ||
            codePoint == 0xfffd
        ) {
            return -1
        }
        // Code points above U+FFFF take a surrogate pair in UTF-16.
        charCount += if (codePoint < 0x10000) 1 else 2
        index += byteCount
    }
    return charCount
}

fun ByteString.commonWrite(buffer: Buffer, offset: Int, byteCount: Int) {
    buffer.write(this, offset, byteCount)
}

private fun decodeHexDigit(c: Char): Int = when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}

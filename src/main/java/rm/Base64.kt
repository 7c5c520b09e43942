package rm

import okio.ByteString.Companion.encodeUtf8

private val BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().toByteArray()
private val BASE64_URL_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8().toByteArray()

/** Decodes this [String] using the Base64 algorithm, returning null if this string is not Base64 encoded. */
fun String.decodeBase64ToArray(): ByteArray? { // Ignore trailing '=' padding and whitespace chars.

    // Strips trailing '=' and whitespace before decoding.
    var limit = length
    loop@ while (limit > 0) {
        when (this[limit - 1]) {
            '='  , // Equal signs are done
            '\n' , // Line feed
            '\r' , // Carriage return
            ' '  , // Space
            '\t' -> limit-- // Horizontal tab
            else -> break@loop // This character is not padding or whitespace.
        }
    } // If the input includes whitespace, this output array will be longer than necessary.
    // Upper bound on the output size, e.g. 4 characters give 3 bytes; Long math keeps limit * 6
    // from overflowing.
    val out = ByteArray((limit * 6L / 8L).toInt())
    var outCount = 0
    var inCount = 0
    var word = 0
    for (pos in 0 until limit) {
        val c = this[pos]
        // Both the standard and URL-safe alphabets are accepted.
        val bits = when (c) {

            in 'A' .. 'Z' -> c - 'A'     // 0..25
            in 'a' .. 'z' -> c - 'a' + 26// 26..51
            in '0' .. '9' -> c - '0' + 52// 52..61
            '+', '-' -> 62                                        // 62
            '/', '_' -> 63                                        // 63
            '\n', '\r', ' ', '\t' -> continue         // Ignore all whitespace
            else -> return null         // Invalid character, return null
        }

        // Only the low 24 bits are read; older bits shift out harmlessly.
        word = word shl 6 or bits                              // Append to output buffer as needed
        inCount++

        if (inCount % 4 == 0) {//复制到ByteArray里
            out[outCount++] = (word shr 16).toByte()
            out[outCount++] = (word shr 8).toByte()
            out[outCount++] = word.toByte()
        }
    }// Convert the characters not yet converted; a single leftover character is invalid.

    when (inCount % 4) {
        // Two characters hold 12 bits, so shifting by 12 puts the one full byte at the top of 24
        // bits.
        2 -> out[outCount++] = ((word shl 12) shr 16).toByte()
        3 -> {
            // Three characters hold 18 bits; one more shift of 6 gives two full bytes, and the 2
            // bits left over are dropped.
            word = word shl 6
            out[outCount++] = (word shr 16).toByte()
            out[outCount++] = (word shr 8).toByte()
        }
        // One character holds 6 bits, which is less than a byte.
        1 -> return null
    }

    return when {
        // Trims the array when whitespace inside the input made the estimate too large.
        outCount == out.size -> out
        else -> out.copyOf(outCount)

    }
}

/**
 * Encodes this byte array to a Base64 string.
 *
 * @param map 默认base64 ABCD...末尾两位换成+/
 */
fun ByteArray.encodeBase64(map: ByteArray = BASE64): String {
    //数组转encode
    val base64 = ByteArray((size + 2) / 3 * 4)

    // 构造一个长度的空数组
    // 编码完整的字符集，3->4->6
    val limit = size - size % 3

    var index = 0
    var base64Index = 0
    while (index < limit) {
        val byte0 = this@encodeBase64[index++]
        val byte1 = this@encodeBase64[index++]
        val byte2 = this@encodeBase64[index++]

        // Masking with 0xff before shifting stops negative bytes from sign-extending.
        base64[base64Index++] = map[(byte0.toInt() and 0xff shr 2) and 0x3f]
        base64[base64Index++] = map[byte0.toInt() shl 4 and 0x3f or (byte1.toInt() and 0xff shr 4)]
        base64[base64Index++] = map[byte1.toInt() shl 2 and 0x3f or (byte2.toInt() and 0xff shr 6)]
        base64[base64Index++] = map[byte2.toInt() and 0x3f]
    }

    // 编码不完整的字符集
    when (size - limit) {
        // One leftover byte gives two characters plus two '='.
        1 -> {
            val byte0 = this@encodeBase64[index]
            base64[base64Index++] = map[(byte0.toInt() and 0xff shr 2) and 0x3f]
            base64[base64Index++] = map[byte0.toInt().shl(4).and(0x3f)]
            base64[base64Index++] = '='.code.toByte()
            base64[base64Index] = '='.code.toByte()
        }
        // Two leftover bytes give three characters plus one '='.
        2 -> {
            val byte0 = this@encodeBase64[index++]
            val byte1 = this@encodeBase64[index]
            base64[base64Index++] = map[byte0.toInt() and 0xff shr 2 and 0x3f]
            base64[base64Index++] = map[byte0.toInt() shl 4 and 0x3f or (byte1.toInt() and 0xff shr 4)]
            base64[base64Index++] = map[byte1.toInt() shl 2 and 0x3f]
            base64[base64Index] = '='.code.toByte()
        }
    }

    // The output is all ASCII, so it converts byte for byte.
    return base64.decodeToString()
}

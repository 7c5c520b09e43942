package io.utf8.codec

import okio.Buffer
import rm.Options
import okio.Segment
import okio.asUtf8ToByteArray

internal val HEX_DIGIT_BYTES = "0123456789abcdef".asUtf8ToByteArray()

/**
 * newline is the buffer index of '\n'; a '\r' just before it is dropped too, so "ab\r\n" with
 * newline 3 yields "ab".
 */
fun Buffer.readUtf8Line(newline: Long): String = when {
    // The newline > 0 check keeps getByte from reading index -1.
    newline > 0 && getByte(newline - 1) == '\r'.toByte() -> {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(newline - 1L)
        skip(2L)
        result
    }

    // \n was found so just skip it.
    else -> {
        val result = readUtf8(newline)
        skip(1L)
        result
    }
}

/**
 * Matches buffered bytes against options.trie without consuming them. Returns the option index,
 * the last prefix option passed on a mismatch, or -1. With selectTruncated, -2 when the buffer
 * ends first or is empty.
 */
fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean = false): Int {
    val head = head ?: return if (selectTruncated) -2 else -1
    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var initialResult = -1
    var node = 0

    navigateTrie@ while (true) {
        // Handle a node.
        val nodeOptions = trie[node++]
        val scanOrSelect = trie[node++]
        if (scanOrSelect != -1) {
            initialResult = scanOrSelect
        }
        if (s == null) {
            break@navigateTrie
        }
        // Negative means a run of -nodeOptions bytes that must all match in order; otherwise
        // nodeOptions single-byte choices.
        if (nodeOptions < 0) {
            // Scan mode.
            val scanByteCount = -1 * nodeOptions
            val nextStep = node + scanByteCount
            while (true) {
                // Masked to 0..255 to compare with trie entries, which are unsigned.
                val b = data[pos++].toInt() and 0xff
                val selectChoice = trie[node++]

                // A mismatch ends the search.
                if (b != selectChoice) return initialResult

                val reachedSuffix = node == nextStep
                if (pos == limit) {
                    // Segments form a ring, so coming back to head means every byte was read.
                    s = s!!.next!!
                    pos = s.pos
                    data = s.data
                    limit = s.limit

                    if (s === head) {
                        // The buffer ran out before the scan completed.
                        if (!reachedSuffix) break@navigateTrie
                        // Null s lets the next node record its option before the loop stops.
                        s = null
                    }
                }
                if (reachedSuffix) {
                    val completionValue = trie[node]

                    // If this is a completion value, return it!
                    if (completionValue >= 0) return completionValue

                    // Continue searching for the next step in the trie.
                    node = -completionValue
                    continue@navigateTrie
                }
            }
        } else {
            // Select mode.
            val selectChoiceCount = nodeOptions
            val b = data[pos++].toInt() and 0xff
            val max = node + selectChoiceCount
            while (true) {
                if (node == max) return initialResult
                if (b == trie[node]) break
                node++
            }

            // Completion values follow the choice bytes in the same order.
            val completionValue = trie[node + selectChoiceCount]
            if (pos == limit) {
                s = s.next!!
                pos = s.pos
                data = s.data
                limit = s.limit

                if (s === head) {
                    s = null
                }
            }

            // If this is a completion value, return it!
            if (completionValue >= 0) return completionValue

            // Continue searching for the next step in the trie.
            node = -completionValue
        }
    }
    return if (selectTruncated) -2 else initialResult
}

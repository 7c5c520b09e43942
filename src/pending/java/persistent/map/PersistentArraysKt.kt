package persistent.map

/**
 * Insert a key–value pair at [index].
 *
 * Convenience wrapper around [copyInsertPair] for external use.
 */
fun insertPair(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> =
  copyInsertPair(array, index, key, value)

/**
 * Remove a key–value pair at [index].
 *
 * Convenience wrapper around [copyRemovePair].
 */
fun removePair(array: Array<Any?>, index: Int): Array<Any?> =
  copyRemovePair(array, index)

/**
 * Remove a single element at [index] from a node slot.
 *
 * Delegates to [copyRemoveSingle].
 */
fun removeSingle(array: Array<Any?>, index: Int): Array<Any?> =
  copyRemoveSingle(array, index)

/**
 * Insert a child node at [endIndex], removing a key–value pair at [index].
 *
 * Delegates to [copyReplacePairWithNode].
 */
fun insertNode(array: Array<Any?>, index: Int, endIndex: Int, node: Node<*, *>): Array<Any?> =
  copyReplacePairWithNode(array, index, endIndex, node)

/**
 * Replace the single element at [index] with a key–value pair inserted at [endIndex].
 *
 * Delegates to [copyReplacePair].
 */
fun replacePairWithNode(array: Array<Any?>, index: Int, endIndex: Int, key: Any?, value: Any?): Array<Any?> =
  copyReplacePair(array, index, endIndex, key, value)

/**
 * Create a new array with a key and value inserted at [index].
 *
 * Elements before [index] stay the same.
 * The key and value are inserted at [index].
 * Elements from [index] onwards move by 2 positions.
 */
private fun <K, V> copyInsertPair(array: Array<Any?>, index: Int, key: K, value: V): Array<Any?> {
  // Result is two slots longer, e.g. [k0,v0,k1,v1] with index 2 becomes [k0,v0,key,value,k1,v1].
  val result = arrayOfNulls<Any>(array.size + 2)
  array.copyInto(result, 0, 0, index)
  // The tail is copied first, so slots index and index+1 are still free for the new pair.
  array.copyInto(result, index + 2, index, array.size)
  result[index] = key
  result[index + 1] = value
  return result
}

/**
 * Create a new array with a key and value removed from [index].
 *
 * Elements before [index] stay the same.
 * Elements after [index + 1] move up by 2 positions.
 */
private fun copyRemovePair(array: Array<Any?>, index: Int): Array<Any?> {
  // Result is two slots shorter, e.g. [k0,v0,k1,v1] with index 0 becomes [k1,v1].
  val result = arrayOfNulls<Any>(array.size - 2)
  array.copyInto(result, 0, 0, index)
  array.copyInto(result, index, index + 2, array.size)
  return result
}

/**
 * Create a new array with a single element removed at [index].
 *
 * Elements before [index] stay the same.
 * Elements after [index] move up by one position.
 */
private fun copyRemoveSingle(array: Array<Any?>, index: Int): Array<Any?> {
  val result = arrayOfNulls<Any>(array.size - 1)
  array.copyInto(result, 0, 0, index)
  array.copyInto(result, index, index + 1, array.size)
  return result
}

/**
 * Remove the key–value pair at [index] and insert [node] in front of the element
 * that was at [endIndex].
 *
 * The result is built by:
 * - copying elements before [index]
 * - copying elements between [index + 2] and [endIndex]
 * - inserting the node at [endIndex - 2]
 * - copying the remaining elements after it
 */
private fun copyReplacePairWithNode(
  array: Array<Any?>,
  index: Int,
  endIndex: Int,
  node: Node<*, *>
): Array<Any?> {
  val newIndex = endIndex - 2
  // Two slots for the pair go and one for the node comes, so the result is one slot shorter.
  val result = arrayOfNulls<Any>(array.size - 2 + 1)
  array.copyInto(result, 0, 0, index)
  // Elements between the removed pair and endIndex shift left by two, so endIndex must be at least
  // index + 2.
  array.copyInto(result, index, index + 2, endIndex)
  // Example: [k0,v0,k1,v1,n0] with index 0 and endIndex 4 gives [k1,v1,node,n0], with the node at
  // 2.
  result[newIndex] = node
  array.copyInto(result, newIndex + 1, endIndex, array.size)
  return result
}

/**
 * Replace the single element at [index] with a key–value pair inserted at [endIndex].
 *
 * Elements from [endIndex] up to [index] move by 2 positions,
 * elements after [index] move by one position.
 */
private fun <K, V> copyReplacePair(
  array: Array<Any?>,
  index: Int,
  endIndex: Int,
  key: K,
  value: V
): Array<Any?> {
  // copyOf pads with one null, so the array grows by one: the single element goes and a pair comes
  // in.
  val result = array.copyOf(array.size + 1)
  // This must run before the next copy, which overwrites slot index+1 before that element has
  // moved.
  result.copyInto(result, index + 2, index + 1, array.size)
  // endIndex must not exceed index. Example: [k0,v0,n0] with index 2 and endIndex 0 gives
  // [key,value,k0,v0].
  result.copyInto(result, endIndex + 2, endIndex, index)
  result[endIndex] = key
  result[endIndex + 1] = value
  return result
}

/**
 * Extract the 5-bit index fragment of [hash] starting at bit [shift].
 */
fun hashFragment(hash: Int, shift: Int): Int =
  (hash shr shift) and 0x1f

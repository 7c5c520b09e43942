package persistent.map

import util.Preconditions

/**
 * Iterator over key–value entries stored in the buffers of trie nodes.
 */
internal class EntryIterator<K, V>(
  private val parentIterator: PersistentHashMap<K, V>
) : BaseNodeIterator<K, V, Map.Entry<K, V>>() {

  /**
   * Returns the next key–value [Map.Entry].
   *
   * Preconditions:
   * - [hasNextKey] must have returned `true`
   *
   * @return The entry at the current position
   */
  @Suppress("UNCHECKED_CAST")
  override fun next(): Map.Entry<K, V> {
    // Throws through the precondition helper when no key remains in the current buffer.
    Preconditions.checkCondition(hasNextKey())
    // Keys and values sit in adjacent slots, so one entry spans two slots.
    setCurrentIndex(currentIndex() + 2)
    return MapEntry(parentIterator, currentBuffer()[currentIndex() - 2] as K, currentBuffer()[currentIndex() - 1] as V)
  }
}

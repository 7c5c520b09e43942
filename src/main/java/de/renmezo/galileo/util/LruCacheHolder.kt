/*
 * Wraps a private LruCache limited to ten entries.
 */
package de.renmezo.galileo.util

import android.util.LruCache

class LruCacheHolder {
  private val cache: LruCache<Any, Any> = LruCache<Any, Any>( 10)

  companion object
}

/*
 * Resolves string and plural resources through app(), returning an empty string for a null or zero
 * string id instead of looking it up.
 */
package de.renmezo.galileo.util

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import de.renmezo.galileo.core.app

class StringResources {

  fun getString(@StringRes id: Int?): String {
    return when {
      id == null || id == 0 -> ""
      else -> app().getString(id)
    }
  }

  /**
   * Kotlin prefers the non-vararg overload for getString(id), so only calls with format arguments
   * land here.
   */
  fun getString(@StringRes id: Int?, vararg args: Any?): String = getFormattedString(id, *args)

  operator fun get(@StringRes id: Int?): String = getString(id)

  fun getFormattedString(@StringRes id: Int?, vararg args: Any?): String {
    return when {
      id == null || id == 0 -> ""
      else -> app().getString(id, *args)
    }
  }

  fun getQuantityString(@PluralsRes id: Int, quantity: Int): String {
    // quantity both selects the plural form and is its sole format argument, so 3 with "%d items"
    // gives "3 items".
    return app().resources.getQuantityString(id, quantity, quantity)
  }

  fun getPlural(@PluralsRes id: Int, quantity: Int): String = getQuantityString(id, quantity)

  fun getQuantityFormattedString(@PluralsRes id: Int, quantity: Int, formatArgs: String): String {
    return app().resources.getQuantityString(id, quantity, formatArgs)
  }

}

/*
 * Global mutable app state; reading appContext before assignment throws
 * UninitializedPropertyAccessException.
 */
package de.renmezo.galileo.core

import android.content.Context

object AppHelper {
    lateinit var appContext: Context
    var configurationChanging: Boolean = false
    var isInForeground: Boolean = false
}

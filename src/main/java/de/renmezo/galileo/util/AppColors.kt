/*
 * Turns a color resource id into a color int, using ContextCompat and the application context.
 */
package de.renmezo.galileo.util

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import de.renmezo.galileo.core.app

class AppColors {
    operator fun get(@ColorRes id: Int): Int {
        return ContextCompat.getColor(app(), id)
    }
}

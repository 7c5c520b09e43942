/*
 * Loads a drawable resource through ContextCompat with the application context. The result is
 * nullable, so callers must check it.
 */
package de.renmezo.galileo.util

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import de.renmezo.galileo.core.app

class AppDrawables {
    operator fun get(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(app(), id)
    }
}

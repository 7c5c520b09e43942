/*
 * Inflates a vector drawable resource with VectorDrawableCompat and no theme. The result is null
 * if inflation fails.
 */
package de.renmezo.galileo.util

import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import de.renmezo.galileo.core.app

class AppVectors {
    operator fun get(@DrawableRes id: Int): VectorDrawableCompat? {
        return VectorDrawableCompat.create(app().resources, id, null)
    }
}

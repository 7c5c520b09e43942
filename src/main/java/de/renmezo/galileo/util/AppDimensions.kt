/*
 * Reads dimension resources from the application resources in three forms. get gives the float
 * pixel value, getPx an integer pixel size, and getFloat the stored float without unit conversion.
 */
package de.renmezo.galileo.util

import android.util.TypedValue
import androidx.annotation.DimenRes
import de.renmezo.galileo.core.app

class AppDimensions {
    operator fun get(@DimenRes id: Int): Float {
        return app().resources.getDimension(id)
    }

    fun getPx(@DimenRes id: Int): Int {
        return app().resources.getDimensionPixelSize(id)
    }

    fun getFloat(@DimenRes id: Int): Float {
        val typedValue = TypedValue()
        app().resources.getValue(id, typedValue, true)
        return typedValue.float
    }
}

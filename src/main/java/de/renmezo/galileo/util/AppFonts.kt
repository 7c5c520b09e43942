/*
 * Loads font resources and keeps up to ten Typefaces in an LRU cache keyed by resource id, so
 * repeated lookups skip ResourcesCompat.
 */
package de.renmezo.galileo.util

import android.graphics.Typeface
import android.util.LruCache
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import de.renmezo.galileo.core.app

class AppFonts {
    companion object {
        private const val MAX_FONTS = 10
    }

    private val typefaceCache = LruCache<Int, Typeface>(MAX_FONTS)

    operator fun get(@FontRes id: Int): Typeface? {
        var tf = typefaceCache.get(id)
        if (tf == null) {
            tf = ResourcesCompat.getFont(app(), id)
            // A null font is not cached, so a missing font is looked up again on every call.
            if (tf != null) typefaceCache.put(id, tf)
        }
        return tf
    }
}

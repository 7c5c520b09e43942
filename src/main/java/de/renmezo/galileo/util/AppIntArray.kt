/*
 * Returns the integer array resource for an id from the application resources.
 */
package de.renmezo.galileo.util

import androidx.annotation.ArrayRes
import de.renmezo.galileo.core.app

class AppIntArray {
    operator fun get(@ArrayRes id: Int): IntArray {
        return app().resources.getIntArray(id)
    }
}

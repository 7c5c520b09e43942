/*
 * Returns the integer resource value for an id from the application resources.
 */
package de.renmezo.galileo.util

import androidx.annotation.IntegerRes
import de.renmezo.galileo.core.app

class AppInteger {
    operator fun get(@IntegerRes id: Int): Int {
        return app().resources.getInteger(id)
    }
}

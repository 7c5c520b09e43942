/*
 * Returns the value, or on null returns the fallback after logging, not throwing, a
 * NullPointerException that names the property under the given Timber tag; the extension form
 * delegates here.
 */
package app.util

import timber.log.Timber

object NullSafety {
    fun <T> nonNullOrFallback(inputValue: T?, fallBackValue: T, propertyName: String, classTag: String): T =
        inputValue ?: fallBackValue.also {
            Timber.tag(classTag).e(NullPointerException("Unexpected null for property=$propertyName"))
        }
}

fun <T> T?.nonNullOrFallback(fallBackValue: T, propertyName: String, classTag: String): T =
    NullSafety.nonNullOrFallback(this, fallBackValue, propertyName, classTag)

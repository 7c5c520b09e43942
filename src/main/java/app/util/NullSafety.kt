package app.util

import timber.log.Timber

object NullSafety {
    fun <T> nonNullOrFallback(value: T?, fallback: T?, property: String, tag: String): T? =
        value ?: fallback.also {
            Timber.tag(tag).e(NullPointerException("Unexpected null for property=$property"))
        }
}

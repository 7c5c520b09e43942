package app.async3

sealed class Result2<out T : Any> {
    data class Success<out T : Any>(val value: T) : Result2<T>()
    /**
     * Failure holds Nothing, so it fits any Result2<T>. Both fields may be null.
     */
    data class Failure(val message: String? = null, val cause: Throwable? = null) : Result2<Nothing>()
}

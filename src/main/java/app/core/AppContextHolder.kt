package app.core

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    var isInitialized: Boolean = false

    // Intentionally does nothing.
    fun setDebugEnabled(enabled: Boolean) {}
}

/*
 * Keeps one process-wide Context, stored by setAppContext, which every getter and property
 * returns. setAppContext must run before any read, or the lateinit field throws on access.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    private lateinit var appContext: Context
    var isInitialized: Boolean = false

    // Intentionally does nothing.
    var isDebugEnabled: Boolean = false

    @JvmStatic fun setAppContext(context: Context) { appContext = context }

    @JvmStatic fun appContext(): Context = appContext

    @JvmStatic fun get(): Context = appContext

    @JvmStatic fun getContext(): Context = appContext

    /**
     * This throws ClassCastException if the stored context is not an Application.
     */
    @JvmStatic fun app(): Application = appContext as Application

    val context: Context @JvmName("context") get() = appContext

    val application: Application get() = app()
}

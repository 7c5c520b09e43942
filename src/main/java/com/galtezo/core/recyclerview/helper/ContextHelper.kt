/*
 * Holds one main-looper Handler for posting work to the UI thread, and that thread itself for
 * comparisons.
 */
package com.galtezo.core.recyclerview.helper

import android.os.Handler
import android.os.Looper

object ContextHelper {
    val handler = Handler(Looper.getMainLooper())
    val mainThread: Thread = Looper.getMainLooper().thread
}

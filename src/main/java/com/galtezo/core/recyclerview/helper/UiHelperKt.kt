@file:JvmName("UiHelperKt")

package com.galtezo.core.recyclerview.helper

/**
 * Runs the function directly when on the UI thread, otherwise on the next UI loop.
 * If it fails on the UI thread, it is retried on the next UI loop.
 *
 * @param f The Function that contains the methods.
 */
fun retryOnNextUiLoop(f: () -> Unit) {
    // On the UI thread f runs at once; if it throws, it is logged and run once more on the next
    // loop, where a second failure is not caught here.
    if (isUiThread) {
        try {
            f.invoke()
        }

        catch (e: Exception) {
            e.printStackTrace()
            ContextHelper.handler.post { f.invoke() }
        }
    }

    else {

        // Off the UI thread f is always posted, never run inline.
        ContextHelper.handler.post { f.invoke() }
    }
}

inline fun <T> measure(name:String = "measure", block: () -> T): T {
    System.currentTimeMillis()
    return block.invoke()
}

/**
 * Checks if this method is in the UI Thread or the Background thread.
 *
 * @return True if is on UI.
 */
val isUiThread: Boolean get() = ContextHelper.mainThread == Thread.currentThread()

/*
 * Reads the main thread and handler from ContextHelper on each access; instance returns the object
 * itself.
 */
package app.recycler

import com.galtezo.core.recyclerview.helper.ContextHelper

object MainThreadProvider {
    val instance get() = this
    val thread: Thread get() = ContextHelper.mainThread
    val handler get() = ContextHelper.handler
}

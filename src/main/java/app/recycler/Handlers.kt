/*
 * Returns the handler that the recycler library's ContextHelper holds.
 */
package app.recycler

import com.galtezo.core.recyclerview.helper.ContextHelper

object Handlers {
    fun handler() = ContextHelper.handler
}

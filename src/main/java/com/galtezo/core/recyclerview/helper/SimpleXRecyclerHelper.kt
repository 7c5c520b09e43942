/*
 * Base helper that guards attach and detach with a flag, so performAttach and performDetach run
 * only on a real state change; repeated calls in the same direction do nothing.
 */
package com.galtezo.core.recyclerview.helper

import com.galtezo.core.recyclerview.XRecyclerView

abstract class SimpleXRecyclerHelper(protected val parent: XRecyclerView) : XRecyclerHelper {
    private var attached = false

    override fun attachIfNotAttached() {
        if (!attached) {
            attached = true
            performAttach()
        }
    }

    override fun detachIfAttached() {
        if (attached) {
            attached = false
            performDetach()
        }
    }

    protected abstract fun performAttach()

    protected abstract fun performDetach()
}

/*
 * Base for helpers bound to an XRecyclerView: attach and detach run onAttach or onDetach only when
 * an atomic flag actually changes state.
 */
package app.recycler

import com.galtezo.core.recyclerview.XRecyclerView
import java.util.concurrent.atomic.AtomicBoolean

abstract class ViewAttachmentHelper(
    protected val parent: XRecyclerView
) {

    private val attached = AtomicBoolean(false)

    open fun attach() {
        if (attached.compareAndSet(false, true)) {
            onAttach()
        }
    }

    open fun detach() {
        if (attached.compareAndSet(true, false)) {
            onDetach()
        }
    }

    protected abstract fun onAttach()

    protected abstract fun onDetach()
}

/*
 * A GridLayoutManager that catches IndexOutOfBoundsException during layout and posts the same
 * layout call again on the shared handler. It gives up after repeated failures, and it returns a
 * fallback whenever the extra layout space comes back as zero.
 */
package com.galtezo.core

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.Handlers
import com.galtezo.core.recyclerview.interfaces.dp as ofDp

open class XGridLayoutManager(context: Context, spanCount: Int)
    : GridLayoutManager(context, spanCount) {

    private val fallbackSpan = ofDp(0).px(context)
    private var layoutRetries = 0
    private val maxRetries = 2

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
            // A successful pass clears the counter, so only consecutive failures count toward the
            // limit.
            layoutRetries = 0
        } catch (e: IndexOutOfBoundsException) {
            Log.i(XLinearLayoutManager::class.java.simpleName, "Inconsistency in onLayoutChildren #${layoutRetries}, retrying")
            // The post-increment compares the old value. With maxRetries at 2, failures one to
            // three post a retry, and the fourth consecutive failure (old count 3) rethrows.
            if (layoutRetries++ > maxRetries) {
                throw e
            }
            Handlers.handler().post { onLayoutChildren(recycler, state) }
        }
    }

    // use the fallback when getExtraLayoutSpace() reports 0
    override fun getExtraLayoutSpace(state: RecyclerView.State?) = super.getExtraLayoutSpace(state).let  {
        if (it == 0) fallbackSpan else it
    }

}

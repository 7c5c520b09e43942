/*
 * Forwards each ObservableList change to the matching notify call of a RecyclerView adapter, then
 * calls onChanged on every change listener that is still reachable. On the main thread the adapter
 * is notified at once, and if that throws, the same call is posted to handler for a later retry.
 * On any other thread the call is always posted. The adapter and the listeners are held by weak
 * references, so once they are collected their calls are skipped.
 */
package com.galtezo.core.recyclerview.helper

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.galtezo.core.recyclerview.helper.ContextHelper.handler
import com.galtezo.core.recyclerview.helper.ContextHelper.mainThread
import com.galtezo.core.recyclerview.interfaces.Recyclable
import com.galtezo.core.recyclerview.interfaces.XRecyclerChangeListener
import java.lang.ref.WeakReference

/**
 * changeListeners may be null, in which case only the adapter is notified.
 */
internal class ObservableListCallback<H: RecyclerView.ViewHolder>(adapter: RecyclerView.Adapter<H>, private val changeListeners: ArrayList<WeakReference<XRecyclerChangeListener>>?): ObservableList.OnListChangedCallback<ObservableList<Recyclable>>() {
    /**
     * Held weakly so that this callback, once registered on a list, does not keep the adapter
     * alive. A cleared reference turns every notify into a no-op.
     */
    private val adapterRef: WeakReference<RecyclerView.Adapter<H>> = WeakReference(adapter)
    override fun onChanged(list: ObservableList<Recyclable>) {

        // The whole try/catch is the body of this if, and the else below pairs with it, so a
        // thrown exception is retried by posting rather than falling into the else.
        if(mainThread == Thread.currentThread())
        try {
            adapterRef.get()?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            handler.post { adapterRef.get()?.notifyDataSetChanged() }
        }

        else handler.post { adapterRef.get()?.notifyDataSetChanged() }
        // Listeners run at once on the calling thread in every branch, so they may fire before a
        // posted adapter notify has run. Cleared references are skipped but stay in the list.
        changeListeners?.forEach { it.get()?.onChanged() }
    }

    override fun onItemRangeChanged(list: ObservableList<Recyclable>, positionStart: Int, itemCount: Int) {
        if(mainThread == Thread.currentThread())
        try {
            adapterRef.get()?.notifyItemRangeChanged(positionStart, itemCount)
        } catch (e: Exception) {
            e.printStackTrace()
            handler.post { adapterRef.get()?.notifyItemRangeChanged(positionStart, itemCount) }
        }
        else handler.post { adapterRef.get()?.notifyItemRangeChanged(positionStart, itemCount) }
        changeListeners?.forEach { it.get()?.onChanged() }
    }

    override fun onItemRangeInserted(list: ObservableList<Recyclable>, positionStart: Int, itemCount: Int) {
        if(mainThread == Thread.currentThread())
        try {
            adapterRef.get()?.notifyItemRangeInserted(positionStart, itemCount)
        } catch (e: Exception) {
            e.printStackTrace()
            handler.post { adapterRef.get()?.notifyItemRangeInserted(positionStart, itemCount) }
        }
        else handler.post { adapterRef.get()?.notifyItemRangeInserted(positionStart, itemCount) }
        changeListeners?.forEach { it.get()?.onChanged() }
    }

    override fun onItemRangeRemoved(list: ObservableList<Recyclable>, positionStart: Int, itemCount: Int) {
        if(mainThread == Thread.currentThread())
        try {
            adapterRef.get()?.notifyItemRangeRemoved(positionStart, itemCount)
        } catch (e: Exception) {
            e.printStackTrace()
            handler.post { adapterRef.get()?.notifyItemRangeRemoved(positionStart, itemCount) }
        }
        else handler.post { adapterRef.get()?.notifyItemRangeRemoved(positionStart, itemCount) }
        changeListeners?.forEach { it.get()?.onChanged() }
    }

    /**
     * Both the direct path and the posted path go through notifyItemsMoved.
     */
    override fun onItemRangeMoved(list: ObservableList<Recyclable>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        if(mainThread == Thread.currentThread())
        try {
            notifyItemsMoved(fromPosition, toPosition, itemCount)
        } catch (e: Exception) {
            e.printStackTrace()
            handler.post { notifyItemsMoved(fromPosition, toPosition, itemCount) }
        }
        else handler.post { notifyItemsMoved(fromPosition, toPosition, itemCount) }
        changeListeners?.forEach { it.get()?.onChanged() }
    }

    /**
     * A block move is reported one item at a time. A forward move takes the item at fromPosition
     * to the block's last target slot each time, e.g. fromPosition 2, toPosition 5, itemCount 3
     * gives 2→7 three times; a backward move gives 5→2, 6→3, 7→4.
     */
    private fun notifyItemsMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        adapterRef.get()?.let {
            for (i in 0 until itemCount) {
                // An itemCount of 0 sends nothing. Equal from and to positions take the backward
                // branch, which moves each item onto itself.
                if (fromPosition < toPosition) it.notifyItemMoved(fromPosition, toPosition + itemCount - 1) else it.notifyItemMoved(fromPosition + i, toPosition + i)
            }
        }
    }
}

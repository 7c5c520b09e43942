/*
 * Forwards ObservableList change callbacks to a weakly held RecyclerView adapter. Each callback
 * checks whether it is running on MainThreadProvider.instance.thread. If it is, the adapter is
 * notified directly; if not, the notification is posted to that provider's handler. When a direct
 * call throws, the stack trace is printed and the same notification is posted for a later retry.
 * After that, every ChangeListener still reachable is called synchronously on the caller's thread,
 * even when the adapter update is still queued.
 */
package app.recycler

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import ui.recyclerview.decoration.ChangeListener
import ui.recyclerview.decoration.ListItem
import java.lang.ref.WeakReference

class ObservableListAdapterBridge<H : RecyclerView.ViewHolder> constructor(
    adapter: RecyclerView.Adapter<H>,
    private val listeners: ArrayList<WeakReference<ChangeListener>>?
) : ObservableList.OnListChangedCallback<ObservableList<ListItem>>() {

    /**
     * The weak reference lets the adapter be collected while the list still holds this callback;
     * once it is gone, get() returns null and all notifications are skipped.
     */
    private val adapterRef = WeakReference<RecyclerView.Adapter<H>>(adapter)

    override fun onChanged(list: ObservableList<ListItem>) {

        // Identity comparison with the provider's thread decides between an immediate call and a
        // posted one.
        if (MainThreadProvider.instance.thread === Thread.currentThread()) {
            try {
                adapterRef.get()?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()

                // The retry repeats the same notification on a later handler turn instead of
                // dropping it.
                MainThreadProvider.instance.handler.post { adapterRef.get()?.notifyDataSetChanged() }
            }

        } else {
            // The posted block reads adapterRef when it runs, so an adapter collected in the
            // meantime is skipped.
            MainThreadProvider.instance.handler.post { adapterRef.get()?.notifyDataSetChanged() }

        }


        // Listeners run right away on the calling thread, so they may see the list change before
        // the adapter has been told; a null list skips them, and cleared references are ignored.
        listeners?.forEach { it.get()?.onChanged() }
    }

    override fun onItemRangeChanged(
        list: ObservableList<ListItem>,
        positionStart: Int,
        itemCount: Int
    ) {
        // Same dispatch as onChanged, carrying the changed range unchanged to the adapter.
        if (MainThreadProvider.instance.thread === Thread.currentThread()) {
            try {
                adapterRef.get()?.notifyItemRangeChanged(positionStart, itemCount)
            } catch (e: Exception) {
                e.printStackTrace()

                MainThreadProvider.instance.handler.post {
                    adapterRef.get()?.notifyItemRangeChanged(positionStart, itemCount)
                }
            }

        } else {
            MainThreadProvider.instance.handler.post {
                adapterRef.get()?.notifyItemRangeChanged(positionStart, itemCount)
            }
        }


        listeners?.forEach { it.get()?.onChanged() }
    }

    override fun onItemRangeInserted(
        list: ObservableList<ListItem>,
        positionStart: Int,
        itemCount: Int
    ) {
        // Same dispatch pattern; the inserted range is passed through as given.
        if (MainThreadProvider.instance.thread === Thread.currentThread()) {
            try {
                adapterRef.get()?.notifyItemRangeInserted(positionStart, itemCount)
            } catch (e: Exception) {
                e.printStackTrace()

                MainThreadProvider.instance.handler.post {
                    adapterRef.get()?.notifyItemRangeInserted(positionStart, itemCount)
                }
            }

        } else {
            MainThreadProvider.instance.handler.post {
                adapterRef.get()?.notifyItemRangeInserted(positionStart, itemCount)
            }
        }


        listeners?.forEach { it.get()?.onChanged() }
    }

    override fun onItemRangeMoved(
        list: ObservableList<ListItem>,
        fromPosition: Int,
        toPosition: Int,
        itemCount: Int
    ) {
        // An itemCount of zero yields an empty loop, so no moves are reported.
        if (MainThreadProvider.instance.thread === Thread.currentThread()) {
            try {
                adapterRef.get()?.run {
                    // The moved range is reported one item at a time. For example, from 2 to 5
                    // with a count of 3 gives moves (4,7), (3,6) and (2,5); a backward move
                    // starts from the first item instead.
                    for (i in if (fromPosition < toPosition) (itemCount - 1 downTo 0) else (0 until itemCount)) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

                MainThreadProvider.instance.handler.post {
                    adapterRef.get()?.run {
                        // The retry uses the same per-item order as the direct path, so both
                        // report identical move sequences.
                        for (i in if (fromPosition < toPosition) (itemCount - 1 downTo 0) else (0 until itemCount)) {
                            notifyItemMoved(fromPosition + i, toPosition + i);
                        }
                    }

                }
            }

        } else {
            MainThreadProvider.instance.handler.post {
                adapterRef.get()?.run {
                    // The off-thread path also picks the loop direction from the positions
                    // captured when the callback fired.
                    for (i in if (fromPosition < toPosition) (itemCount - 1 downTo 0) else (0 until itemCount)) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            }
        }


        listeners?.forEach { it.get()?.onChanged() }
    }

    override fun onItemRangeRemoved(
        list: ObservableList<ListItem>,
        positionStart: Int,
        itemCount: Int
    ) {
        // Same dispatch pattern for removals, passing the removed range through.
        if (MainThreadProvider.instance.thread === Thread.currentThread()) {
            try {
                adapterRef.get()?.notifyItemRangeRemoved(positionStart, itemCount)
            } catch (e: Exception) {
                e.printStackTrace()

                MainThreadProvider.instance.handler.post {
                    adapterRef.get()?.notifyItemRangeRemoved(positionStart, itemCount)
                }
            }

        } else {
            MainThreadProvider.instance.handler.post {
                adapterRef.get()?.notifyItemRangeRemoved(positionStart, itemCount)
            }
        }


        // Listeners get the same argument-free onChanged for every kind of change, so they cannot
        // tell which range moved or changed.
        listeners?.forEach { it.get()?.onChanged() }
    }
}

/*
 * Adapts an observable list of Recyclable items to a RecyclerView. Each item's layoutId serves as
 * both its view type and the layout resource inflated through data binding. The list goes to an
 * AsyncListDiffer, and every read (count, ids, view types, binding, section titles) uses
 * differ.currentList, so reads follow the differ's snapshot rather than itemList directly. An
 * ObservableListCallback registered on the current list passes list changes to this adapter and
 * the weakly held change listeners. Activable items are switched on when bound or attached, and
 * off when detached or when the adapter leaves its RecyclerView.
 */
package com.galtezo.core.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider
import com.galtezo.core.recyclerview.helper.DiffUtilCallback
import com.galtezo.core.recyclerview.helper.ObservableListCallback
import com.galtezo.core.recyclerview.interfaces.Activable
import com.galtezo.core.recyclerview.interfaces.Identifiable
import com.galtezo.core.recyclerview.interfaces.Recyclable
import com.galtezo.core.recyclerview.interfaces.Sectionable
import com.galtezo.core.recyclerview.interfaces.Spannable
import com.galtezo.core.recyclerview.interfaces.XRecyclerChangeListener
import com.galtezo.core.recyclerview.layoutmanagers.SpanLayoutParams
import com.galtezo.core.recyclerview.layoutmanagers.SpanSize
import java.lang.ref.WeakReference
import java.util.ArrayList

open class XRecyclerAdapter(items: ObservableList<Recyclable>, changeListeners: ArrayList<WeakReference<XRecyclerChangeListener>>)
    : RecyclerView.Adapter<BindableViewHolder<Recyclable>>(), SectionTitleProvider {

    private val differ = AsyncListDiffer(this, DiffUtilCallback())
    private val itemListObserver = ObservableListCallback<BindableViewHolder<Recyclable>>(this, changeListeners)

    /**
     * Swapping lists moves the observer from the old list to the new one, so only one list drives
     * the adapter. The removal must happen before the assignment, because afterwards field already
     * refers to the new list.
     */
    var itemList: ObservableList<Recyclable> = items
        set(value) {
            field.removeOnListChangedCallback(itemListObserver) // remove from old list
            differ.submitList(value)
            field = value
            field.addOnListChangedCallback(itemListObserver) // add to new list
        }

    init {
        setHasStableIds(true)
        differ.submitList(items)
        items.addOnListChangedCallback(itemListObserver)
    }

    /**
     * Items that are not Sectionable give an empty title to the fast-scroll bubble.
     */
    override fun getSectionTitle(position: Int): String = (differ.currentList[position] as? Sectionable)?.sectionName ?: ""

    /**
     * Made final because init calls it, so no subclass override can run before that subclass is
     * constructed.
     */
    final override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }

    /**
     * viewType is a layout resource id taken from getItemViewType. The layout must be a
     * data-binding layout, otherwise bind returns null and !! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = BindableViewHolder<Recyclable>(DataBindingUtil.bind<ViewDataBinding>(LayoutInflater.from(parent.context).inflate(viewType, parent, false))!!)

    override fun onBindViewHolder(holder: BindableViewHolder<Recyclable>, position: Int) {
        log("bind ${holder.itemView.resources.getResourceEntryName(holder.itemViewType)}")

        // The checks below read holder.item, so they must run after this call.
        holder.bindConnection(differ.currentList[position])

        // Span sizes from the item wrap the view's existing layout params for span-aware layout
        // managers.
        if (holder.item is Spannable) {
            holder.itemView.layoutParams = SpanLayoutParams(SpanSize(
                    (holder.item as Spannable).widthSpan, (holder.item as Spannable).heightSpan), holder.itemView.layoutParams)
        }

        if (holder.item is Activable) {
            (holder.item as Activable).isActive = true
        }

        // A recycled view may keep translation or elevation from the item it showed before.
        // Resetting them here starts every bind from zero.
        holder.binding.root.apply{
            translationX = 0f
            translationY = 0f
            ViewCompat.setElevation(this, 0f)
        }
    }

    override fun onViewDetachedFromWindow(holder: BindableViewHolder<Recyclable>) {
        super.onViewDetachedFromWindow(holder)
        holder.stopObserving()

        if (holder.item is Activable) {
            (holder.item as Activable).isActive = false
        }

        // Dirty holders are kept out of the recycle pool, so they are not reused for another item.
        if (holder.dirty) {
            holder.setIsRecyclable(false)
        }
    }

    override fun onViewAttachedToWindow(holder: BindableViewHolder<Recyclable>) {
        super.onViewAttachedToWindow(holder)

        if (holder.item is Activable) {
            (holder.item as Activable).isActive = true
        }
    }

    /**
     * Deactivates every item in itemList, not only the ones that currently have views.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        itemList.forEach{
            if (it is Activable) {
                it.isActive = false
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemId(position: Int): Long {
        // Null or non-Identifiable items report -1, the same value as RecyclerView.NO_ID.
        return differ.currentList[position]?.let{ if (it is Identifiable) it.id.toLong() else -1L } ?: -1L
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].layoutId
    }

    // Logging is disabled; messages are discarded.
    private fun log(message: String) {
    }

    /**
     * Reads the differ snapshot, which can lag behind itemList until a background diff completes.
     */
    fun getItemAt(position: Int): Recyclable = differ.currentList[position]
}

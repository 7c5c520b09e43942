/*
 * Adapts an observable list of ListItem objects to a RecyclerView using data-binding view holders,
 * and supplies section titles for a fast-scroll bar. Each item's layoutId is both its view type
 * and the layout resource inflated for it, and IdentifiedItem ids serve as stable ids. The current
 * list is handed to an AsyncListDiffer and also carries an ObservableListAdapterBridge as its
 * change callback, so replacing it must go through setItems to keep both in step. Items
 * implementing ItemLifecycle are marked attached on bind and attach, and detached on view detach
 * and when the adapter leaves its RecyclerView.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ItemDiffCallback
import app.recycler.ObservableListAdapterBridge
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider
import ui.recyclerview.decoration.ChangeListener
import ui.recyclerview.decoration.IdentifiedItem
import ui.recyclerview.decoration.ItemLifecycle
import ui.recyclerview.decoration.ListItem
import ui.recyclerview.decoration.Selectable
import ui.recyclerview.decoration.SizedItem
import tile.SizeSpec
import tile.TileLayoutParams
import java.lang.ref.WeakReference
import java.util.ArrayList

open class ItemListAdapter(
    items: ObservableList<ListItem>,
    changeListeners: ArrayList<WeakReference<ChangeListener>>
) : RecyclerView.Adapter<BindingViewHolder<in ListItem>>(), SectionTitleProvider {

    /**
     * Built with this adapter and ItemDiffCallback; it is given the initial list in init and each
     * replacement list in setItems.
     */
    private val differ = AsyncListDiffer<ListItem>(this, ItemDiffCallback())
    /**
     * Registered as the change callback of whichever list is current, and given the change
     * listeners passed to the constructor.
     */
    private val observer = ObservableListAdapterBridge(this, changeListeners)
    private var items: ObservableList<ListItem> = items

    init {
        setHasStableIds(true)
        differ.submitList(items)
        items.addOnListChangedCallback(observer)
    }

    fun getItem(position: Int): ListItem {
        return items[position]
    }

    fun getItems(): ObservableList<ListItem> {
        return items
    }

    /**
     * The callback comes off the old list before the field is swapped, so later changes to the old
     * list no longer reach the adapter, and it goes onto the new list only after that list is
     * current.
     */
    fun setItems(value: ObservableList<ListItem>) {
        items.removeOnListChangedCallback(observer)
        differ.submitList(value)
        items = value
        value.addOnListChangedCallback(observer)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<in ListItem>, position: Int) {
        // The start time and the layout name are looked up but not used further.
        val start = System.currentTimeMillis()
        val resources = holder.itemView.resources
        val id = holder.itemViewType
        val layoutName = resources.getResourceEntryName(id)

        // The position indexes the current list directly, not the differ's snapshot.
        val item = items[position]
        holder.bind(item)

        // For sized items, the view's layout params are replaced by TileLayoutParams built from
        // the item's width and height, with the previous params passed in as the base.
        if (holder.item is SizedItem) {
            val sized = holder.item as? SizedItem
            val sizeSpec = SizeSpec(sized!!.width(), sized.height())
            val params = holder.itemView.layoutParams
            val newParams = TileLayoutParams(sizeSpec, params)
            holder.itemView.layoutParams = newParams
        }

        if (holder.item is ItemLifecycle) {
            val lifecycle = holder.item as? ItemLifecycle
            lifecycle?.setAttached(true)
        }

        // Clears translation and elevation so a reused view does not keep offsets or elevation set
        // on it elsewhere.
        val view = holder.binding.root
        view.translationX = 0f
        view.translationY = 0f
        ViewCompat.setElevation(view, 0f)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is the item's layoutId, so it is inflated as a layout resource;
        // DataBindingUtil.bind gives null for a layout without data binding, which becomes a
        // NullPointerException.
        val adapter = inflater.inflate(viewType, parent, false)
        val binding: ViewDataBinding = DataBindingUtil.bind<ViewDataBinding>(adapter) ?: throw NullPointerException()
        return BindingViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder<in ListItem>) {
        super.onViewAttachedToWindow(holder)
        if (holder.item is ItemLifecycle) {
            val lifecycle = holder.item as? ItemLifecycle
            lifecycle?.setAttached(true)
        }
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder<in ListItem>) {
        super.onViewDetachedFromWindow(holder)
        // Unbinds first, then marks an ItemLifecycle item detached and clears any pending-update
        // flag left on the holder.
        holder.unbind()
        if (holder.item is ItemLifecycle) {
            val lifecycle = holder.item as? ItemLifecycle
            lifecycle?.setAttached(false)
        }
        if (holder.hasPendingUpdate()) {
            holder.setPendingUpdate(false)
        }
    }

    override fun getSectionTitle(position: Int): String {
        val item = items[position]
        // Items that are not Selectable give an empty title.
        return if (item is Selectable) {
            (item as Selectable).title()
        } else {
            ""
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        val item = items[position]
        // Every item without an IdentifiedItem id reports -1.
        return if (item is IdentifiedItem) {
            item.id.toLong()
        } else {
            -1L
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.layoutId
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Marks every ItemLifecycle item in the current list detached, whether or not its view is
        // on screen.
        for (item in items) {
            if (item is ItemLifecycle) {
                item.setAttached(false)
            }
        }
    }

    /**
     * Final because init calls it, and an override would run before the subclass is initialized.
     */
    final override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }
}

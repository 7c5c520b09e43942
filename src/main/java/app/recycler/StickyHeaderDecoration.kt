/*
 * Draws the sticky header that governs the topmost visible child over the list after the children
 * are drawn. onDrawOver finds child 0's adapter position and walks back to the nearest sticky
 * item. It binds that item into a binding cached per layout id, then measures and lays it out,
 * which stores headerHeight. findStickyView reads that height to find the child crossing the
 * header's bottom edge. If that child is itself a header, the copy is shifted up against it;
 * otherwise it is drawn at the top.
 */
package app.recycler

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemListAdapter as XRecyclerAdapter
import com.galtezo.core.recyclerview.XRecyclerView
import ui.recyclerview.decoration.StickyHeaderItem
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This decorator draws the header of the section the first visible item belongs to,
 * pinned to the top of the list and pushed up by the following header.
 */
class StickyHeaderDecoration(
    private val recyclerView: XRecyclerView
) : RecyclerView.ItemDecoration() {

    /**
     * Height of the most recently measured header. It is written by measureAndLayout and read by
     * findStickyView, so each frame must measure before searching.
     */
    private var headerHeight = 0
    private val attached = AtomicBoolean(false)
    /**
     * One binding per layout resource id. Every sticky item sharing a layout reuses the same view
     * and is rebound on each draw.
     */
    private val bindingCache = mutableMapOf<Int, ViewDataBinding>()

    private fun drawView(canvas: Canvas, view: View) {
        canvas.save()
        // The header was laid out at (0, 0), so it is drawn at the top-left of the list's canvas.
        canvas.translate(0f, 0f)

        view.draw(canvas)

        canvas.restore()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val key = parent.getChildAt(0) ?: return
        val itemPosition = parent.getChildAdapterPosition(key)
        if (itemPosition == RecyclerView.NO_POSITION) return
        val itemAdapter = parent.adapter as XRecyclerAdapter
        val headerPosition = findHeaderPosition(itemPosition, itemAdapter)
        if (headerPosition == RecyclerView.NO_POSITION) return
        val stickyItem = itemAdapter.getItem(headerPosition)
        val binding = getBinding(parent, stickyItem.layoutId)
        binding.setVariable(stickyItem.bindVar, stickyItem)
        // The variable is set and executePendingBindings() is called before measuring, so the size
        // follows the current item.
        binding.executePendingBindings()
        val header = binding.root
        measureAndLayout(parent, header)
        val stickyView = findStickyView(parent, itemAdapter, header.bottom, headerPosition)
        if (stickyView != null && isHeaderView(itemAdapter, parent, stickyView)) {
            drawPushedHeader(canvas, header, stickyView)
        } else {
            drawView(canvas, header)
        }
    }

    private fun findHeaderPosition(position: Int, adapter: XRecyclerAdapter): Int {
        // Scans backwards, starting with the given position itself. For example, with a header at
        // 0 and the first visible item at 4, positions 4, 3, 2, 1 and 0 are checked and 0 is
        // returned.
        for (currPosition in position downTo 0) {
            if (isHeaderAt(adapter, currPosition)) {
                return currPosition
            }
        }
        return RecyclerView.NO_POSITION
    }

    private fun findStickyView(
        parent: RecyclerView,
        adapter: XRecyclerAdapter,
        end: Int,
        headerPosition: Int
    ): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // When a header other than the current one has its top above 0, its bottom becomes top
            // + headerHeight. For example, top 40, height 60 and headerHeight 80 give 120 instead
            // of 100.
            val sub = if (headerPosition != parent.getChildAdapterPosition(child) && isHeaderView(adapter, parent, child)) {
                headerHeight - child.height
            } else {
                0
            }
            val top = when {
                child.top > 0 -> child.bottom + sub
                else -> child.bottom
            }
            // Returns the first child that starts at or above the header's bottom edge and ends
            // below it. With end 80, a child spanning 40 to 100 matches.
            if (top > end && child.top <= end) {
                return child
            }
        }
        return null
    }

    private fun getBinding(parent: RecyclerView, layoutResId: Int): ViewDataBinding {
        var binding = bindingCache[layoutResId]
        if (null == binding) {
            val inflater = LayoutInflater.from(parent.context)
            binding = DataBindingUtil.inflate(
                inflater,
                layoutResId,
                parent.parent as ViewGroup,
                false
            )
            bindingCache[layoutResId] = binding
        }

        return binding
    }


    private fun isHeaderAt(adapter: XRecyclerAdapter, position: Int): Boolean {
        if (position == RecyclerView.NO_POSITION) {
            return false
        }
        val item = adapter.getItem(position)
        return item is StickyHeaderItem && item.isSticky()
    }

    private fun isHeaderView(adapter: XRecyclerAdapter, parent: RecyclerView, view: View): Boolean {
        return isHeaderAt(adapter, parent.getChildAdapterPosition(view))
    }


    private fun measureAndLayout(parent: ViewGroup, view: View) {
        val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // Width is exactly the list's width and height is unspecified, so getChildMeasureSpec
        // subtracts padding and the header takes its own height.
        val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(
            width,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            height,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )
        view.measure(childWidth, childHeight);
        headerHeight = view.measuredHeight
        view.layout(0, 0, view.measuredWidth, headerHeight)
    }

    private fun drawPushedHeader(canvas: Canvas, headerView: View, stickyView: View) {
        canvas.save()
        // Moves the header so its bottom meets the next header's top. With the next header's top
        // at 50 and an 80-pixel header, the header is drawn at -30.
        canvas.translate(0f, stickyView.top - headerView.height.toFloat())
        headerView.draw(canvas)
        canvas.restore()
    }

    fun attach() {
        // The flag keeps repeated calls from registering with addItemDecoration or removeItemDecoration more than once.
        if (attached.compareAndSet(false, true)) {
            recyclerView.addItemDecoration(this)
        }
    }

    fun detach() {
        if (attached.compareAndSet(true, false)) {
            recyclerView.removeItemDecoration(this)
        }
    }
}

/*
 * Drives drag and swipe for list items through ItemTouchHelper. getMovementFlags asks each bound
 * item which moves it allows: grid layouts get four-way drag and no swipe, while other layouts get
 * vertical drag plus the item's own swipe directions. During a swipe, onChildDraw slides the
 * swipeable view and reveals the left or right action view. onSwiped then resets the holder,
 * re-attaches the XRecyclerView's touch helper, and tells the listener and the item. Drags are
 * reported through onMove, and selection changes reach ItemTouchHelperViewHolder.
 */
package app.recycler

import android.graphics.Canvas
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.list.BindingViewHolder
import com.galtezo.core.recyclerview.helper.ItemTouchHelperViewHolder
import com.galtezo.core.recyclerview.XRecyclerView
import ui.recyclerview.decoration.SwipeEnabledItem
import ui.recyclerview.decoration.SwipeableItem

/**
 * A view id of 0 means none is set. swipeThreshold is the fraction of the item width a swipe must
 * pass, 0.5 by default.
 */
class SwipeActionCallback(
    private val adapter: ItemTouchActionListener,
    @IdRes
    private var swipeableViewId: Int = 0,
    @IdRes
    private var leftViewId: Int = 0,
    @IdRes
    private var rightViewId: Int = 0,
    private var swipeThreshold: Float = 0.5f
) :
    ItemTouchHelper.Callback() {

    companion object {
        /**
         * This is shared by every instance through the companion object. clearView restores each item's
         * alpha to this value.
         */
        private var idleAlpha = 1f
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Only non-idle states are forwarded. The cleared case reaches ItemTouchHelperViewHolder
        // through onDragFinished in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as? ItemTouchHelperViewHolder)?.onDragStarted(viewHolder, actionState)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        (viewHolder as BindingViewHolder<*>).apply {
            // The holder is reset, marked swiped and refreshed before the listener hears
            // onItemDismiss.
            resetSwipeableView(swipeableViewId)
            setSwiped(true)
            refresh()

            (viewHolder.itemView.parent as? XRecyclerView?)?.let {
                it.detachItemTouchHelper()
                it.attachItemTouchHelper()
            }

            adapter.onItemDismiss(bindingAdapterPosition)
            (boundItem() as? SwipeableItem)?.onSwiped()
        }
    }

    /**
     * These setters change fields that are read on every callback, so new values apply from the
     * next drag or draw.
     */
    fun setLeftViewId(leftViewId: Int) {
        this.leftViewId = leftViewId
    }

    fun setRightViewId(rightViewId: Int) {
        this.rightViewId = rightViewId
    }

    fun setSwipeThreshold(swipeThreshold: Float) {
        this.swipeThreshold = swipeThreshold
    }

    fun setSwipeableViewId(swipeableViewId: Int) {
        this.swipeableViewId = swipeableViewId
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        viewHolder.itemView.alpha = idleAlpha
        (viewHolder as? ItemTouchHelperViewHolder)?.onDragFinished()
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val item = (viewHolder as BindingViewHolder<*>).boundItem()

        return if (recyclerView.layoutManager is GridLayoutManager) {
            // grid items can be dragged in every direction but not swiped
            ItemTouchHelper.Callback.makeMovementFlags(
                (if ((item as? SwipeEnabledItem)?.isDragEnabled() == true) ItemTouchHelper.LEFT or ItemTouchHelper.UP or
                        ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN else 0),
                0
            )
        } else {
            // An item that is not a SwipeableItem, or has swipe disabled, gets swipe flags of 0.
            // ItemTouchHelper then never swipes it, even though isItemViewSwipeEnabled returns
            // true.
            val swipeableItem = item as? SwipeableItem
            ItemTouchHelper.Callback.makeMovementFlags(
                (if ((item as? SwipeEnabledItem)?.isDragEnabled() == true) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0),
                (if (swipeableItem != null && swipeableItem.isSwipeEnabled()) (swipeableItem.swipeDirections()) else 0)
            )
        }
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return swipeThreshold
    }

    /**
     * Per-item limits come from getMovementFlags; this only lets ItemTouchHelper start swipes by
     * itself.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Swipes are drawn here without calling super, so the default whole-item translation is
        // replaced. Drags fall through to super.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (leftViewId != 0 && rightViewId != 0) {
                viewHolder.itemView.findViewById<View>(leftViewId)?.visibility =
                    if (dX < 0f) View.VISIBLE else View.GONE
                viewHolder.itemView.findViewById<View>(rightViewId)?.visibility =
                    if (dX > 0f) View.VISIBLE else View.GONE

                if (dX < 0f) {
                    viewHolder.itemView.findViewById<View>(leftViewId)?.apply {
                        // With an item 400 wide and a view 100 wide, the range is -150 to 0. The
                        // view stays at 0 until dX passes -100, then follows the finger and stops
                        // at -150 when dX reaches -250.
                        val minValue: Float = -(viewHolder.itemView.width / 2 - width / 2).toFloat()
                        val maxValue = width.toFloat()
                        this.translationX = (maxValue + dX).coerceIn(minValue, 0f)
                    }
                } else {
                    viewHolder.itemView.findViewById<View>(rightViewId)?.apply {
                        // This mirrors the left case: with the same sizes, the range is 0 to 150.
                        // The view starts moving once dX passes 100 and is capped when dX reaches
                        // 250.
                        val maxValue = (viewHolder.itemView.width / 2 - width / 2).toFloat()
                        val minValue = -width.toFloat()
                        this.translationX = (dX + minValue).coerceIn(0f, maxValue)
                    }
                }
            }

            (if (swipeableViewId != 0) viewHolder.itemView.findViewById<View>(swipeableViewId)
                ?: viewHolder.itemView else viewHolder.itemView).translationX = dX
        } else {
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Moves between holders whose itemViewType values differ are refused, and the adapter is not told.
        if (source.itemViewType != target.itemViewType) {
            return false
        }
        // The listener gets both binding adapter positions. Returning true tells ItemTouchHelper
        // the move happened.
        adapter.onItemMove(source.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }
}

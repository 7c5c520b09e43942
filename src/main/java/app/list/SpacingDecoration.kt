/*
 * Sets per-item spacing and paints separator lines for RecyclerView children whose bound item is a
 * DecoratedItem. getItemOffsets turns the item's spacing into pixel insets, then lets margin
 * decorations replace single sides; onDrawOver paints separator decorations above or below each
 * child after the children are drawn. Both go through findSpacingItem, so unbound holders and
 * other holder types get neither offsets nor separators. Whether a separator is drawn is left to
 * its strategy, which is given the view types of the item and of its neighbours.
 */
package app.list

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.recyclerview.decoration.DecoratedItem
import com.galtezo.core.recyclerview.interfaces.Side as DecorationSide
import com.galtezo.core.recyclerview.interfaces.SeparatorDecoration
import com.galtezo.core.recyclerview.interfaces.MarginDecoration as SizedDecoration
import com.galtezo.core.recyclerview.interfaces.DIM_UNDEFINED as unspecified

class SpacingDecoration : RecyclerView.ItemDecoration() {

    /**
     * One paint serves every rectangle; its color is set before each draw.
     */
    private val dividerPaint: Paint
    /**
     * Scratch rectangle shared by all separators; all four sides are assigned before each draw.
     */
    private val bounds: Rect

    init {
        dividerPaint = Paint()
        dividerPaint.style = Paint.Style.FILL
        bounds = Rect()
    }

    private fun findSpacingItem(parent: RecyclerView, child: View): DecoratedItem? {
        val holder = parent.getChildViewHolder(child)
        val bindingHolder = holder as? BindingViewHolder<*>
        // Gives null unless the child's holder is a bound BindingViewHolder whose item is a
        // DecoratedItem.
        return if (bindingHolder != null && bindingHolder.isBound()) {
            bindingHolder.item as? DecoratedItem
        } else {
            null
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val item = findSpacingItem(parent, view)
        val context = view.getContext()
        if (item != null) {
            // With no spacing value, outRect is left as passed in, and only margin decorations can
            // change it.
            val dimensions = item.spacing.get()
            if (dimensions != null) {
                // A side that is unspecified becomes 0 px; any other value is converted to pixels
                // with the view's context.
                val left = when (dimensions.left) {
                    unspecified -> 0
                    else -> dimensions.left.px(context)
                }
                val top = when (dimensions.top) {
                    unspecified -> 0
                    else -> dimensions.top.px(context)
                }
                val right = when (dimensions.right) {
                    unspecified -> 0
                    else -> dimensions.right.px(context)
                }
                val bottom = when (dimensions.bottom) {
                    unspecified -> 0
                    else -> dimensions.bottom.px(context)
                }
                outRect.set(left, top, right, bottom)
            }
            val decorations = item.getChildItems()
            // Sized decorations run after spacing and override the matching side, and the last
            // decoration for a side wins.
            for (decoration in decorations) {
                if (decoration is SizedDecoration) {
                    when (decoration.side) {
                        DecorationSide.LEFT -> outRect.left = decoration.size.px(context)
                        DecorationSide.RIGHT -> outRect.right = decoration.size.px(context)
                        DecorationSide.TOP -> outRect.top = decoration.size.px(context)
                        DecorationSide.BOTTOM -> outRect.bottom = decoration.size.px(context)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val context = parent.getContext()
        val adapter = parent.getAdapter()
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val item = findSpacingItem(parent, child)
            if (item != null) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val adapterPosition = params.absoluteAdapterPosition
                val itemCount = parent.layoutManager?.itemCount ?: 0
                // Checking the position against the layout manager's item count keeps the
                // neighbour lookups below in range, and NO_POSITION children are skipped.
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < itemCount) {
                    val type = adapter?.getItemViewType(adapterPosition) ?: -1
                    // -1 stands for a missing neighbour, as for the first or last item, and is
                    // passed as such to each strategy.
                    var nextType = -1
                    val prevType =
                        if (adapter != null && adapterPosition > 0) {
                            adapter.getItemViewType(adapterPosition - 1)
                        } else {
                            -1
                        }
                    if (adapter != null && adapterPosition < itemCount - 1) {
                        nextType = adapter!!.getItemViewType(adapterPosition + 1)
                    }
                    val list = item.getChildItems()
                    val decorations = list
                        .filterIsInstance<SeparatorDecoration>()
                        .filter {
                            it.strategy.shouldDraw(
                                it.side,
                                type,
                                prevType,
                                nextType
                            )
                        }
                    for (decor in decorations) {
                        val size = decor.size.px(context)
                        val translationY = child.translationY.toInt()
                        // For TOP, child.top 100, topMargin 8, translationY 0 and size 2 give
                        // bounds from 90 to 92, just outside the margin; for BOTTOM, child.bottom
                        // 200 and bottomMargin 8 give 208 to 210. Adding translationY makes the
                        // separators follow translated views.
                        when (decor.side) {
                            DecorationSide.TOP -> {
                                bounds.bottom = child.top - params.topMargin + translationY
                                bounds.top = bounds.bottom - size
                            }
                            DecorationSide.BOTTOM -> {
                                bounds.top = child.bottom + params.bottomMargin + translationY
                                bounds.bottom = bounds.top + size
                            }
                            else -> {
                                // Left and right separators are not drawn here; continue moves on
                                // to the next decoration.
                                continue
                            }
                        }
                        // The separator spans the parent's width inside its padding, e.g. width
                        // 1080 with 16 px padding on each side gives 16 to 1064.
                        bounds.left = parent.paddingLeft
                        bounds.right = parent.width - parent.paddingRight
                        // A nonzero backgroundColor fills the whole span first, so the strips left
                        // by the line's padding show that color.
                        if (decor.backgroundColor != 0) {
                            dividerPaint.color = decor.backgroundColor
                            canvas.drawRect(bounds, dividerPaint)
                        }
                        // The line is then inset by the decoration's own padding, e.g. 24 px on
                        // each side turns 16 to 1064 into 40 to 1040.
                        bounds.left += decor.paddingLeft.px(context)
                        bounds.right -= decor.paddingRight.px(context)
                        dividerPaint.color = decor.color
                        canvas.drawRect(bounds, dividerPaint)
                    }
                }
            }
        }
    }


}

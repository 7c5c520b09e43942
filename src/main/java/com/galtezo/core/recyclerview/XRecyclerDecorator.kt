/*
 * Draws separator bands over items and reserves spacing around them, both taken from the item
 * bound to each child view when that item is Decorable. getItemOffsets sets the spacing from the
 * item's margins and its MarginDecoration entries. onDrawOver paints the SeparatorDecoration
 * entries whose strategy accepts the view types of the item and its neighbours. Views whose holder
 * is not a bound BindableViewHolder get no offsets and no drawing. One Paint and one Rect are
 * rewritten for every separator drawn.
 */
package com.galtezo.core.recyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galtezo.core.recyclerview.interfaces.Decorable
import com.galtezo.core.recyclerview.interfaces.DIM_UNDEFINED
import com.galtezo.core.recyclerview.interfaces.MarginDecoration
import com.galtezo.core.recyclerview.interfaces.SeparatorDecoration
import com.galtezo.core.recyclerview.interfaces.Side

class XRecyclerDecorator : RecyclerView.ItemDecoration() {

    private val decorPaint = Paint().apply { style = Paint.Style.FILL }
    private val decor = Rect()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val context = parent.context
        val adapter = parent.adapter
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val decorable = getDecorable(parent, view) ?: continue
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val position = lp.viewAdapterPosition
            // Skipping NO_POSITION and positions at or beyond the layout manager's count keeps
            // getItemViewType within range while views are being removed.
            val itemCount = parent.layoutManager?.itemCount ?: 0

            if (position == RecyclerView.NO_POSITION || position >= itemCount) continue

            val viewType = adapter?.getItemViewType(position) ?: -1
            // At list edges the missing neighbour is -1. For example, position 0 gets
            // previousViewType -1, and position itemCount-1 gets nextViewType -1.
            val previousViewType = adapter?.takeIf { position > 0 }?.getItemViewType(position - 1) ?: -1
            val nextViewType = adapter?.takeIf { position < itemCount - 1 }?.getItemViewType(position + 1) ?: -1

            val separators = decorable.decorations
                    .filterIsInstance<SeparatorDecoration>()
                    .filter { it.strategy.shouldDraw(it.side, viewType, previousViewType, nextViewType) }

            separators.forEach { separator ->
                val decorSize = separator.size.px(context)
                // Adding translationY makes the separator move with a view that is being animated
                // vertically.
                val translation = view.translationY.toInt()

                when (separator.side) {
                    // START is treated as TOP and END as BOTTOM, while LEFT and RIGHT fall to else
                    // and draw nothing. Example: top 100, topMargin 8, size 2 and translation 0
                    // give a band from 90 to 92, just outside the margin.
                    Side.TOP, Side.START -> {
                        decor.bottom = view.top - lp.topMargin + translation
                        decor.top = decor.bottom - decorSize
                    }
                    Side.BOTTOM, Side.END -> {
                        decor.top = view.bottom + lp.bottomMargin + translation
                        decor.bottom = decor.top + decorSize
                    }
                    else -> return@forEach
                }

                // The band spans the parent inside its padding. The background fills the whole
                // band first, then the separator colour is drawn inset by its paddings, so the
                // background shows at the ends. A transparent background is not drawn.
                decor.left = parent.paddingLeft
                decor.right = parent.width - parent.paddingRight

                if (separator.backgroundColor != Color.TRANSPARENT) {
                    decorPaint.color = separator.backgroundColor
                    canvas.drawRect(decor, decorPaint)
                }

                decor.left += separator.paddingLeft.px(context)
                decor.right -= separator.paddingRight.px(context)

                decorPaint.color = separator.color
                canvas.drawRect(decor, decorPaint)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val decorable = getDecorable(parent, view)

        if (decorable != null) {

            // When get() returns null, outRect is left as it is. Sides equal to DIM_UNDEFINED
            // become 0.
            decorable.margins.get()?.let {
                outRect.set(
                        if (it.left != DIM_UNDEFINED) it.left.px(view.context) else 0,
                        if (it.top != DIM_UNDEFINED) it.top.px(view.context) else 0,
                        if (it.right != DIM_UNDEFINED) it.right.px(view.context) else 0,
                        if (it.bottom != DIM_UNDEFINED) it.bottom.px(view.context) else 0
                )
            }

            // These entries run after the margins, so a MarginDecoration overrides the margin on
            // its side. START maps to top and END to bottom.
            decorable.decorations.forEach { decoration ->
                if (decoration !is MarginDecoration) return@forEach

                when (decoration.side) {
                    Side.TOP, Side.START -> outRect.top = decoration.size.px(view.context)
                    Side.RIGHT -> outRect.right = decoration.size.px(view.context)
                    Side.BOTTOM, Side.END -> outRect.bottom = decoration.size.px(view.context)
                    Side.LEFT -> outRect.left = decoration.size.px(view.context)
                }
            }
        }
    }

    /**
     * Unbound holders, other holder types and non-Decorable items all give null.
     */
    private fun getDecorable(parent: RecyclerView, view: View): Decorable? =
            (parent.getChildViewHolder(view) as? BindableViewHolder<*>)
                    ?.takeIf { it.bound }?.item as? Decorable
}

// Stand-in for the xiaofeng flow layout manager (served by no registry): lays items out left to right, wrapping into rows.
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Places all items left to right on each fill, starting a new row when an item would cross the
 * right padding unless it begins the row; rows advance by their tallest item. Scrolling shifts
 * views by a clamped scrollY and recycles off-screen views unless the height is unspecified;
 * scrollToPosition jumps to the row top recorded in the last fill.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int scrollY, contentHeight;
    private int[] rowTops = new int[0];

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - visibleHeight()));
        fill(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = Math.max(-scrollY, Math.min(dy, contentHeight - visibleHeight() - scrollY));
        scrollY += consumed;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < rowTops.length) scrollY = rowTops[position];
        requestLayout();
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight(), x = left, y = 0, rowHeight = 0;
        boolean unbounded = getHeightMode() == View.MeasureSpec.UNSPECIFIED;
        rowTops = new int[state.getItemCount()];
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            rowTops[i] = y;
            int top = getPaddingTop() + y - scrollY;
            if (!unbounded && (top + h <= 0 || top >= getHeight())) {
                removeAndRecycleView(view, recycler);
            } else {
                layoutDecoratedWithMargins(view, x, top, x + w, top + h);
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight;
    }
}

// Stand-in for the futuremind RecyclerView fast scroller (served by no registry): a draggable handle with a section bubble.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A plain View that paints a 6dp by 40dp handle and the title bubble onto its own canvas, unlike
 * the futuremind library, which builds both from child views supplied by a view provider; a drag
 * that starts outside the right 24dp strip is ignored, and a drag maps the touch height to an
 * item, so on a view 1000px tall with 50 items a touch at y 500 scrolls to position 25.
 */
public class FastScroller extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private RecyclerView recyclerView;
    private int handleColor = Color.WHITE, bubbleColor = Color.WHITE, dragPosition = -1;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
        invalidate();
    }

    public int getHandleColor() {
        return handleColor;
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int range = recyclerView == null ? 0 : recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range <= 0) return;
        float handle = 40 * dp, top = (getHeight() - handle) * recyclerView.computeVerticalScrollOffset() / range;
        paint.setColor(handleColor);
        canvas.drawRect(getWidth() - 6 * dp, top, getWidth(), top + handle, paint);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (dragPosition < 0 || !(adapter instanceof SectionTitleProvider)) return;
        String title = ((SectionTitleProvider) adapter).getSectionTitle(dragPosition);
        paint.setTextSize(18 * dp);
        float right = getWidth() - 14 * dp, left = right - paint.measureText(title) - 24 * dp, centre = top + handle / 2;
        paint.setColor(bubbleColor);
        canvas.drawRoundRect(left, centre - 24 * dp, right, centre + 24 * dp, 24 * dp, 24 * dp, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(title, left + 12 * dp, centre + 6 * dp, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        int action = event.getActionMasked();
        if (adapter == null || adapter.getItemCount() == 0
                || action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - 24 * dp) return false;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragPosition = -1;
        } else {
            float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            dragPosition = Math.min(adapter.getItemCount() - 1, (int) (fraction * adapter.getItemCount()));
            recyclerView.scrollToPosition(dragPosition);
        }
        invalidate();
        return true;
    }
}

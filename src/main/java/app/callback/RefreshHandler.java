/*
 * Adapts SwipeRefreshLayout's refresh event to a RefreshListener call that carries the fixed
 * source id given at construction. One listener can then serve several layouts.
 */
package app.callback;

public final class RefreshHandler implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final RefreshListener mListener;
    final int mSourceId;

    public RefreshHandler(RefreshListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener.onRefreshCallback(mSourceId);
    }

    public interface RefreshListener {
        void onRefreshCallback(int sourceId);
    }
}

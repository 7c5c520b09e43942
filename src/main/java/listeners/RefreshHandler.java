/*
 * Adapts a SwipeRefreshLayout pull-to-refresh to a RefreshListener call carrying a fixed source
 * id, so one listener can serve several layouts.
 */
package listeners;

public final class RefreshHandler implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final RefreshListener mListener;
    final int mSourceId;

    public RefreshHandler(RefreshListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener.onRefresh(mSourceId);
    }

    public interface RefreshListener {
        void onRefresh(int sourceId);
    }
}

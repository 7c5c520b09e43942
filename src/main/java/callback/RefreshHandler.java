package callback;

public final class RefreshHandler implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final RefreshListener mListener;
    final int mSourceId;

    public RefreshHandler(RefreshListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener.onRefreshState(mSourceId);
    }

    public interface RefreshListener {
        // Implementers name this method differently; each default hands the call on to the next name.
        default void onRefreshState(int sourceId) {
            onRefreshStateChanged(sourceId);
        }

        default void onRefreshStateChanged(int sourceId) {
        }
    }
}

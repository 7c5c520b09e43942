/*
 * Turns a View click into ClickCallback.onClick with the source id fixed at construction, so one
 * callback can serve several views. The callback's defaults form a chain that ends in an empty
 * onClickInternal, so an implementer overriding any single method of the chain receives the click,
 * and one overriding none drops it.
 */
package callback;

public final class ClickHandler implements android.view.View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickHandler(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        // Implementers name this method differently; each default hands the call on to the next name.
        default void onClick(int sourceId, android.view.View callbackArg_0) {
            handleClick(sourceId, callbackArg_0);
        }

        default void handleClick(int sourceId, android.view.View callbackArg_0) {
            _internalCallbackOnClick(sourceId, callbackArg_0);
        }

        default void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
            onClickInternal(sourceId, callbackArg_0);
        }

        default void onClickInternal(int sourceId, android.view.View callbackArg_0) {
        }
    }
}

/*
 * Typed holder for the live stream overlay: a thumbnail, a timeshift label, a back-to-live button
 * and a fullscreen button. inflate attaches the layout's views to parent and binds parent, so
 * getRoot returns parent rather than a view of this layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import de.renmezo.oasisplayer.R;
import de.renmezo.oasisplayer.widget.control.FullscreenButton;

/** The views of layout live_ui_view (a merge layout, inflated into its parent). */
public final class LiveUiViewBinding {
  private final View rootView;
  public final ImageView thumbnail;
  public final TextView timeshift;
  public final Button backToLiveButton;
  public final FullscreenButton fullscreenButton;

  /**
   * Four one-time id lookups in rootView's subtree, where an absent id gives a null field.
   */
  private LiveUiViewBinding(View rootView) {
    this.rootView = rootView;
    thumbnail = rootView.findViewById(R.id.thumbnail);
    timeshift = rootView.findViewById(R.id.timeshift);
    backToLiveButton = rootView.findViewById(R.id.backToLiveButton);
    fullscreenButton = rootView.findViewById(R.id.fullscreenButton);
  }

  public View getRoot() {
    return rootView;
  }

  public static LiveUiViewBinding bind(View rootView) {
    return new LiveUiViewBinding(rootView);
  }

  public static LiveUiViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent must be non-null, because it takes the views and is then passed to bind.
    inflater.inflate(R.layout.live_ui_view, parent);
    return bind(parent);
  }
}

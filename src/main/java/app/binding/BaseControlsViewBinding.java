/*
 * Typed holder for the base player controls: close button, title text, info label, play/pause view
 * and loading spinner. inflate attaches the layout's views to parent and binds parent, so getRoot
 * returns parent. Each view is looked up once by id in the constructor and kept in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import de.renmezo.oasisplayer.R;
import de.renmezo.oasisplayer.widget.control.PlayPauseView;

/** The views of layout base_controls_view (a merge layout, inflated into its parent). */
public final class BaseControlsViewBinding {
  private final View rootView;
  public final ImageButton closeButton;
  public final TextView titleText;
  public final TextView infoLabel;
  public final PlayPauseView playPauseView;
  public final ProgressBar loadingSpinner;

  /**
   * findViewById searches depth-first from rootView and the first matching id wins, which may be a
   * view that was in parent before inflation.
   */
  private BaseControlsViewBinding(View rootView) {
    this.rootView = rootView;
    closeButton = rootView.findViewById(R.id.closeButton);
    titleText = rootView.findViewById(R.id.titleText);
    infoLabel = rootView.findViewById(R.id.infoLabel);
    playPauseView = rootView.findViewById(R.id.playPauseView);
    loadingSpinner = rootView.findViewById(R.id.loadingSpinner);
  }

  public View getRoot() {
    return rootView;
  }

  public static BaseControlsViewBinding bind(View rootView) {
    return new BaseControlsViewBinding(rootView);
  }

  public static BaseControlsViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Attaching during inflate is what lets bind(parent) find the new views, so parent must be
    // non-null.
    inflater.inflate(R.layout.base_controls_view, parent);
    return bind(parent);
  }
}

/*
 * Typed holder for the ad overlay: the ad slot button, labels for the ad's number in the roll and
 * its remaining duration, a mute toggle and a fullscreen button. inflate attaches the layout's
 * views to parent and binds parent itself, so getRoot returns parent. Lookups search all of
 * parent's subtree, so a view already in parent with one of these ids may be the one found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import de.renmezo.oasisplayer.R;
import de.renmezo.oasisplayer.widget.control.FullscreenButton;
import de.renmezo.oasisplayer.widget.control.UntoggableCompoundButton;

/** The views of layout ad_ui_view (a merge layout, inflated into its parent). */
public final class AdUiViewBinding {
  private final View rootView;
  public final Button adSlotButton;
  public final TextView adNumberInRollLabel;
  public final TextView adRemainingDurationLabel;
  public final UntoggableCompoundButton muteButton;
  public final FullscreenButton fullscreenButton;

  /**
   * Fields are final and set only here, and a missing id leaves its field null.
   */
  private AdUiViewBinding(View rootView) {
    this.rootView = rootView;
    adSlotButton = rootView.findViewById(R.id.adSlotButton);
    adNumberInRollLabel = rootView.findViewById(R.id.adNumberInRollLabel);
    adRemainingDurationLabel = rootView.findViewById(R.id.adRemainingDurationLabel);
    muteButton = rootView.findViewById(R.id.muteButton);
    fullscreenButton = rootView.findViewById(R.id.fullscreenButton);
  }

  public View getRoot() {
    return rootView;
  }

  public static AdUiViewBinding bind(View rootView) {
    return new AdUiViewBinding(rootView);
  }

  public static AdUiViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent must be non-null, because the views are attached to it and it is then the root for
    // the lookups.
    inflater.inflate(R.layout.ad_ui_view, parent);
    return bind(parent);
  }
}

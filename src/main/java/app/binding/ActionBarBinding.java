/*
 * Typed holder for the action bar's views: an ad info placeholder, a subtitles toggle, a share
 * button and a cast route button. inflate adds the layout's views straight into parent and binds
 * against parent, so getRoot returns that parent. bind finds each view once by id and keeps the
 * reference for later use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.mediarouter.app.MediaRouteButton;
import de.renmezo.oasisplayer.R;
import de.renmezo.oasisplayer.widget.control.UntoggableCompoundButton;

/** The views of layout action_bar (a merge layout, inflated into its parent). */
public final class ActionBarBinding {
  private final View rootView;
  public final FrameLayout adInfoPlaceholder;
  public final UntoggableCompoundButton subtitlesButton;
  public final ImageButton shareButton;
  public final MediaRouteButton chromecastButton;

  /**
   * Each lookup searches rootView's whole subtree once, and an id that is not found leaves its
   * field null.
   */
  private ActionBarBinding(View rootView) {
    this.rootView = rootView;
    adInfoPlaceholder = rootView.findViewById(R.id.adInfoPlaceholder);
    subtitlesButton = rootView.findViewById(R.id.subtitlesButton);
    shareButton = rootView.findViewById(R.id.shareButton);
    chromecastButton = rootView.findViewById(R.id.chromecastButton);
  }

  public View getRoot() {
    return rootView;
  }

  public static ActionBarBinding bind(View rootView) {
    return new ActionBarBinding(rootView);
  }

  public static ActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A non-null root makes inflate attach the inflated views to parent at once, so parent must
    // not be null.
    inflater.inflate(R.layout.action_bar, parent);
    return bind(parent);
  }
}

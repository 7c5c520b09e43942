/*
 * Typed holder for the VOD controls: a seek bar view and playlist next and previous buttons.
 * inflate attaches the layout's views to parent and binds parent, so getRoot returns parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import de.renmezo.oasisplayer.R;
import de.renmezo.oasisplayer.oasisui.SeekBarView;

/** The views of layout vod_ui_view (a merge layout, inflated into its parent). */
public final class VodUiViewBinding {
  private final View rootView;
  public final SeekBarView seekBar;
  public final ImageButton playlistNext;
  public final ImageButton playlistPrev;

  /**
   * One id lookup per field, and an absent id gives null.
   */
  private VodUiViewBinding(View rootView) {
    this.rootView = rootView;
    seekBar = rootView.findViewById(R.id.seekBar);
    playlistNext = rootView.findViewById(R.id.playlistNext);
    playlistPrev = rootView.findViewById(R.id.playlistPrev);
  }

  public View getRoot() {
    return rootView;
  }

  public static VodUiViewBinding bind(View rootView) {
    return new VodUiViewBinding(rootView);
  }

  public static VodUiViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent must be non-null, because it takes the views and is then bound.
    inflater.inflate(R.layout.vod_ui_view, parent);
    return bind(parent);
  }
}

/*
 * Typed holder for the VOD timeline: position and duration texts around a marker seek bar, a
 * divider, a fullscreen button and a timeline group. inflate attaches the layout's views to parent
 * and binds parent, so getRoot returns parent. Every view is found once by id in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import de.renmezo.oasisplayer.R;
import de.renmezo.oasisplayer.widget.control.FullscreenButton;
import de.renmezo.oasisplayer.widget.control.MarkerSeekBar;

/** The views of layout seek_bar_view (a merge layout, inflated into its parent). */
public final class SeekBarViewBinding {
  private final View rootView;
  public final TextView videoPositionText;
  public final MarkerSeekBar seekbar;
  public final TextView videoDurationText;
  public final View divider;
  public final FullscreenButton fullscreenButton;
  /**
   * A ConstraintLayout Group. Its visibility applies to all the views it references, so the
   * timeline can be shown or hidden together.
   */
  public final Group timelineGroup;

  private SeekBarViewBinding(View rootView) {
    this.rootView = rootView;
    videoPositionText = rootView.findViewById(R.id.videoPositionText);
    seekbar = rootView.findViewById(R.id.seekbar);
    videoDurationText = rootView.findViewById(R.id.videoDurationText);
    divider = rootView.findViewById(R.id.divider);
    fullscreenButton = rootView.findViewById(R.id.fullscreenButton);
    timelineGroup = rootView.findViewById(R.id.timelineGroup);
  }

  public View getRoot() {
    return rootView;
  }

  public static SeekBarViewBinding bind(View rootView) {
    return new SeekBarViewBinding(rootView);
  }

  public static SeekBarViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent must be non-null, because it receives the views and is the root the lookups run in.
    inflater.inflate(R.layout.seek_bar_view, parent);
    return bind(parent);
  }
}

/*
 * Binds the views of a fullscreen-controls layout to typed fields. bind finds six children by ID
 * in a fixed order and fails on the first one missing with a NullPointerException that names that
 * ID's resource. inflate adds the layout to a required parent and binds against that parent, so
 * IDs are searched across the parent's subtree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;

import de.renmezo.oasisplayer.widget.control.FullscreenButton;

import java.util.Objects;

public final class FullscreenControlsBinding {

  private final View rootView;

  public final ImageButton playButton;
  public final FullscreenButton fullscreenButton;
  public final ImageView thumbnail;
  public final View divider;
  public final TextView titleText;

  private FullscreenControlsBinding(
      View rootView,
      ImageButton playButton,
      FullscreenButton fullscreenButton,
      ImageView thumbnail,
      TextView subtitleText,
      View divider,
      TextView titleText){
    this.rootView = rootView;
    this.playButton = playButton;
    this.fullscreenButton = fullscreenButton;
    this.thumbnail = thumbnail;
    this.divider = divider;
    this.titleText = titleText;
  }

  /**
   * Each lookup first stores its ID in id, so the break out of missingId reaches the throw with
   * the ID of the view that was not found.
   */
  public static FullscreenControlsBinding bind(View rootView){
    int id;
    missingId: {
      id = ViewIds.playButton;
      ImageButton playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.fullscreenButton;
      // The view found under this ID must be a FullscreenButton; any other view type fails at this
      // assignment with a ClassCastException, not with the missing-view error.
      FullscreenButton fullscreenButton = rootView.findViewById(id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      // The subtitle text must exist for bind to return, although it is not stored in any field.
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FullscreenControlsBinding(
        rootView,
        playButton,
        fullscreenButton,
        thumbnail,
        subtitleText,
        divider,
        titleText);
    }
    // The message is the fixed prefix joined to the resource name of the last ID tried.
    throw new NullPointerException("Missing required view with ID: "
     .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static FullscreenControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected here even though the parameter is marked @Nullable.
    Objects.requireNonNull(parent, "parent");
    // Inflating with a parent attaches the new views to it, so bind below searches the parent.
    inflater.inflate(LayoutIds.fullscreenControls, parent);
    return bind(parent);
  }
}

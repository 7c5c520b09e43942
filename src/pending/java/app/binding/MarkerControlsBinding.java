/*
 * Binds the views of a seek-bar-with-markers control layout to typed fields. bind resolves six
 * children by ID in a fixed order; the first one missing ends the search with a
 * NullPointerException carrying that ID's resource name. inflate requires a parent, inflates the
 * layout into it, and binds against the parent, so lookups cover everything already under it as
 * well.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.res.LayoutIds;
import app.res.ViewIds;

import de.renmezo.oasisplayer.widget.control.FullscreenButton;
import de.renmezo.oasisplayer.widget.control.MarkerSeekBar;

import java.util.Objects;

public final class MarkerControlsBinding {

  private final View rootView;

  public final FullscreenButton fullscreenButton;
  public final View divider;
  public final MarkerSeekBar seekBar;
  /**
   * A ConstraintLayout Group; visibility set on it applies to the views it references, so callers
   * can show or hide several controls together.
   */
  public final Group controlsGroup;
  public final TextView positionText;
  public final TextView durationText;

  private MarkerControlsBinding(
      View rootView,
      FullscreenButton fullscreenButton,
      View divider,
      MarkerSeekBar seekBar,
      Group controlsGroup,
      TextView positionText,
      TextView durationText){
    this.rootView = rootView;
    this.fullscreenButton = fullscreenButton;
    this.divider = divider;
    this.seekBar = seekBar;
    this.controlsGroup = controlsGroup;
    this.positionText = positionText;
    this.durationText = durationText;
  }

  public static MarkerControlsBinding bind(View rootView){
    int id;
    // id is overwritten before each lookup, so the shared throw after the block always reports the
    // ID whose lookup returned null.
    missingId: {
      id = ViewIds.fullscreenButton;
      FullscreenButton fullscreenButton = rootView.findViewById(id);
      if (fullscreenButton == null) {
        break missingId;
      }

      // The divider field is filled from ViewIds.dividerBar, not ViewIds.divider.
      id = ViewIds.dividerBar;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.markerSeekBar;
      // The found view must be a MarkerSeekBar; a view of another type here fails with a
      // ClassCastException rather than the missing-view message.
      MarkerSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.controlsGroup;
      Group controlsGroup = rootView.findViewById(id);
      if (controlsGroup == null) {
        break missingId;
      }

      id = ViewIds.positionText;
      TextView positionText = rootView.findViewById(id);
      if (positionText == null) {
        break missingId;
      }

      id = ViewIds.durationText;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      return new MarkerControlsBinding(
        rootView,
        fullscreenButton,
        divider,
        seekBar,
        controlsGroup,
        positionText,
        durationText);
    }
    // The resource name comes from the root's Resources.
    throw new NullPointerException("Missing required view with ID: "
     .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static MarkerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent must be non-null here, whatever the @Nullable annotation says.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent, so the following bind runs on parent and finds them
    // there.
    inflater.inflate(LayoutIds.markerControls, parent);
    return bind(parent);
  }
}

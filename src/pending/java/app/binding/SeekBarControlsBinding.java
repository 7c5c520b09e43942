/*
 * Binds the views of a layout with previous/next buttons and a seek bar to typed fields. bind
 * looks up four children by ID in a fixed order and throws on the first one missing, naming that
 * ID's resource. inflate inflates the layout into a required parent and binds against that parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;

import de.renmezo.oasisplayer.oasisui.SeekBarView;

import java.util.Objects;

public final class SeekBarControlsBinding {

  private final View rootView;

  /**
   * Filled from the view with ID ViewIds.divider.
   */
  public final View spacer;
  public final ImageButton previousButton;
  public final ImageButton nextButton;
  public final SeekBarView seekBar;

  private SeekBarControlsBinding(
      View rootView,
      View spacer,
      ImageButton previousButton,
      ImageButton nextButton,
      SeekBarView seekBar){
    this.rootView = rootView;
    this.spacer = spacer;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.seekBar = seekBar;
  }

  public static SeekBarControlsBinding bind(View rootView){
    int id;
    // Each failed lookup breaks out of this block to the shared throw while id still holds the ID
    // that was not found.
    missingId: {
      id = ViewIds.divider;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.previousButton;
      ImageButton previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = ViewIds.nextButton;
      ImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewIds.seekBar;
      // The view must be a SeekBarView; any other type fails at this assignment with a
      // ClassCastException.
      SeekBarView seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      return new SeekBarControlsBinding(
        rootView,
        spacer,
        previousButton,
        nextButton,
        seekBar);
    }
    throw new NullPointerException("Missing required view with ID: "
     .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static SeekBarControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent throws here even though the parameter is marked @Nullable.
    Objects.requireNonNull(parent, "parent");
    // Inflating with a parent attaches the views to it, so bind is run on parent.
    inflater.inflate(LayoutIds.seekBarControls, parent);
    return bind(parent);
  }
}

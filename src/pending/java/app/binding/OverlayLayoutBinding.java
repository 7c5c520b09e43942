/*
 * Binds the views of an overlay layout whose root is a FrameLayout to typed fields. bind resolves
 * ten children by ID, casts the root itself, then resolves one more child, failing on the first
 * missing ID with a NullPointerException naming its resource. Unlike the other bindings, inflate
 * inflates without attaching, optionally adds the result to the parent, and binds against the
 * inflated root rather than the parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;

import de.renmezo.oasisplayer.oasisui.ActionBarView;
import de.renmezo.oasisplayer.oasisui.AgeRestrictionView;
import de.renmezo.oasisplayer.oasisui.BaseControlsView;
import de.renmezo.oasisplayer.oasisui.DebugView;
import de.renmezo.oasisplayer.oasisui.JumpControlsView;

public final class OverlayLayoutBinding {

  /**
   * The inflated root; the overlay field refers to the same object.
   */
  private final FrameLayout rootLayout;

  public final ActionBarView actionBar;
  public final AgeRestrictionView ageRestriction;
  public final BaseControlsView baseControls;
  public final FrameLayout container;
  public final DebugView debugView;
  public final ImageButton closeButton;
  public final FrameLayout bottomBar;
  public final FrameLayout layerOne;
  public final FrameLayout layerTwo;
  public final JumpControlsView jumpControls;
  public final FrameLayout overlay;
  public final ImageView posterImage;

  private OverlayLayoutBinding(
      FrameLayout rootLayout,
      ActionBarView actionBar,
      AgeRestrictionView ageRestriction,
      BaseControlsView baseControls,
      FrameLayout container,
      DebugView debugView,
      ImageButton closeButton,
      FrameLayout bottomBar,
      FrameLayout layerOne,
      FrameLayout layerTwo,
      JumpControlsView jumpControls,
      FrameLayout overlay,
      ImageView posterImage){
    this.rootLayout = rootLayout;
    this.actionBar = actionBar;
    this.ageRestriction = ageRestriction;
    this.baseControls = baseControls;
    this.container = container;
    this.debugView = debugView;
    this.closeButton = closeButton;
    this.bottomBar = bottomBar;
    this.layerOne = layerOne;
    this.layerTwo = layerTwo;
    this.jumpControls = jumpControls;
    this.overlay = overlay;
    this.posterImage = posterImage;
  }

  /**
   * Lookups run in a fixed order and stop at the first null; id tracks the current ID so the throw
   * after the block can name it.
   */
  public static OverlayLayoutBinding bind(View rootView){
    int id;
    missingId: {
      id = ViewIds.actionBar;
      ActionBarView actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = ViewIds.ageRestriction;
      AgeRestrictionView ageRestriction = rootView.findViewById(id);
      if (ageRestriction == null) {
        break missingId;
      }

      id = ViewIds.baseControls;
      BaseControlsView baseControls = rootView.findViewById(id);
      if (baseControls == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.debugView;
      DebugView debugView = rootView.findViewById(id);
      if (debugView == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.bottomBar;
      FrameLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.layerOne;
      FrameLayout layerOne = rootView.findViewById(id);
      if (layerOne == null) {
        break missingId;
      }

      id = ViewIds.layerTwo;
      FrameLayout layerTwo = rootView.findViewById(id);
      if (layerTwo == null) {
        break missingId;
      }

      id = ViewIds.jumpControls;
      JumpControlsView jumpControls = rootView.findViewById(id);
      if (jumpControls == null) {
        break missingId;
      }

      // The root is cast before the poster lookup, so a root that is not a FrameLayout fails here
      // with a ClassCastException even if every child exists.
      FrameLayout overlay = (FrameLayout) rootView;

      id = ViewIds.posterImage;
      ImageView posterImage = rootView.findViewById(id);
      if (posterImage == null) {
        break missingId;
      }

      // Both rootLayout and overlay receive the root, so the two refer to the same FrameLayout.
      return new OverlayLayoutBinding(
        (FrameLayout) rootView,
        actionBar,
        ageRestriction,
        baseControls,
        container,
        debugView,
        closeButton,
        bottomBar,
        layerOne,
        layerTwo,
        jumpControls,
        overlay,
        posterImage);
    }
    // The message joins the fixed prefix with the resource name of the ID that was not found.
    throw new NullPointerException("Missing required view with ID: "
     .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static OverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; a non-null parent only
    // supplies the layout parameters.
    View root = inflater.inflate(LayoutIds.overlayLayout, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with attachToParent true and a null parent, this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // Binding runs on the inflated root, so lookups search only this layout's own views whether or
    // not it was attached.
    return bind(root);
  }
}

/*
 * Typed holder for the player UI's top-level layout. Its views are a container, a thumbnail image,
 * an age restriction view, a fading controls container, the base controls, jump controls and
 * action bar views, a debug view button and a debug view. inflate builds the layout's own root,
 * adds it to parent only on request and binds that root, so getRoot returns the inflated view.
 * Each reference comes from one findViewById over the root's subtree, made in the constructor and
 * kept in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import de.renmezo.oasisplayer.R;
import de.renmezo.oasisplayer.oasisui.ActionBarView;
import de.renmezo.oasisplayer.oasisui.AgeRestrictionView;
import de.renmezo.oasisplayer.oasisui.BaseControlsView;
import de.renmezo.oasisplayer.oasisui.DebugView;
import de.renmezo.oasisplayer.oasisui.JumpControlsView;

/** The views of layout oasis_ui_view. */
public final class OasisUiViewBinding {
  /**
   * This is the inflated layout root, not parent, so the caller can add it elsewhere when
   * attachToParent is false.
   */
  private final View rootView;
  public final FrameLayout container;
  public final ImageView thumbnailImageView;
  public final AgeRestrictionView ageRestriction;
  public final FrameLayout fadingControlsContainer;
  public final BaseControlsView baseControlsView;
  public final JumpControlsView jumpControls;
  public final ActionBarView actionBarView;
  public final ImageButton debugViewButton;
  public final DebugView debugView;

  /**
   * Nested views such as baseControlsView are found by the same subtree search. If an id occurs
   * more than once, the first one found is returned.
   */
  private OasisUiViewBinding(View rootView) {
    this.rootView = rootView;
    container = rootView.findViewById(R.id.container);
    thumbnailImageView = rootView.findViewById(R.id.thumbnailImageView);
    ageRestriction = rootView.findViewById(R.id.ageRestriction);
    fadingControlsContainer = rootView.findViewById(R.id.fadingControlsContainer);
    baseControlsView = rootView.findViewById(R.id.baseControlsView);
    jumpControls = rootView.findViewById(R.id.jumpControls);
    actionBarView = rootView.findViewById(R.id.actionBarView);
    debugViewButton = rootView.findViewById(R.id.debugViewButton);
    debugView = rootView.findViewById(R.id.debugView);
  }

  public View getRoot() {
    return rootView;
  }

  public static OasisUiViewBinding bind(View rootView) {
    return new OasisUiViewBinding(rootView);
  }

  public static OasisUiViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the root gets parent's layout params, even though it is not attached
    // here.
    View root = inflater.inflate(R.layout.oasis_ui_view, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}

/*
 * Typed holder for the debug panel: its container, close and skip-ad buttons and the debug text.
 * Here inflate creates the layout's own root view, adds it to parent only when asked, and binds
 * that root. getRoot therefore returns the inflated view rather than parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.renmezo.oasisplayer.R;

/** The views of layout debug_view. */
public final class DebugViewBinding {
  private final View rootView;
  public final LinearLayout debugViewContainer;
  public final Button closeButton;
  public final Button skipAdButton;
  public final TextView debugText;

  private DebugViewBinding(View rootView) {
    this.rootView = rootView;
    debugViewContainer = rootView.findViewById(R.id.debugViewContainer);
    closeButton = rootView.findViewById(R.id.closeButton);
    skipAdButton = rootView.findViewById(R.id.skipAdButton);
    debugText = rootView.findViewById(R.id.debugText);
  }

  public View getRoot() {
    return rootView;
  }

  public static DebugViewBinding bind(View rootView) {
    return new DebugViewBinding(rootView);
  }

  public static DebugViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A non-null parent still supplies layout params for the new root, but adding the root is left
    // to attachToParent.
    View root = inflater.inflate(R.layout.debug_view, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}

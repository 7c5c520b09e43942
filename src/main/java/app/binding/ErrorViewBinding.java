/*
 * Typed holder for the error screen: an error group, title and message texts, and a fullscreen
 * button. inflate attaches the layout's views to parent and binds parent, so getRoot returns
 * parent. Each field comes from a single id lookup in parent's subtree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import de.renmezo.oasisplayer.R;
import de.renmezo.oasisplayer.widget.control.FullscreenButton;

/** The views of layout error_view (a merge layout, inflated into its parent). */
public final class ErrorViewBinding {
  private final View rootView;
  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides them together.
   */
  public final Group errorGroup;
  public final TextView errorTitle;
  public final TextView errorMessage;
  public final FullscreenButton errorFullscreenButton;

  private ErrorViewBinding(View rootView) {
    this.rootView = rootView;
    errorGroup = rootView.findViewById(R.id.errorGroup);
    errorTitle = rootView.findViewById(R.id.errorTitle);
    errorMessage = rootView.findViewById(R.id.errorMessage);
    errorFullscreenButton = rootView.findViewById(R.id.errorFullscreenButton);
  }

  public View getRoot() {
    return rootView;
  }

  public static ErrorViewBinding bind(View rootView) {
    return new ErrorViewBinding(rootView);
  }

  public static ErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent must be non-null, because the views go into it here and it becomes the lookup root.
    inflater.inflate(R.layout.error_view, parent);
    return bind(parent);
  }
}

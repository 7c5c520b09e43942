/*
 * Typed holder for the two jump controls, back and forward, each a frame with an icon and a text
 * label. inflate attaches the layout's views to parent and binds parent, so getRoot returns
 * parent. The six views are found once by id and held in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import de.renmezo.oasisplayer.R;

/** The views of layout jump_controls (a merge layout, inflated into its parent). */
public final class JumpControlsBinding {
  private final View rootView;
  public final FrameLayout jumpBack;
  public final ImageView jumpBackIcon;
  public final TextView jumpBackText;
  public final FrameLayout jumpForward;
  public final ImageView jumpForwardIcon;
  public final TextView jumpForwardText;

  /**
   * A missing id leaves its field null. A matching id already present in parent's subtree can be
   * found first.
   */
  private JumpControlsBinding(View rootView) {
    this.rootView = rootView;
    jumpBack = rootView.findViewById(R.id.jumpBack);
    jumpBackIcon = rootView.findViewById(R.id.jumpBackIcon);
    jumpBackText = rootView.findViewById(R.id.jumpBackText);
    jumpForward = rootView.findViewById(R.id.jumpForward);
    jumpForwardIcon = rootView.findViewById(R.id.jumpForwardIcon);
    jumpForwardText = rootView.findViewById(R.id.jumpForwardText);
  }

  public View getRoot() {
    return rootView;
  }

  public static JumpControlsBinding bind(View rootView) {
    return new JumpControlsBinding(rootView);
  }

  public static JumpControlsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent must be non-null, because it receives the views and is then bound.
    inflater.inflate(R.layout.jump_controls, parent);
    return bind(parent);
  }
}

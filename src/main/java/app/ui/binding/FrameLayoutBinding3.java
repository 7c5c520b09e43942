/*
 * Abstract data-binding base for a layout built around one FrameLayout, exposed as a final field;
 * SimpleFrameBinding2 extends it and supplies the mapped frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding3 extends ViewDataBinding {

  @NonNull
  public final FrameLayout frame;

  protected FrameLayoutBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
  }
}

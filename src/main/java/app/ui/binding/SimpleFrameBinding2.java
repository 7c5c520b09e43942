/*
 * Concrete binding for a layout with a single FrameLayout. It maps the root into one slot, exposes
 * that slot as frame and accepts a SimpleVideoDetailRouter as variable id 1. The dirty-flag cycle
 * follows the usual data-binding pattern: a change or invalidate sets bits, and a rebind is
 * requested. executeBindings only clears those bits and writes to no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.videoplayer.SimpleVideoDetailRouter;

public class SimpleFrameBinding2 extends FrameLayoutBinding3 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 2.
   */
  private long mDirtyFlags = -1L;

  public SimpleFrameBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  /**
   * Called for local field 0. A field id of 0 sets bit 1 and returns true, so a rebind is
   * scheduled; any other field id returns false and nothing happens.
   */
  private boolean onEnabledChanged(SimpleVideoDetailRouter playerController, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the same lock that hasPendingBindings uses makes it report false until the
    // next change or invalidate.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onEnabledChanged((SimpleVideoDetailRouter) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only id 1 is claimed. Any other id returns false, and nothing is stored.
      if (1 == variableId) {
            setController((SimpleVideoDetailRouter) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

    public void setController(@Nullable app.videoplayer.SimpleVideoDetailRouter controller) {
        // Nothing in this layout is bound to the controller.
    }


  private SimpleFrameBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[0]
        );
    // Clears the binding tag that the mapping step read from the frame.
    this.frame.setTag(null);


    this.setRootTag(root);
    // Runs last, once frame is assigned, so the first rebind it schedules sees a fully built
    // binding.
    this.invalidateAll();
  }

}

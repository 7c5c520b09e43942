/*
 * Binds a topic header item to a single text view whose text is a string resource id taken from
 * the item's span count. Setting the model or a change in the model marks bit 0x1, and
 * invalidateAll marks 0x2. executeBindings re-reads and applies the value when either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ads.TopicHeaderItem;

public class CounterTextBinding extends SettingsBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private long mDirtyFlags;
  /**
   * This is the layout root itself, since mapBindings looks for one view and no ids are mapped.
   */
  private final TextView textView;

  public CounterTextBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
  }

  private boolean onChangeModel(TopicHeaderItem model, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    int modelSpanCount = 0;
    TopicHeaderItem model = this.viewModel;
    // Mask 3 combines the model bit 0x1 and the full-rebind bit 0x2.
    long temp = dirtyFlags & 3L;
    if (temp != 0L) {
      if (model != null) {
        modelSpanCount = model.getSpanCount();
      }
    }

    if (temp != 0L) {
      // the value is a string resource id
      this.textView.setText(modelSpanCount);
    }

  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2;
    }

    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch(localFieldId) {
      case 0:
        return this.onChangeModel((TopicHeaderItem)object, fieldId);
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      this.setModel((TopicHeaderItem)variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  /**
   * Observes the model in slot 0 and stores it in the base's viewModel field; each call marks bit
   * 0x1, notifies property id 1 and schedules a rebind.
   */
  public void setModel(TopicHeaderItem model) {
    this.updateRegistration(0, model);
    this.viewModel = model;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }

    this.notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * The constructor sets every bit, then invalidateAll narrows them to the full-rebind bit and
   * schedules the first pass.
   */
  private CounterTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 1);
    this.mDirtyFlags = -1L;
    this.textView = (TextView)bindings[0];
    this.textView.setTag((Object)null);
    this.setRootTag(view);
    this.invalidateAll();
  }
}

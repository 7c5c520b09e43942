/*
 * Binds the item_topic_detail_bottom layout, whose single FrameLayout root receives no values from
 * the view model. setViewModel stores the reference without registering an observer, setting a
 * dirty bit or requesting a rebind, and executeBindings only takes and clears the dirty flags. The
 * only flag that can be set after construction is 0x1, by onFieldChange on a whole-object change
 * for slot 0, or 0x2, by invalidateAll.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTopicDetailBottomBindingImpl extends ItemTopicDetailBottomBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ItemTopicDetailBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 1 makes mapBindings capture only the root FrameLayout, at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemTopicDetailBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 allows one observer slot, the slot 0 that onFieldChange
    // dispatches on.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2, so hasPendingBindings reports true until executeBindings clears the flags.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the viewModel variable
    if (1 == variableId) {
      setViewModel((de.renmezo.galileo.feature.topic.content.TopicDetailBottomItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.content.TopicDetailBottomItemViewModel ViewModel) {
    // Only stores the reference. Because no flag is set and no rebind is requested, swapping the
    // view model causes no binding pass.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((de.renmezo.galileo.feature.topic.content.TopicDetailBottomItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.content.TopicDetailBottomItemViewModel ViewModel, int fieldId) {
    // field id 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are cleared but not used, because no view in this layout takes a value from the
      // view model.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}

/*
 * Binds a PrefsHeaderItemViewModel to a layout whose root is a single TextView showing the model's
 * item string. Unlike the text and switch rows, it installs no click listener. setViewModel and
 * whole-object notifications from the model set bits in mDirtyFlags and request a rebind.
 * executeBindings then copies and clears those bits under the lock before it writes the text, and
 * the model is observed in slot 0.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmezo.galileo.feature.settings.PrefsHeaderItemViewModel;

public class ItemPrefsHeaderBindingImpl extends ItemPrefsHeaderBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.TextView mboundView0;

  public ItemPrefsHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps only the root into a single slot. sViewsWithIds is null because no other view needs a
    // reference.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemPrefsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets 0x2, so the first pass writes the text even if no model has been set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment: any pending bits are replaced by the full-rebind bit, which both 0x3
        // masks cover.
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
      setViewModel((PrefsHeaderItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PrefsHeaderItemViewModel ViewModel) {
    // Moves slot 0 to the new model, so notifications from a replaced model stop reaching this
    // binding.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Any slot other than 0 returns false and causes no rebind.
        return onChangeViewModel((PrefsHeaderItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(PrefsHeaderItemViewModel ViewModel, int fieldId) {
    // field id 0 means the whole object changed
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
      // Cleared under the lock, so a change that arrives while the text is being set starts a new
      // pass.
      mDirtyFlags = 0;
    }
    de.renmezo.galileo.feature.settings.PrefsHeaderItemViewModel viewModel = mViewModel;
    // Typed String to match the value getItem returns for this model.
    java.lang.String viewModelItem = null;

    // A new model (0x1) or a full rebind (0x2) re-reads the text, and a null model gives null.
    if ((dirtyFlags & 0x3L) != 0) {
        // read viewModel.item
        viewModelItem = viewModel != null ? viewModel.getItem() : null;
    }
    // Uses the same mask as the read above, so the text is written only when it was re-read.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelItem);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds a PrefsTextItemViewModel to a row whose root is a single TextView, which shows the item
 * text and also receives taps. setViewModel and whole-object notifications from the model set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only what they cover. Only the model itself is observed, in slot 0, and a tap
 * goes through mCallback24 to the model's onClick.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmezo.galileo.feature.settings.PrefsTextItemViewModel;

public class ItemPrefsTextBindingImpl extends ItemPrefsTextBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.TextView mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback24;

  public ItemPrefsTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot is enough because the root TextView is the only mapped view, and sViewsWithIds is
    // null so no ids are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemPrefsTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback24 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit and the only one that attaches the click listener, so it must
        // be set before the first pass.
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
      setViewModel((PrefsTextItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PrefsTextItemViewModel ViewModel) {
    // Registers the new model in slot 0 and drops the old one, so only the current model can mark
    // the row dirty.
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
    // Only slot 0 exists here. Any other id returns false and causes no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((PrefsTextItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(PrefsTextItemViewModel ViewModel, int fieldId) {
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
      // Reset while the lock is held, so a concurrent setViewModel lands either in this pass or in
      // the next one.
      mDirtyFlags = 0;
    }
    de.renmezo.galileo.feature.settings.PrefsTextItemViewModel viewModel = mViewModel;
    java.lang.CharSequence viewModelItem = null;

    // 0x3 covers a new model (0x1) and a full rebind (0x2). With a null model, viewModelItem stays
    // null and null text is written.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
            // read viewModel.item
            viewModelItem = viewModel.getItem();
        }
    }
    if ((dirtyFlags & 0x2L) != 0) {

        // Attached only on a full rebind, because the handler reads mViewModel at click time.
        this.mboundView0.setOnClickListener(mCallback24);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelItem);
    }
  }
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    de.renmezo.galileo.feature.settings.PrefsTextItemViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // A click while no model is set is ignored.
    if (viewModelJavaLangObjectNull) {


        viewModel.onClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds a PrefsSwitchItemViewModel to a RelativeLayout row that holds a TextView for the item text
 * and a Switch for the checked state. Changes are tracked as bits in mDirtyFlags. setViewModel and
 * onFieldChange set bits and request a rebind, and executeBindings reads and clears them under the
 * lock, then updates only the views those bits cover. Two observables are watched: the model in
 * slot 0 and its isChecked value in slot 1. A tap on the root goes through mCallback26 to
 * _internalCallbackOnClick, which calls the model's onClick.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.settings.PrefsSwitchItemViewModel;

public class ItemPrefsSwitchBindingImpl extends ItemPrefsSwitchBinding implements de.renmezo.galileo.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps views that have ids but no expression into fixed slots of the bindings array: labelOff
    // to 3 and labelOn to 4.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.labelOff, 3);
    sViewsWithIds.put(R.id.labelOn, 4);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  // listeners
  private final android.view.View.OnClickListener mCallback26;

  public ItemPrefsSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree into 5 slots. The casts in the private constructor
    // depend on these indices.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemPrefsSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 2 as the observable slot count: slot 0 for the model and slot 1 for isChecked.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Switch) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.switchValue.setTag(null);
    setRootTag(root);
    // listeners
    mCallback26 = new de.renmezo.galileo.generated.callback.OnClickListener(this, 1);
    // Sets bit 0x4, the only path that attaches the click listener. Without this call the row
    // would never respond to taps.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of OR-ing, because 0x4 alone satisfies every mask in executeBindings
        // (0x7, 0x5 and 0x4).
        mDirtyFlags = 0x4L;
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
      setViewModel((PrefsSwitchItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PrefsSwitchItemViewModel ViewModel) {
    // Moves slot 0 to the new model, so callbacks from a replaced model no longer mark this
    // binding dirty.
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
    // localFieldId is the slot given to updateRegistration. Returning true tells the base class to
    // schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((PrefsSwitchItemViewModel) object, fieldId);
      case 1 :
        return onChangeViewModelIsChecked((de.renmezo.galileo.util.ObservableSharedPrefsBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(PrefsSwitchItemViewModel ViewModel, int fieldId) {
    // field id 0 means the whole object changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsChecked(de.renmezo.galileo.util.ObservableSharedPrefsBoolean ViewModelIsChecked, int fieldId) {
    // An isChecked change sets 0x2, which only the 0x7 masks read. The switch refreshes while the
    // text is left alone.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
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
      // Cleared inside the lock, so a change that arrives during the view updates sets fresh bits
      // and triggers another pass instead of being lost.
      mDirtyFlags = 0;
    }
    boolean viewModelIsCheckedGet = false;
    de.renmezo.galileo.util.ObservableSharedPrefsBoolean viewModelIsChecked = null;
    de.renmezo.galileo.feature.settings.PrefsSwitchItemViewModel viewModel = mViewModel;
    java.lang.CharSequence viewModelItem = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
            // read viewModel.isChecked
            viewModelIsChecked = viewModel.isChecked();
        }
        // Re-registers slot 1 on every pass. If the model now returns a different observable, or
        // null, the old one stops being watched.
        updateRegistration(1, viewModelIsChecked);


        if (viewModelIsChecked != null) {
            // read viewModel.isChecked.get()
            viewModelIsCheckedGet = viewModelIsChecked.get();
        }
    }
    // 0x5 means a new model or a full rebind. An isChecked change alone does not re-read the item
    // text.
    if ((dirtyFlags & 0x5L) != 0) {

        if (viewModel != null) {
            // read viewModel.item
            viewModelItem = viewModel.getItem();
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Attached only on a full rebind. The click handler reads mViewModel when the tap happens,
        // so a model swap needs no new listener.
        this.mboundView0.setOnClickListener(mCallback26);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelItem);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // With a null model or a null observable, the switch is set to false.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchValue, viewModelIsCheckedGet);
    }
  }
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    de.renmezo.galileo.feature.settings.PrefsSwitchItemViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // A tap before any model is set, or after null is set, does nothing.
    if (viewModelJavaLangObjectNull) {


        viewModel.onClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.isChecked
      flag 2 (0x4L): null
    flag mapping end*/
}

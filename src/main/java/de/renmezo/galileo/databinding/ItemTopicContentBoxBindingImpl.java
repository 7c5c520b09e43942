/*
 * Keeps a card's header text, the header's visibility and its XRecyclerView's data in sync with a
 * TopicContentBoxItemViewModel. setViewModel and the change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes the flags under the lock, reads the view model
 * and updates only the views whose bits are set. There are two observer slots: slot 1 watches the
 * view model object, and slot 0 watches its recyclerData ObservableField. Slot 0 is registered
 * again on every rebind, so a field that has been replaced on the view model is followed.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTopicContentBoxBindingImpl extends ItemTopicContentBoxBinding {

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
  private final androidx.cardview.widget.CardView mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final com.galtezo.core.recyclerview.XRecyclerView mboundView2;

  public ItemTopicContentBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 makes mapBindings collect the card root, the header TextView and the recycler
    // into indices 0, 1 and 2, which the constructor below reads in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemTopicContentBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 2 matches the two observer slots, 0 and 1, used by
    // updateRegistration in this class.
    super(bindingComponent, root, 2
        );
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.galtezo.core.recyclerview.XRecyclerView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Schedules the first bind, so the views are filled even before any view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only flag 2 (0x4), but that bit still passes both masks in executeBindings: 0x4 &
        // 0x6 = 0x4 and 0x4 & 0x7 = 0x4, so the header, its visibility and the recycler data are
        // all refreshed.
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
      setViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.TopicContentBoxItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.content.contentboxes.TopicContentBoxItemViewModel ViewModel) {
    // Moves the slot-1 observer from the previous view model to this one, so that onFieldChange
    // case 1 only reacts to the current instance. A null argument simply drops the observer.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 passes both the 0x6 and 0x7 masks, so a new view model rebinds every view.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelRecyclerData((androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData>) object, fieldId);
      case 1 :
        return onChangeViewModel((de.renmezo.galileo.feature.topic.content.contentboxes.TopicContentBoxItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelRecyclerData(androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> ViewModelRecyclerData, int fieldId) {
    // field id 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 passes only the 0x7 checks (0x1 & 0x6 = 0), so a change to recyclerData
          // rebinds the list but not the header.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // Any other field id returns false, and no rebind is scheduled.
    return false;
  }
  private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.content.contentboxes.TopicContentBoxItemViewModel ViewModel, int fieldId) {
    // Only a whole-object notification (id 0) dirties the view model. Notifications for single
    // properties return false and leave the views as they are.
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
      // Copying and clearing the flags inside the lock means bits set by another thread while
      // binding runs stay in mDirtyFlags for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    de.renmezo.galileo.feature.topic.content.contentboxes.TopicContentBoxItemViewModel viewModel = mViewModel;
    java.lang.CharSequence viewModelHeader = null;
    boolean viewModelHeaderVisible = false;
    androidx.databinding.ObservableField<com.galtezo.core.recyclerview.RecyclerData> viewModelRecyclerData = null;
    com.galtezo.core.recyclerview.RecyclerData viewModelRecyclerDataGet = null;

    if ((dirtyFlags & 0x7L) != 0) {



      if (viewModel != null) {
        // read viewModel.recyclerData
        viewModelRecyclerData = viewModel.getRecyclerData();
      }
      // Runs even when the field is null, which removes the observer from a field read on an
      // earlier pass.
      updateRegistration(0, viewModelRecyclerData);


      if ((dirtyFlags & 0x6L) != 0) {
        if (viewModel != null) {
          // read viewModel.header
          viewModelHeader = viewModel.getHeader();
          // read viewModel.headerVisible
          viewModelHeaderVisible = viewModel.getHeaderVisible();
        }
      }
      // A null view model or a null field leaves viewModelRecyclerDataGet null, and that null is
      // still handed to setRecyclerData below.
      if (viewModelRecyclerData != null) {
        // read viewModel.recyclerData.get()
        viewModelRecyclerDataGet = viewModelRecyclerData.get();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelHeader);
      de.renmezo.galileo.util.bindings.BindingsKt.setVisibility(this.mboundView1, viewModelHeaderVisible, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Hands over the data from the previous pass along with the new data, so setRecyclerData can
      // compare the two.
      com.galtezo.core.recyclerview.RecyclerViewBindingsKt.setRecyclerData(this.mboundView2, mOldViewModelRecyclerDataGet, viewModelRecyclerDataGet);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Remembers this pass's data so that the next pass can pass it as the old value.
        mOldViewModelRecyclerDataGet = viewModelRecyclerDataGet;
    }
  }
  private com.galtezo.core.recyclerview.RecyclerData mOldViewModelRecyclerDataGet;
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.recyclerData
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}

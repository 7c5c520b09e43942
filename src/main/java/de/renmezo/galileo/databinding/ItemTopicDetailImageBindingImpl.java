/*
 * Shows a topic image. It reads the item from a TopicDetailImageItemViewModel, sets the
 * ImageView's content description from the item's description, and passes the item's thumbnail URL
 * to the Glide binding helper along with a placeholder drawable. One observer slot, 0, watches the
 * view model. setViewModel and whole-object changes set bit 0x1, and invalidateAll sets 0x2.
 * executeBindings tests the mask 0x3, so either bit leads to a full refresh of the single view.
 */
package de.renmezo.galileo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;

public class ItemTopicDetailImageBindingImpl extends ItemTopicDetailImageBinding {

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
  private final android.widget.ImageView mboundView0;

  public ItemTopicDetailImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 1 makes mapBindings capture only the root ImageView, at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemTopicDetailImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (android.widget.ImageView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      setViewModel((de.renmezo.galileo.feature.topic.header.image.TopicDetailImageItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable de.renmezo.galileo.feature.topic.header.image.TopicDetailImageItemViewModel ViewModel) {
    // Moves the slot-0 observer to the new view model, so that onFieldChange only reacts to the
    // current instance. A null argument drops the observer.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells property listeners on this binding that variable 1, the view model, has changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((de.renmezo.galileo.feature.topic.header.image.TopicDetailImageItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(de.renmezo.galileo.feature.topic.header.image.TopicDetailImageItemViewModel ViewModel, int fieldId) {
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
      // Copying and clearing the flags inside the lock means bits set during binding stay for the
      // next pass.
      mDirtyFlags = 0;
    }
    de.renmezo.galileo.feature.topic.header.image.TopicDetailImageItemViewModel viewModel = mViewModel;
    java.lang.String viewModelItemDescription = null;
    java.lang.String viewModelItemThumbnailImageUrl = null;
    de.renmezo.galileo.service.models.wordpress.CustomTopic viewModelItem = null;

    // Either bit passes: 0x1 & 0x3 = 0x1 and 0x2 & 0x3 = 0x2, so a new view model and
    // invalidateAll both refresh the image.
    if ((dirtyFlags & 0x3L) != 0) {



      if (viewModel != null) {
        // read viewModel.item
        viewModelItem = viewModel.getItem();
      }


      // A null view model or a null item leaves the description and the URL null, and both are
      // still passed on to the view below.
      if (viewModelItem != null) {
        // read viewModel.item.description
        viewModelItemDescription = viewModelItem.getDescription();
        // read viewModel.item.thumbnailImageUrl
        viewModelItemThumbnailImageUrl = viewModelItem.getThumbnailImageUrl();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // View.setContentDescription exists only from API level 4, so the call is skipped on older
      // builds.
      if (getBuildSdkInt() >= 4) {
        this.mboundView0.setContentDescription(viewModelItemDescription);
      }
      // Passes the URL, the fixed value 120 and the placeholder drawable to the helper, which
      // handles the image loading.
      de.renmezo.galileo.util.bindings.GlideBindingsKt.setGlideImageUrl(this.mboundView0, viewModelItemThumbnailImageUrl, 120, R.drawable.post_placeholder);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}

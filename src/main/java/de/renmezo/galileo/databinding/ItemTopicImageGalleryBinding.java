/*
 * Abstract binding for the item_topic_image_gallery layout that exposes two views as public
 * fields: imageSelector, a NoSwipeThroughXRecyclerView, and mainImageView, a
 * NoSwipeThroughViewPager. Subclasses pass those views to the constructor and implement
 * setViewModel to store a TopicImageGalleryViewModel in mViewModel. The static inflate and bind
 * methods without a binding component call their deprecated twins with DataBindingUtil's default
 * component. Those twins do the inflate or bind and cast the result to this type.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.feature.topic.content.contentboxes.image.TopicImageGalleryViewModel;
import de.renmezo.galileo.util.views.NoSwipeThroughViewPager;
import de.renmezo.galileo.util.views.NoSwipeThroughXRecyclerView;

public abstract class ItemTopicImageGalleryBinding extends ViewDataBinding {
  public final NoSwipeThroughXRecyclerView imageSelector;

  public final NoSwipeThroughViewPager mainImageView;

  @Bindable protected TopicImageGalleryViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register; the two views
   * are stored as given and, being final, are never replaced.
   */
  protected ItemTopicImageGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoSwipeThroughXRecyclerView imageSelector, NoSwipeThroughViewPager mainImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSelector = imageSelector;
    this.mainImageView = mainImageView;
  }

  public abstract void setViewModel(@Nullable TopicImageGalleryViewModel ViewModel);
  @Nullable
  public TopicImageGalleryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTopicImageGalleryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicImageGalleryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ItemTopicImageGalleryBinding)ViewDataBinding.<ItemTopicImageGalleryBinding>inflateInternal(inflater, de.renmezo.galileo.R.layout.item_topic_image_gallery, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemTopicImageGalleryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicImageGalleryBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return (ItemTopicImageGalleryBinding)ViewDataBinding.<ItemTopicImageGalleryBinding>inflateInternal(inflater, de.renmezo.galileo.R.layout.item_topic_image_gallery, null, false, bindingComponent);
  }

  @NonNull
  public static ItemTopicImageGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicImageGalleryBinding bind(@NonNull View view, Object bindingComponent) {
    // Matches the view against the gallery layout id to produce its binding.
    return (ItemTopicImageGalleryBinding)bind(bindingComponent, view, de.renmezo.galileo.R.layout.item_topic_image_gallery);
  }
}

/*
 * Abstract binding for the item_topic_image layout that holds the TopicImageViewModel field which
 * subclasses fill in setViewModel, plus static inflate and bind factories. Each factory without a
 * binding component passes DataBindingUtil's default component to its deprecated twin, which does
 * the actual inflate or bind and casts the result to this type.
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

import de.renmezo.galileo.feature.topic.content.contentboxes.image.TopicImageViewModel;

public abstract class ItemTopicImageBinding extends ViewDataBinding {
  // variables
  @Bindable protected TopicImageViewModel mViewModel;

  protected ItemTopicImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable TopicImageViewModel ViewModel);
  @Nullable
  public TopicImageViewModel getViewModel() {
    // Returns the last value given to setViewModel, or null before any was set.
    return mViewModel;
  }

  @NonNull
  public static ItemTopicImageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicImageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ItemTopicImageBinding)ViewDataBinding.<ItemTopicImageBinding>inflateInternal(inflater, de.renmezo.galileo.R.layout.item_topic_image, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemTopicImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicImageBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // This overload has no parent, so it inflates with a null root and never attaches; callers
    // place the view themselves.
    return (ItemTopicImageBinding)ViewDataBinding.<ItemTopicImageBinding>inflateInternal(inflater, de.renmezo.galileo.R.layout.item_topic_image, null, false, bindingComponent);
  }

  @NonNull
  public static ItemTopicImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicImageBinding bind(@NonNull View view, Object bindingComponent) {
    // Uses the item_topic_image layout id to look up the matching binding for an already inflated
    // view.
    return (ItemTopicImageBinding)bind(bindingComponent, view, de.renmezo.galileo.R.layout.item_topic_image);
  }
}

/*
 * Declares the binding for the item_topic_content_box layout, which holds a
 * TopicContentBoxItemViewModel that a concrete subclass pushes into the views. The static inflate
 * overloads build the view tree from that layout, and bind attaches to a view tree that already
 * exists. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the overloads that take one, so every path ends in inflateInternal or ViewDataBinding.bind with
 * the same layout id.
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

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.content.contentboxes.TopicContentBoxItemViewModel;

public abstract class ItemTopicContentBoxBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setViewModel can store into it; getViewModel returns null until a
   * view model has been set.
   */
  @Bindable
  protected TopicContentBoxItemViewModel mViewModel;

  protected ItemTopicContentBoxBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TopicContentBoxItemViewModel viewModel);

  @Nullable
  public TopicContentBoxItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTopicContentBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicContentBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root; when false, root is used
    // only for layout parameters, and a null root is allowed.
    return ViewDataBinding.<ItemTopicContentBoxBinding>inflateInternal(inflater, R.layout.item_topic_content_box, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemTopicContentBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicContentBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<ItemTopicContentBoxBinding>inflateInternal(inflater, R.layout.item_topic_content_box, null, false, bindingComponent);
  }

  public static ItemTopicContentBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTopicContentBoxBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from item_topic_content_box, because the binding is
    // looked up by that layout id.
    return (ItemTopicContentBoxBinding)bind(bindingComponent, view, R.layout.item_topic_content_box);
  }
}

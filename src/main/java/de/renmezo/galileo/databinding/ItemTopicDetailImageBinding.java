/*
 * Declares the binding for the item_topic_detail_image layout, which holds a
 * TopicDetailImageItemViewModel through the abstract setViewModel and the getViewModel accessor.
 * The static inflate overloads create the view tree from that layout, and bind attaches to an
 * existing one. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, which call inflateInternal
 * or ViewDataBinding.bind with R.layout.item_topic_detail_image.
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
import de.renmezo.galileo.feature.topic.header.image.TopicDetailImageItemViewModel;

public abstract class ItemTopicDetailImageBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setViewModel can store into it; getViewModel returns null until a
   * view model has been set.
   */
  @Bindable
  protected TopicDetailImageItemViewModel mViewModel;

  protected ItemTopicDetailImageBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TopicDetailImageItemViewModel viewModel);

  @Nullable
  public TopicDetailImageItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTopicDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root; when false, root is used
    // only for layout parameters, and a null root is allowed.
    return ViewDataBinding.<ItemTopicDetailImageBinding>inflateInternal(inflater, R.layout.item_topic_detail_image, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemTopicDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<ItemTopicDetailImageBinding>inflateInternal(inflater, R.layout.item_topic_detail_image, null, false, bindingComponent);
  }

  public static ItemTopicDetailImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTopicDetailImageBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from item_topic_detail_image, because the binding is
    // looked up by that layout id.
    return (ItemTopicDetailImageBinding)bind(bindingComponent, view, R.layout.item_topic_detail_image);
  }
}

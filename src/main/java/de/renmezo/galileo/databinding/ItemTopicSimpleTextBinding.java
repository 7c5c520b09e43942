/*
 * Gives typed access to the simple-text item layout: the bound simple-text view model, its getter,
 * and an abstract setter that the concrete class supplies. The static inflate and bind overloads
 * all resolve R.layout.item_topic_simple_text through ViewDataBinding. They use the default
 * component unless a caller passes one to a deprecated overload.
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
import de.renmezo.galileo.feature.topic.content.contentboxes.simpletext.TopicSimpleTextViewModel;

public abstract class ItemTopicSimpleTextBinding extends ViewDataBinding {
  @Bindable
  protected TopicSimpleTextViewModel mViewModel;

  /**
   * The count sizes the superclass's table of observed fields; the concrete class passes 1, for
   * the model.
   */
  protected ItemTopicSimpleTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted, and the next bind then sets null text.
   */
  public abstract void setViewModel(@Nullable TopicSimpleTextViewModel viewModel);

  @Nullable
  public TopicSimpleTextViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the view joins root; otherwise root only supplies layout params.
   */
  @NonNull
  public static ItemTopicSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemTopicSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTopicSimpleTextBinding>inflateInternal(inflater, R.layout.item_topic_simple_text, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout params are applied.
   */
  @NonNull
  public static ItemTopicSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemTopicSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTopicSimpleTextBinding>inflateInternal(inflater, R.layout.item_topic_simple_text, null, false, component);
  }

  /**
   * The view must be the root of item_topic_simple_text, since the binding is looked up by that
   * layout id.
   */
  @NonNull
  public static ItemTopicSimpleTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ItemTopicSimpleTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTopicSimpleTextBinding)bind(component, view, R.layout.item_topic_simple_text);
  }
}

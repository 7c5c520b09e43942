/*
 * Declares the binding type for the "more to come" feed item. It holds the bound
 * FeedMoreToComeItemViewModel, leaves setViewModel to a subclass and exposes no view fields.
 * Static factories inflate R.layout.item_feed_more_to_come or bind an existing view. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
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
import de.renmezo.galileo.feature.feed.FeedMoreToComeItemViewModel;

public abstract class ItemFeedMoreToComeBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setViewModel assigns it; getViewModel returns it as is.
   */
  @Bindable
  protected FeedMoreToComeItemViewModel mViewModel;

  protected ItemFeedMoreToComeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FeedMoreToComeItemViewModel viewModel);

  @Nullable
  public FeedMoreToComeItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFeedMoreToComeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unless attachToRoot is true, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedMoreToComeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemFeedMoreToComeBinding) ViewDataBinding.<ItemFeedMoreToComeBinding>inflateInternal(inflater, R.layout.item_feed_more_to_come, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedMoreToComeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedMoreToComeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached; the caller must place the root view.
    return (ItemFeedMoreToComeBinding) ViewDataBinding.<ItemFeedMoreToComeBinding>inflateInternal(inflater, R.layout.item_feed_more_to_come, null, false, component);
  }

  @NonNull
  public static ItemFeedMoreToComeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedMoreToComeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_feed_more_to_come.
    return (ItemFeedMoreToComeBinding)bind(component, view, R.layout.item_feed_more_to_come);
  }
}

/*
 * Declares the binding type for the feed footer layout. It exposes the notLiked ImageView and the
 * bound FeedFooterItemViewModel and leaves setViewModel to a subclass. Static factories either
 * inflate R.layout.item_feed_footer or bind an already inflated view. Each factory without a
 * component argument forwards to its overload with DataBindingUtil.getDefaultComponent().
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.feed.FeedFooterItemViewModel;

public abstract class ItemFeedFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView notLiked;

  /**
   * Null until a subclass's setViewModel assigns it; getViewModel returns it as is.
   */
  @Bindable
  protected FeedFooterItemViewModel mViewModel;

  protected ItemFeedFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView notLiked) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notLiked = notLiked;
  }

  public abstract void setViewModel(@Nullable FeedFooterItemViewModel viewModel);

  @Nullable
  public FeedFooterItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unless attachToRoot is true, root only supplies layout parameters and the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemFeedFooterBinding) ViewDataBinding.<ItemFeedFooterBinding>inflateInternal(inflater, R.layout.item_feed_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must place the root view in a
    // hierarchy.
    return (ItemFeedFooterBinding) ViewDataBinding.<ItemFeedFooterBinding>inflateInternal(inflater, R.layout.item_feed_footer, null, false, component);
  }

  @NonNull
  public static ItemFeedFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_feed_footer, the layout id used for the
    // lookup.
    return (ItemFeedFooterBinding)bind(component, view, R.layout.item_feed_footer);
  }
}

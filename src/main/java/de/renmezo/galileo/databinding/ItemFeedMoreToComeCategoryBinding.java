/*
 * Declares the binding type for the "more to come" category item. It exposes two ImageViews,
 * categoryArrowRight and categoryIcon, holds the bound FeedMoreToComeCategoryItemViewModel and
 * leaves setViewModel to a subclass. Static factories inflate
 * R.layout.item_feed_more_to_come_category or bind an existing view. Factories without a component
 * argument forward to the overload with DataBindingUtil.getDefaultComponent().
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
import de.renmezo.galileo.feature.feed.FeedMoreToComeCategoryItemViewModel;

public abstract class ItemFeedMoreToComeCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView categoryArrowRight;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Null until a subclass's setViewModel assigns it; getViewModel returns it as is.
   */
  @Bindable
  protected FeedMoreToComeCategoryItemViewModel mViewModel;

  /**
   * The two ImageViews are passed in by the caller and kept in final fields, so each binding holds
   * the same views for its whole life.
   */
  protected ItemFeedMoreToComeCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView categoryArrowRight, ImageView categoryIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryArrowRight = categoryArrowRight;
    this.categoryIcon = categoryIcon;
  }

  public abstract void setViewModel(@Nullable FeedMoreToComeCategoryItemViewModel viewModel);

  @Nullable
  public FeedMoreToComeCategoryItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFeedMoreToComeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unless attachToRoot is true, root only supplies layout parameters and the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedMoreToComeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemFeedMoreToComeCategoryBinding) ViewDataBinding.<ItemFeedMoreToComeCategoryBinding>inflateInternal(inflater, R.layout.item_feed_more_to_come_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedMoreToComeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedMoreToComeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached; the caller must place the root view.
    return (ItemFeedMoreToComeCategoryBinding) ViewDataBinding.<ItemFeedMoreToComeCategoryBinding>inflateInternal(inflater, R.layout.item_feed_more_to_come_category, null, false, component);
  }

  @NonNull
  public static ItemFeedMoreToComeCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedMoreToComeCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from item_feed_more_to_come_category, the layout id
    // used for the lookup.
    return (ItemFeedMoreToComeCategoryBinding)bind(component, view, R.layout.item_feed_more_to_come_category);
  }
}

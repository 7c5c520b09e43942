/*
 * Declares the typed binding for the highlighted-content item: public final references to its
 * image, player and title views, the bindable view model field, and static factories. Every
 * inflate overload ends in inflateInternal with the item_highlighted_content layout, and both bind
 * overloads go through the base bind with the same layout. The instance they return is a concrete
 * subclass, and that subclass applies the view model through setViewModel. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.feed.HighlightedContentItemViewModel;
import de.renmezo.oasisplayer.widget.video.PlayerView;

public abstract class ItemHighlightedContentBinding extends ViewDataBinding {
  public final ImageView imagePrimary;

  public final PlayerView playerView;

  public final TextView textTitle;

  /**
   * Holds the view model that the subclass's setViewModel stores; getViewModel returns it, and it
   * stays null until one is set.
   */
  @Bindable
  protected HighlightedContentItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; it is passed unchanged
   * to ViewDataBinding.
   */
  protected ItemHighlightedContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imagePrimary, PlayerView playerView, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePrimary = imagePrimary;
    this.playerView = playerView;
    this.textTitle = textTitle;
  }

  public abstract void setViewModel(@Nullable HighlightedContentItemViewModel viewModel);

  @Nullable
  public HighlightedContentItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemHighlightedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemHighlightedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHighlightedContentBinding>inflateInternal(inflater, R.layout.item_highlighted_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHighlightedContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with no parent and attachToRoot false, as the overload it
    // calls shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemHighlightedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHighlightedContentBinding>inflateInternal(inflater, R.layout.item_highlighted_content, null, false, component);
  }

  public static ItemHighlightedContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemHighlightedContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_highlighted_content layout, since the result
    // of the base lookup is cast to this binding type.
    return (ItemHighlightedContentBinding)bind(component, view, R.layout.item_highlighted_content);
  }
}

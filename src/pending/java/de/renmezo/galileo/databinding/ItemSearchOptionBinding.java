/*
 * Base binding type for item_search_option: it exposes a check image and a text view, holds the
 * search option view model, and offers static ways to inflate the layout or bind an existing view.
 * Each overload without a component passes DataBindingUtil's default component to a deprecated
 * overload. That overload inflates or binds R.layout.item_search_option and casts the result. The
 * subclass supplies setViewModel and stores the model into mViewModel.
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
import de.renmezo.galileo.feature.search.SearchOptionItemViewModel;

public abstract class ItemSearchOptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView text;

  @Bindable
  protected SearchOptionItemViewModel mViewModel;

  protected ItemSearchOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView check, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.text = text;
  }

  public abstract void setViewModel(@Nullable SearchOptionItemViewModel viewModel);

  @Nullable
  public SearchOptionItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSearchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ItemSearchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSearchOptionBinding)ViewDataBinding.<ItemSearchOptionBinding>inflateInternal(inflater, R.layout.item_search_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ItemSearchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the view.
    return (ItemSearchOptionBinding)ViewDataBinding.<ItemSearchOptionBinding>inflateInternal(inflater, R.layout.item_search_option, null, false, component);
  }

  public static ItemSearchOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static ItemSearchOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library build the binding class for this layout around the
    // given view.
    return (ItemSearchOptionBinding)bind(component, view, R.layout.item_search_option);
  }
}

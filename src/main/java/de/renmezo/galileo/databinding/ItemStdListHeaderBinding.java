/*
 * Base binding type for the item_std_list_header layout; it holds the current header view model
 * and offers static ways to inflate that layout or to attach to a view that is already inflated.
 * Each overload without a component argument passes DataBindingUtil's default component to the
 * deprecated overload that takes one. Those overloads call ViewDataBinding.inflateInternal or bind
 * with R.layout.item_std_list_header and cast the result. Subclasses supply setViewModel and store
 * the value into mViewModel, which getViewModel returns.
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
import de.renmezo.galileo.util.items.StdListHeaderItemViewModel;

public abstract class ItemStdListHeaderBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass's setViewModel stores a model here.
   */
  @Bindable
  protected StdListHeaderItemViewModel mViewModel;

  protected ItemStdListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable StdListHeaderItemViewModel viewModel);

  @Nullable
  public StdListHeaderItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemStdListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ItemStdListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemStdListHeaderBinding)ViewDataBinding.<ItemStdListHeaderBinding>inflateInternal(inflater, R.layout.item_std_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStdListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ItemStdListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return (ItemStdListHeaderBinding)ViewDataBinding.<ItemStdListHeaderBinding>inflateInternal(inflater, R.layout.item_std_list_header, null, false, component);
  }

  public static ItemStdListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static ItemStdListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library build the binding class for this layout around the
    // given view.
    return (ItemStdListHeaderBinding)bind(component, view, R.layout.item_std_list_header);
  }
}

/*
 * Base binding type for item_std_list_option: it exposes the text TextView, holds the option's
 * view model, and offers static ways to inflate the layout or bind an existing view. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones. Those
 * inflate or bind R.layout.item_std_list_option and cast the result. setViewModel is left to the
 * subclass, which stores the model into mViewModel.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.util.items.StdListOptionItemViewModel;

public abstract class ItemStdListOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @Bindable
  protected StdListOptionItemViewModel mViewModel;

  protected ItemStdListOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  public abstract void setViewModel(@Nullable StdListOptionItemViewModel viewModel);

  @Nullable
  public StdListOptionItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemStdListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ItemStdListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemStdListOptionBinding)ViewDataBinding.<ItemStdListOptionBinding>inflateInternal(inflater, R.layout.item_std_list_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStdListOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static ItemStdListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the view itself.
    return (ItemStdListOptionBinding)ViewDataBinding.<ItemStdListOptionBinding>inflateInternal(inflater, R.layout.item_std_list_option, null, false, component);
  }

  public static ItemStdListOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static ItemStdListOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library build the binding class for this layout around the
    // given view.
    return (ItemStdListOptionBinding)bind(component, view, R.layout.item_std_list_option);
  }
}

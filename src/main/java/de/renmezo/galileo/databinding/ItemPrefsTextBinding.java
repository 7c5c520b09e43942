/*
 * Declares the binding for the item_prefs_text layout and holds the PrefsTextItemViewModel shown
 * by that row. It exposes no view fields, because the concrete binding maps only the root view.
 * Every inflate and bind overload resolves to R.layout.item_prefs_text and returns that concrete
 * binding. Callers fill the view afterwards with setViewModel.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.settings.PrefsTextItemViewModel;

public abstract class ItemPrefsTextBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and read back by getViewModel. Java's default leaves it null
   * until then.
   */
  @Bindable
  protected PrefsTextItemViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve.
   * ItemPrefsTextBindingImpl passes 1.
   */
  protected ItemPrefsTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(PrefsTextItemViewModel viewModel);

  public PrefsTextItemViewModel getViewModel() {
    return mViewModel;
  }

  public static ItemPrefsTextBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrefsTextBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast relies on inflateInternal building the binding that belongs to
    // R.layout.item_prefs_text.
    return (ItemPrefsTextBinding)ViewDataBinding.<ItemPrefsTextBinding>inflateInternal(inflater, R.layout.item_prefs_text, root, attachToRoot, bindingComponent);
  }

  public static ItemPrefsTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrefsTextBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is unattached.
    return (ItemPrefsTextBinding)ViewDataBinding.<ItemPrefsTextBinding>inflateInternal(inflater, R.layout.item_prefs_text, null, false, bindingComponent);
  }

  public static ItemPrefsTextBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrefsTextBinding bind(View view, Object bindingComponent) {
    // The view passed in must be the root of an item_prefs_text layout.
    return (ItemPrefsTextBinding)bind(bindingComponent, view, R.layout.item_prefs_text);
  }
}

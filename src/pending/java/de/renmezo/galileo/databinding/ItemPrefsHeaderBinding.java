/*
 * Declares the binding for the item_prefs_header layout and holds the PrefsHeaderItemViewModel for
 * that row. It exposes no view fields, because the concrete binding updates its single view itself
 * once setViewModel is called. All inflate and bind overloads route through ViewDataBinding with
 * R.layout.item_prefs_header.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.settings.PrefsHeaderItemViewModel;

public abstract class ItemPrefsHeaderBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and read by getViewModel. It stays null until a model is set.
   */
  @Bindable
  protected PrefsHeaderItemViewModel mViewModel;

  /**
   * The subclass passes 1 here, one observable slot for the model.
   */
  protected ItemPrefsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(PrefsHeaderItemViewModel viewModel);

  public PrefsHeaderItemViewModel getViewModel() {
    return mViewModel;
  }

  public static ItemPrefsHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrefsHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast relies on inflateInternal building the binding registered for
    // R.layout.item_prefs_header.
    return (ItemPrefsHeaderBinding)ViewDataBinding.<ItemPrefsHeaderBinding>inflateInternal(inflater, R.layout.item_prefs_header, root, attachToRoot, bindingComponent);
  }

  public static ItemPrefsHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrefsHeaderBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Inflates without a parent, so the returned root is not attached.
    return (ItemPrefsHeaderBinding)ViewDataBinding.<ItemPrefsHeaderBinding>inflateInternal(inflater, R.layout.item_prefs_header, null, false, bindingComponent);
  }

  public static ItemPrefsHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrefsHeaderBinding bind(View view, Object bindingComponent) {
    // The view must be the root of an item_prefs_header layout for the cast to hold.
    return (ItemPrefsHeaderBinding)bind(bindingComponent, view, R.layout.item_prefs_header);
  }
}

/*
 * Declares the binding for the item_prefs_switch layout. It holds the PrefsSwitchItemViewModel for
 * the row and exposes the two labels and the switch as final view references. Every static inflate
 * and bind overload ends in ViewDataBinding with the same layout id, and that call returns the
 * concrete subclass. Callers then use setViewModel on the returned object to push data into the
 * views.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.settings.PrefsSwitchItemViewModel;

public abstract class ItemPrefsSwitchBinding extends ViewDataBinding {
  /**
   * Set by the subclass setter and returned unchanged by getViewModel. It is null until a model is
   * first set.
   */
  @Bindable
  protected PrefsSwitchItemViewModel mViewModel;

  protected ItemPrefsSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelOff, TextView labelOn, Switch switchValue) {
    // _localFieldCount reserves observable slots in the base class. ItemPrefsSwitchBindingImpl
    // passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.labelOff = labelOff;
    this.labelOn = labelOn;
    this.switchValue = switchValue;
  }

  public abstract void setViewModel(PrefsSwitchItemViewModel viewModel);

  public PrefsSwitchItemViewModel getViewModel() {
    return mViewModel;
  }

  public static ItemPrefsSwitchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, and the four-argument overload
    // does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrefsSwitchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast holds because inflateInternal builds the binding registered for
    // R.layout.item_prefs_switch.
    return (ItemPrefsSwitchBinding)ViewDataBinding.<ItemPrefsSwitchBinding>inflateInternal(inflater, R.layout.item_prefs_switch, root, attachToRoot, bindingComponent);
  }

  public static ItemPrefsSwitchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrefsSwitchBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Inflates with no parent, so the root comes back unattached and no parent layout params are
    // applied.
    return (ItemPrefsSwitchBinding)ViewDataBinding.<ItemPrefsSwitchBinding>inflateInternal(inflater, R.layout.item_prefs_switch, null, false, bindingComponent);
  }

  public static ItemPrefsSwitchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrefsSwitchBinding bind(View view, Object bindingComponent) {
    // The view must be the root of an inflated item_prefs_switch layout for the cast to hold.
    return (ItemPrefsSwitchBinding)bind(bindingComponent, view, R.layout.item_prefs_switch);
  }

  public final TextView labelOff;

  public final TextView labelOn;

  public final Switch switchValue;
}

/*
 * Abstract data-binding base for a layout whose one variable is an EventFilterItem, kept in a
 * protected field for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.events.EventFilterItem;

public abstract class SectionBinding extends ViewDataBinding {

  protected EventFilterItem section;

  protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

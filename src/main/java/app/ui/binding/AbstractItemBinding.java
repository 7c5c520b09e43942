/*
 * Declares the base for a data-bound content item layout; it holds only the item model and passes
 * construction to ViewDataBinding unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ads.ContentBoxItemViewModel;

public abstract class AbstractItemBinding extends ViewDataBinding {
   protected ContentBoxItemViewModel model;

   protected AbstractItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
      super(_bindingComponent, _root, _localFieldCount);
   }
}

package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import rows.RowModel;

/**
 * Base holding the RowModel for subclasses. No views are exposed.
 */
public abstract class AbstractRowBinding extends ViewDataBinding {
   protected RowModel model;

   protected AbstractRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
      super(_bindingComponent, _root, _localFieldCount);
   }
}

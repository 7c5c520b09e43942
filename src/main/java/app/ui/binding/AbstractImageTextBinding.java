/*
 * Declares the base for a search option row binding, exposing the icon and title views that the
 * subclass fills, and holding the option model whose checked state drives those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.search.ui.SearchOptionItem;

public abstract class AbstractImageTextBinding extends ViewDataBinding {
   public final ImageView iconView;
   public final TextView titleView;
   protected SearchOptionItem model;

   protected AbstractImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, TextView titleView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.iconView = iconView;
      this.titleView = titleView;
   }
}

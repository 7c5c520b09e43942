/*
 * Declares the base for a category row binding: it exposes the icon image view and holds the
 * category model that the subclass registers in setModel and reads in executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.feed.CategoryViewModel;

public abstract class AbstractImageBinding extends ViewDataBinding {
   public final ImageView imageView;
   protected CategoryViewModel model;

   protected AbstractImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView expandButton, ImageView imageView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.imageView = imageView;
   }
}

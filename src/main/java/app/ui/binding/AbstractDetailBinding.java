/*
 * Declares the base for a data-bound detail layout; it holds only the image item model, which a
 * subclass sets and reads when it rebinds its views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.gallery.ContentBoxImageItem;

public abstract class AbstractDetailBinding extends ViewDataBinding {
   protected ContentBoxImageItem model;

   protected AbstractDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
      super(_bindingComponent, _root, _localFieldCount);
   }
}

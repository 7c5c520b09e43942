/*
 * Abstract data-binding base for a layout whose one variable is a GalleryPagerItem, kept in a
 * protected field for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.gallery.GalleryPagerItem;

public abstract class DetailBinding extends ViewDataBinding {

  protected GalleryPagerItem section;

  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

/*
 * Abstract data-binding base for a layout whose one variable is an ArchivePagerItem, kept in a
 * protected field for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.archive.ArchivePagerItem;

public abstract class ContentBinding2 extends ViewDataBinding {

  protected ArchivePagerItem content;

  protected ContentBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

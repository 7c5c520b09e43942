/*
 * Abstract data-binding base that exposes no views and only keeps a TextItem view model for
 * subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import settings.TextItem;

public abstract class EmptyViewBinding extends ViewDataBinding {
  protected TextItem viewModel;

  protected EmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

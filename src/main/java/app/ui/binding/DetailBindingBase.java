/*
 * Abstract data-binding base with no views of its own, only a protected CategoryListItem view
 * model for subclasses to set and bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.CategoryListItem;

public abstract class DetailBindingBase extends ViewDataBinding {

    protected CategoryListItem viewModel;

    protected DetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

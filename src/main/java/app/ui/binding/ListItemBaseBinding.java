/*
 * Abstract data-binding base holding a ListItemViewModel for subclasses; the constructor forwards
 * its arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ui.ListItemViewModel;

public abstract class ListItemBaseBinding extends ViewDataBinding {
    protected ListItemViewModel viewModel;

    protected ListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

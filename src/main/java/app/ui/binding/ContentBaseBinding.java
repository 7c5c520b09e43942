/*
 * Abstract data-binding base holding an AppUpdateItem view model for subclasses; the constructor
 * forwards its arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import settings.AppUpdateItem;

public abstract class ContentBaseBinding extends ViewDataBinding {
    protected AppUpdateItem viewModel;

    protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

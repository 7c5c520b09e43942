/*
 * Abstract binding base with no view fields that declares a protected RelatedVideoViewModel
 * variable and passes its constructor arguments straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.RelatedVideoViewModel;

public abstract class BaseProviderBinding extends ViewDataBinding {

    // variables
    protected RelatedVideoViewModel item;

    protected BaseProviderBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}

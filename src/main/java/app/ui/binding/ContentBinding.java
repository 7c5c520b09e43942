/*
 * Abstract binding base with no view fields, only a protected CategoryItemViewModel slot that
 * stays null here for subclasses to fill.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.CategoryItemViewModel;

public abstract class ContentBinding extends ViewDataBinding {
    protected CategoryItemViewModel mViewModel;

    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}

/*
 * Abstract data-binding base holding an EmptyScreenViewModel for subclasses such as
 * EmptyStateBinding, which passes in the layout's empty-screen text view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import emptyscreen.EmptyScreenViewModel;

public abstract class EmptyStateBaseBinding extends ViewDataBinding {
    protected EmptyScreenViewModel viewModel;

    protected EmptyStateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

/*
 * Abstract binding base with no view fields, only a protected TitleViewModel slot that subclasses
 * assign.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import comment.TitleViewModel;

public abstract class SimpleBinding extends ViewDataBinding {
    protected TitleViewModel mViewModel;

    protected SimpleBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}

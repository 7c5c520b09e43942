/*
 * Abstract ViewDataBinding base that only keeps a protected RelatedTopicsItem view model for
 * subclasses and forwards its constructor arguments.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import topic.RelatedTopicsItem;

public abstract class BaseItemBinding2 extends ViewDataBinding  {

    protected RelatedTopicsItem viewModel;

    protected BaseItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}

/*
 * Abstract data-binding base with no views of its own, only a protected TopicAuthorItem view model
 * for subclasses to set and bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.topics.ui.TopicAuthorItem;

public abstract class ListBindingBase extends ViewDataBinding {

    protected TopicAuthorItem viewModel;

    protected ListBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

/*
 * Abstract data-binding base with no views of its own, only a protected CommentListItem view model
 * for subclasses to set and bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.comment.ui.CommentListItem;

public abstract class ContentBindingBase extends ViewDataBinding {

    protected CommentListItem viewModel;

    protected ContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

/*
 * Abstract data binding holding a CommentHeaderItem for subclasses to bind; the constructor
 * forwards the root view and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.comment.ui.CommentHeaderItem;

public abstract class SingleTextBinding extends ViewDataBinding {
    protected CommentHeaderItem viewModel;

    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView singleText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

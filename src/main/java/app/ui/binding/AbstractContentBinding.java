/*
 * Base binding class for a layout bound to a ContentModel, which sits in a protected field that
 * concrete bindings set and read.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.ContentModel;

public abstract class AbstractContentBinding extends ViewDataBinding {

    protected ContentModel contentModel;


    protected AbstractContentBinding(final Object dataBindingComponent, final View root, final int localFieldCount) {
        super(dataBindingComponent, root, localFieldCount);
    }
}

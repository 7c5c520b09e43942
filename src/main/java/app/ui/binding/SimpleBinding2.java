/*
 * Abstract data binding with no views of its own, holding a TopicRelatedVideosPager in a protected
 * field for subclasses to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.topic.TopicRelatedVideosPager;

public abstract class SimpleBinding2 extends ViewDataBinding {
    protected TopicRelatedVideosPager model;

    protected SimpleBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

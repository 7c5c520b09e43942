package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import header.TopicImageHeaderItem;

/**
 * Base for bindings that hold a TopicImageHeaderItem as their view model.
 */
public abstract class SectionBaseBinding extends ViewDataBinding {
    protected TopicImageHeaderItem viewModel;

    protected SectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

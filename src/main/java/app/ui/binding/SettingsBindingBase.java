/*
 * Abstract data-binding base with no views of its own, only a protected TopicHeaderItem view model
 * for subclasses to set and bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ads.TopicHeaderItem;

public abstract class SettingsBindingBase extends ViewDataBinding {

    protected TopicHeaderItem viewModel;

    protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

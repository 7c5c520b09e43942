/*
 * Base type for the item_topic_webview layout binding, holding the current
 * TopicSimpleWebViewViewModel. Its static inflate and bind methods create a binding by inflating
 * the layout, or attach one to a view already inflated from it.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.content.contentboxes.simplewebview.TopicSimpleWebViewViewModel;

public abstract class ItemTopicWebviewBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel; getViewModel returns it as is, so it is null until
     * set.
     */
    @Bindable
    protected TopicSimpleWebViewViewModel mViewModel;

    protected ItemTopicWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // _localFieldCount is the number of observation slots the subclass uses; the subclass
        // passes 1.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable TopicSimpleWebViewViewModel viewModel);
    @Nullable
    public TopicSimpleWebViewViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ItemTopicWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTopicWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root serves as the parent for inflation, and the view is added to it only when
        // attachToRoot is true.
        return ViewDataBinding.<ItemTopicWebviewBinding>inflateInternal(inflater, R.layout.item_topic_webview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTopicWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTopicWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and no attach, the caller must add the binding's root view itself.
        return ViewDataBinding.<ItemTopicWebviewBinding>inflateInternal(inflater, R.layout.item_topic_webview, null, false, bindingComponent);
    }
    @NonNull
    public static ItemTopicWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTopicWebviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for a view already inflated from item_topic_webview.
        return (ItemTopicWebviewBinding)bind(bindingComponent, view, R.layout.item_topic_webview);
    }
}

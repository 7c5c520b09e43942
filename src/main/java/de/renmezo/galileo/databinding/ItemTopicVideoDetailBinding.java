/*
 * Base type for the item_topic_video_detail layout binding. It holds the notLiked ImageView and
 * the current TopicVideoDetailItemViewModel, and its static inflate and bind methods either
 * inflate the layout into a new binding or attach a binding to a view already inflated from it.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.header.video.TopicVideoDetailItemViewModel;

public abstract class ItemTopicVideoDetailBinding extends ViewDataBinding {
    /**
     * Supplied by the subclass from index 3 of its mapped view array; the subclass attaches the
     * click listener with source id 1 to it.
     */
    @NonNull
    public final ImageView notLiked;

    /**
     * Written by the subclass's setViewModel; getViewModel returns it as is, so it is null until
     * set.
     */
    @Bindable
    protected TopicVideoDetailItemViewModel mViewModel;

    protected ItemTopicVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView notLiked) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notLiked = notLiked;
    }
    public abstract void setViewModel(@Nullable TopicVideoDetailItemViewModel viewModel);
    @Nullable
    public TopicVideoDetailItemViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ItemTopicVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTopicVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root is used as the parent for inflation, and the new view is added to it only when
        // attachToRoot is true.
        return ViewDataBinding.<ItemTopicVideoDetailBinding>inflateInternal(inflater, R.layout.item_topic_video_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTopicVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTopicVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add the root view itself.
        return ViewDataBinding.<ItemTopicVideoDetailBinding>inflateInternal(inflater, R.layout.item_topic_video_detail, null, false, bindingComponent);
    }
    @NonNull
    public static ItemTopicVideoDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTopicVideoDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up or creates the binding for a view that was inflated from
        // item_topic_video_detail.
        return (ItemTopicVideoDetailBinding)bind(bindingComponent, view, R.layout.item_topic_video_detail);
    }
}

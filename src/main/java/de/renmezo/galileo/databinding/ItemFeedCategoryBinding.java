/*
 * Declares the typed binding for the item_feed_category layout. It exposes no views, only the
 * bindable FeedCategoryItemViewModel. Static inflate and bind factories each pass
 * R.layout.item_feed_category to ViewDataBinding.inflateInternal or bind. The overloads without a
 * component use DataBindingUtil.getDefaultComponent(). A subclass implements setViewModel.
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
import de.renmezo.galileo.feature.feed.FeedCategoryItemViewModel;

public abstract class ItemFeedCategoryBinding extends ViewDataBinding {
    /**
     * getViewModel returns this field, which subclasses set in setViewModel.
     */
    @Bindable
    protected FeedCategoryItemViewModel mViewModel;

    protected ItemFeedCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // The subclass chooses _localFieldCount, the number of objects it observes.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable FeedCategoryItemViewModel viewModel);

    @Nullable
    public FeedCategoryItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemFeedCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Adds the inflated view to root only when attachToRoot is true.
        return (ItemFeedCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feed_category, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFeedCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the returned view is detached.
        return (ItemFeedCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feed_category, null, false, component);
    }

    @NonNull
    public static ItemFeedCategoryBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedCategoryBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Returns the binding found for view under item_feed_category, cast to this type.
        return (ItemFeedCategoryBinding)bind(component, view, de.renmezo.galileo.R.layout.item_feed_category);
    }
}

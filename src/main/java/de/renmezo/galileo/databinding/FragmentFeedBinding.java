/*
 * Declares the binding for the fragment_feed layout. It exposes seven views as public final fields
 * and holds a bindable FeedViewModel. Static factories either inflate the layout or bind a view
 * that is already inflated. A subclass supplies setViewModel and the binding logic, and instances
 * come from inflate or bind.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.feed.FeedViewModel;
import de.renmezo.galileo.util.views.SwipeRefreshLayout;

public abstract class FragmentFeedBinding extends ViewDataBinding {
    @NonNull
    public final Button articleTeaserCloseButton;
    @NonNull
    public final ImageView articleTeaserImage;
    @NonNull
    public final XRecyclerView categoriesRecyclerView;
    @NonNull
    public final AppBarLayout categoryContainer;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final XRecyclerView topicsRecyclerView;
    /**
     * Written by the subclass's setViewModel and read through getViewModel; it is null until set.
     */
    @Bindable
    protected FeedViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass watches. The views arrive already
     * located from the inflated layout.
     */
    protected FragmentFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button articleTeaserCloseButton, ImageView articleTeaserImage,
            XRecyclerView categoriesRecyclerView, AppBarLayout categoryContainer,
            SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar,
            XRecyclerView topicsRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleTeaserCloseButton = articleTeaserCloseButton;
        this.articleTeaserImage = articleTeaserImage;
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.categoryContainer = categoryContainer;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.topicsRecyclerView = topicsRecyclerView;
    }

    @Nullable
    public FeedViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the returned view is
        // not added to it.
        return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the inflated view is unattached and gets no parent layout parameters.
        return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, null, false, component);
    }

    public static FragmentFeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFeedBinding bind(@NonNull View view, @Nullable Object component) {
        // view must already be inflated from fragment_feed; the result is cast to this type.
        return (FragmentFeedBinding)bind(component, view, R.layout.fragment_feed);
    }

    public abstract void setViewModel(@Nullable FeedViewModel viewModel);
}

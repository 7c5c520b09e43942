/*
 * Declares the typed binding for the item_feed layout, exposing its KenBurnsView image, PlayerView
 * and title TextView as final fields. It also holds the bindable BaseFeedItemViewModel. Static
 * inflate and bind factories produce an instance. Each factory calls
 * ViewDataBinding.inflateInternal or bind with R.layout.item_feed, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The concrete subclass supplies setViewModel
 * and decides how the view-model values reach these views.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flaviofaria.kenburnsview.KenBurnsView;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.feed.BaseFeedItemViewModel;
import de.renmezo.oasisplayer.widget.video.PlayerView;

public abstract class ItemFeedBinding extends ViewDataBinding {
    @NonNull
    public final KenBurnsView imagePrimary;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final TextView textContainer;
    /**
     * Subclasses store the model here in setViewModel, and getViewModel returns it.
     */
    @Bindable
    protected BaseFeedItemViewModel mViewModel;

    protected ItemFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            KenBurnsView imagePrimary, PlayerView playerView, TextView textContainer) {
        // _localFieldCount is passed to the base class as the number of observed objects the
        // subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.imagePrimary = imagePrimary;
        this.playerView = playerView;
        // The views are stored as passed; the subclass takes them from its bindings array.
        this.textContainer = textContainer;
    }

    public abstract void setViewModel(@Nullable BaseFeedItemViewModel viewModel);

    @Nullable
    public BaseFeedItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // attachToRoot decides whether the new view is added to root.
        return (ItemFeedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feed, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (ItemFeedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_feed, null, false, component);
    }

    @NonNull
    public static ItemFeedBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Fetches the binding for view under the item_feed layout id and casts the result.
        return (ItemFeedBinding)bind(component, view, de.renmezo.galileo.R.layout.item_feed);
    }
}

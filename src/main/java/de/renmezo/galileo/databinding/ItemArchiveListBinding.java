/*
 * Declares the binding type for the item_archive_list layout, exposing its image and two text
 * views and holding a bindable BaseFeedItemViewModel. Static factories inflate the layout or bind
 * an existing view, and the overloads without a component use DataBindingUtil's default one. The
 * concrete subclass implements setViewModel and fills the views.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;

public abstract class ItemArchiveListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView imagePrimary;
    @NonNull
    public final android.widget.TextView textContainer;
    @NonNull
    public final android.widget.TextView textDuration;
    // data
    @androidx.databinding.Bindable
    protected de.renmezo.galileo.feature.feed.BaseFeedItemViewModel mViewModel;

    /**
     * The subclass passes in the views it found in the layout; they are stored once here and are
     * final.
     */
    protected ItemArchiveListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imagePrimary
        , android.widget.TextView textContainer
        , android.widget.TextView textDuration
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.imagePrimary = imagePrimary;
        this.textContainer = textContainer;
        this.textDuration = textDuration;
    }
    /**
     * Implemented by the subclass, which records the view model in mViewModel, observes it and
     * schedules a rebind.
     */
    public abstract void setViewModel(@Nullable de.renmezo.galileo.feature.feed.BaseFeedItemViewModel ViewModel);
    @Nullable
    public de.renmezo.galileo.feature.feed.BaseFeedItemViewModel getViewModel() { return mViewModel; }

    @NonNull
    public static ItemArchiveListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the inflated row is added to
        // root or only takes its layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemArchiveListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemArchiveListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_archive_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemArchiveListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemArchiveListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the row comes back detached.
        return (ItemArchiveListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_archive_list, null, false, bindingComponent);
    }
    @NonNull
    public static ItemArchiveListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemArchiveListBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Attaches a binding to a view already inflated from item_archive_list.
        return (ItemArchiveListBinding)bind(bindingComponent, view, R.layout.item_archive_list);
    }
}

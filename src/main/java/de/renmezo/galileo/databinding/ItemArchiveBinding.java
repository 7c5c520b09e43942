/*
 * Declares the binding for the archive list item layout. It holds the four views that have ids and
 * the BaseFeedItemViewModel variable, and its static inflate and bind factories turn
 * R.layout.item_archive into an instance. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which take an explicit binding
 * component.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.feed.BaseFeedItemViewModel;

public abstract class ItemArchiveBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imagePrimary;

    @NonNull
    public final FrameLayout textContainer;

    @NonNull
    public final TextView textDuration;

    @NonNull
    public final TextView textTitle;

    /**
     * getViewModel returns this field, and it is null until a view model is assigned.
     */
    @Bindable
    protected BaseFeedItemViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the implementation will register; the views
     * come from its mapped bindings array.
     */
    protected ItemArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imagePrimary, FrameLayout textContainer, TextView textDuration, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imagePrimary = imagePrimary;
        this.textContainer = textContainer;
        this.textDuration = textDuration;
        this.textTitle = textTitle;
    }

    public abstract void setViewModel(@Nullable BaseFeedItemViewModel viewModel);

    @Nullable
    public BaseFeedItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemArchiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemArchiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates item_archive into root, attaching it only when attachToRoot is
        // true, and returns the binding for the inflated tree.
        return (ItemArchiveBinding)ViewDataBinding.<ItemArchiveBinding>inflateInternal(inflater, R.layout.item_archive,
            root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemArchiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemArchiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment.
        return (ItemArchiveBinding)ViewDataBinding.<ItemArchiveBinding>inflateInternal(inflater, R.layout.item_archive,
            null, false, bindingComponent);
    }
    @NonNull
    public static ItemArchiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemArchiveBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from item_archive instead of inflating a new one.
        return (ItemArchiveBinding)bind(bindingComponent, view, R.layout.item_archive);
    }
}

/*
 * Declares the binding for the archive header layout. It exposes the date and link text views,
 * holds an ArchiveItemHeaderViewModel, and its static inflate and bind factories turn
 * R.layout.item_archive_header into an instance. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which take an explicit binding
 * component.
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

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.archive.ArchiveItemHeaderViewModel;

public abstract class ItemArchiveHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView link;

    /**
     * getViewModel returns this field, and it is null until a view model is assigned.
     */
    @Bindable
    protected ArchiveItemHeaderViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the implementation registers; date and link
     * are the mapped views that have ids.
     */
    protected ItemArchiveHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView date, TextView link) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.link = link;
    }

    public abstract void setViewModel(@Nullable ArchiveItemHeaderViewModel viewModel);

    @Nullable
    public ArchiveItemHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_archive_header into root, attaching it only when attachToRoot is true.
        return (ItemArchiveHeaderBinding)ViewDataBinding.<ItemArchiveHeaderBinding>inflateInternal(inflater, R.layout.item_archive_header,
            root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment.
        return (ItemArchiveHeaderBinding)ViewDataBinding.<ItemArchiveHeaderBinding>inflateInternal(inflater, R.layout.item_archive_header,
            null, false, bindingComponent);
    }
    @NonNull
    public static ItemArchiveHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemArchiveHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from item_archive_header instead of inflating a new one.
        return (ItemArchiveHeaderBinding)bind(bindingComponent, view, R.layout.item_archive_header);
    }
}

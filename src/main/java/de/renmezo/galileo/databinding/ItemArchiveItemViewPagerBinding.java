/*
 * Declares the binding type for the item_archive_item_view_pager layout: it holds the bindable
 * ArchiveItemViewPagerItemViewModel and offers static factories that inflate that layout or bind
 * an existing view. Every factory ends in ViewDataBinding.inflateInternal or bind with this layout
 * id. The overloads without a component pass DataBindingUtil's default component, and the concrete
 * subclass supplies setViewModel.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;

public abstract class ItemArchiveItemViewPagerBinding extends ViewDataBinding {

    // data
    @androidx.databinding.Bindable
    protected de.renmezo.galileo.feature.archive.ArchiveItemViewPagerItemViewModel mViewModel;

    protected ItemArchiveItemViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount
            );
    }
    public abstract void setViewModel(@Nullable de.renmezo.galileo.feature.archive.ArchiveItemViewPagerItemViewModel ViewModel);
    @Nullable
    public de.renmezo.galileo.feature.archive.ArchiveItemViewPagerItemViewModel getViewModel() { return mViewModel; }

    @NonNull
    public static ItemArchiveItemViewPagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemArchiveItemViewPagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemArchiveItemViewPagerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_archive_item_view_pager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemArchiveItemViewPagerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemArchiveItemViewPagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and attachToRoot false, so the inflated root view comes back
        // unattached.
        return (ItemArchiveItemViewPagerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_archive_item_view_pager, null, false, bindingComponent);
    }
    @NonNull
    public static ItemArchiveItemViewPagerBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemArchiveItemViewPagerBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Attaches a binding to a view already inflated from item_archive_item_view_pager instead
        // of inflating a new one.
        return (ItemArchiveItemViewPagerBinding)bind(bindingComponent, view, R.layout.item_archive_item_view_pager);
    }
}

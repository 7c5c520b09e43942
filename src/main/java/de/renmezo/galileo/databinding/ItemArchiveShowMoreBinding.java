/*
 * Declares the binding type for the item_archive_show_more layout, exposing one ImageView and
 * holding a bindable ArchiveShowMoreItemViewModel. The static inflate and bind factories all route
 * to ViewDataBinding with this layout id, passing DataBindingUtil's default component where none
 * is given. The concrete subclass implements setViewModel.
 */
package de.renmezo.galileo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.R;

public abstract class ItemArchiveShowMoreBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView imagePrimary;
    // data
    @androidx.databinding.Bindable
    protected de.renmezo.galileo.feature.archive.ArchiveShowMoreItemViewModel mViewModel;

    protected ItemArchiveShowMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imagePrimary
        ) {
        // _localFieldCount tells ViewDataBinding how many observable slots the subclass uses.
        super(_bindingComponent, _root, _localFieldCount
            );
        this.imagePrimary = imagePrimary;
    }
    public abstract void setViewModel(@Nullable de.renmezo.galileo.feature.archive.ArchiveShowMoreItemViewModel ViewModel);
    @Nullable
    public de.renmezo.galileo.feature.archive.ArchiveShowMoreItemViewModel getViewModel() { return mViewModel; }

    @NonNull
    public static ItemArchiveShowMoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the new view is added
        // to root or only takes its layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemArchiveShowMoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemArchiveShowMoreBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_archive_show_more, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemArchiveShowMoreBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemArchiveShowMoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Without a parent, the inflated view comes back unattached.
        return (ItemArchiveShowMoreBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_archive_show_more, null, false, bindingComponent);
    }
    @NonNull
    public static ItemArchiveShowMoreBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemArchiveShowMoreBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds to a view already inflated from item_archive_show_more instead of creating one.
        return (ItemArchiveShowMoreBinding)bind(bindingComponent, view, R.layout.item_archive_show_more);
    }
}
